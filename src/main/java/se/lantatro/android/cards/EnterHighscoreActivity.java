package se.lantatro.android.cards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import se.lantatro.android.game.Score;

/**
 * Shows the "score" extra and asks the player's name; it adds the entry to the "highscoreFile"
 * list and returns its "place", or -1 when it is not among the best.
 */
public class EnterHighscoreActivity extends Activity {
	private Score mScore;
	private EditText mName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_highscore_layout);

		mScore = (Score) getIntent().getSerializableExtra("score");
		((TextView) findViewById(R.id.enterHighscore_score)).setText(
				getString(R.string.enterHighscore_points, mScore.getPoints()) + mScore.getDetails(this));
		mName = (EditText) findViewById(R.id.enterHighscore_name);
		findViewById(R.id.enterHighscore_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				enterName();
			}
		});
	}

	private void enterName() {
		String name = mName.getText().toString().trim();
		if (name.isEmpty()) {
			mName.setError(getString(R.string.enterHighscore_noName));
			return;
		}
		String file = getIntent().getStringExtra("highscoreFile");
		HighscoreList list = HighscoreList.load(this, file);
		int place = list.add(this, name, mScore);
		list.save(this, file);
		setResult(RESULT_OK, new Intent().putExtra("place", place));
		finish();
	}
}
