/*
 * Robolectric tests for the enter-highscore, highscore list and statistics screens. Scores are
 * built so that points and pyramid cards grow together. The screens share one highscore file, so
 * each entry's place depends on those before it.
 */
package se.lantatro.android.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.lantatro.pyramid.PyramidScore;

@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {
	private static final String FILE = "highscore.txt";

	/**
	 * 100 points per eliminated pyramid card; 28 cards, the whole pyramid, gives 2800.
	 */
	private static PyramidScore score(int pyramidCards) {
		PyramidScore score = new PyramidScore();
		score.addPoints(100 * pyramidCards);
		for (int i = 0; i < pyramidCards; ++i)
			score.addEliminatedPyramidCard();
		return score;
	}

	/**
	 * An explicit Intent for the screen, with the test application as context.
	 */
	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** @return the place the entry took, or null when the screen stayed */
	private static Integer enter(PyramidScore score, String name) {
		Activity enter = Robolectric.buildActivity(EnterHighscoreActivity.class,
				intent(EnterHighscoreActivity.class).putExtra("score", score).putExtra("highscoreFile", FILE)).setup().get();
		EditText field = (EditText) enter.findViewById(R.id.enterHighscore_name);
		field.setText(name);
		enter.findViewById(R.id.enterHighscore_ok).performClick();
		if (!enter.isFinishing()) {
			assertNotNull(field.getError());
			return null;
		}
		// -2 is only a default for a missing extra; the screen itself reports -1 for a score
		// outside the list.
		return shadowOf(enter).getResultIntent().getIntExtra("place", -2);
	}

	@Test
	public void enterHighscoreRefusesAnEmptyNameAndTheListMarksThePlace() {
		// A name of only spaces keeps the screen open with an error on the field.
		assertEquals(null, enter(score(10), "  "));
		// Ann's 1000 enters an empty list at place 0, then Bo's 2000 takes place 0 above her.
		assertEquals(Integer.valueOf(0), enter(score(10), "Ann"));
		assertEquals(Integer.valueOf(0), enter(score(20), "Bo"));
		// Eight entries of 1500 fall between Bo and Ann, pushing Ann to place 9 of ten.
		for (int i = 0; i < 8; ++i)
			enter(score(15), "C" + i);
		// 500 is below every one of the ten entries.
		assertEquals("not among the ten best", Integer.valueOf(-1), enter(score(5), "Dan"));

		Activity list = Robolectric.buildActivity(HighscoreActivity.class,
				intent(HighscoreActivity.class).putExtra("highscoreFile", FILE).putExtra("highlight", 9)).setup().get();
		LinearLayout rows = (LinearLayout) list.findViewById(R.id.highscore_list);
		assertEquals(10, rows.getChildCount());
		assertTrue(((TextView) rows.getChildAt(0)).getText().toString().contains("Bo"));
		assertTrue(((TextView) rows.getChildAt(9)).getText().toString().contains("Ann"));
		View marked = rows.getChildAt(9);
		assertEquals(list.getColor(R.color.highlight), ((ColorDrawable) marked.getBackground()).getColor());
		// Only the highlighted row gets a coloured background.
		assertFalse(rows.getChildAt(8).getBackground() instanceof ColorDrawable);
	}

	@Test
	public void statisticsCountAWonAndALostGame() {
		Activity context = Robolectric.buildActivity(Activity.class).get();
		// 28 cards clears the pyramid, a win, while 27 is a loss; the best points are therefore
		// 2800.
		new se.lantatro.pyramid.SubActivityHandler(context, null).updateStatistics(score(28));
		new se.lantatro.pyramid.SubActivityHandler(context, null).updateStatistics(score(27));

		Activity screen = Robolectric.buildActivity(StatisticsActivity.class,
				intent(StatisticsActivity.class).putExtra("statisticsFile", "pyramid_statistics.txt")).setup().get();
		String text = ((TextView) screen.findViewById(R.id.statistics_text)).getText().toString();
		// Both games are counted, one as won, with the statistics_text format filled in.
		assertEquals("Games played: 2\nGames won: 1\nBest points: 2800", text);
	}
}
