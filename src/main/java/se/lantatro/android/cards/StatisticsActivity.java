/*
 * Shows the games played, games won and best points from the statistics file named in the
 * launching Intent's "statisticsFile" extra.
 */
package se.lantatro.android.cards;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The figures from the "statisticsFile" extra.
 */
public class StatisticsActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_layout);

		// The three figures fill the statistics_text placeholders in the order played, won, best.
		CardGameStatistics statistics = CardGameStatistics.load(this, getIntent().getStringExtra("statisticsFile"));
		((TextView) findViewById(R.id.statistics_text)).setText(getString(R.string.statistics_text,
				statistics.getGamesPlayed(), statistics.getGamesWon(), statistics.getBestPoints()));
	}
}
