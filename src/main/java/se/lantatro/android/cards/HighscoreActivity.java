/*
 * Lists the stored highscores as numbered rows, one TextView each, and colours the row whose index
 * equals the highlight extra.
 */
package se.lantatro.android.cards;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The highscore list from the "highscoreFile" extra, the place in "highlight" marked.
 */
public class HighscoreActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscore_layout);

		// The default -1 matches no row; the index counts from 0, the same place HighscoreList.add
		// returns, while rows are shown numbered from 1.
		int highlight = getIntent().getIntExtra("highlight", -1);
		ArrayList<HighscoreList.Entry> entries = HighscoreList.load(this, getIntent().getStringExtra("highscoreFile")).getEntries();
		LinearLayout list = (LinearLayout) findViewById(R.id.highscore_list);
		for (int i = 0; i < entries.size(); ++i) {
			HighscoreList.Entry entry = entries.get(i);
			TextView row = new TextView(this);
			row.setText(getString(R.string.highscore_row, i + 1, entry.name, entry.points, entry.details));
			row.setTextSize(18);
			if (i == highlight)
				row.setBackgroundColor(getResources().getColor(R.color.highlight, null));
			list.addView(row);
		}
	}
}
