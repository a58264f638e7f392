/*
 * Robolectric tests that drive the game screen through a Table helper. They play through menu
 * choices, stock taps and slot taps, then check the engine, the game and the saved statistics and
 * settings files. They cover when a game is counted, the route from instructions back to the menu,
 * Exit, the end of a won game through highscore entry, and how changed settings replace the
 * engine.
 */
package se.lantatro.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.lantatro.android.cards.CardGameSettings;
import se.lantatro.android.cards.CardGameStatistics;
import se.lantatro.android.cards.EnterHighscoreActivity;
import se.lantatro.android.cards.StatisticsActivity;
import se.lantatro.android.cards.ads.InfoActivity_Ads;
import se.lantatro.android.game.Score;
import se.lantatro.android.gui.R;
import se.lantatro.pyramid.free.InstructionsActivity_Ads;
import se.lantatro.pyramid.free.MenuActivityFree;
import se.lantatro.pyramid.free.PyramidSettingsActivityFree;

@RunWith(RobolectricTestRunner.class)
public class ClassicPyramidActivityTest {
	/**
	 * A fresh Table per test, shared by all steps of that test.
	 */
	private final Table mTable = new Table();

	private CardGameStatistics statistics() {
		// Reads the same statistics file the activity's handler writes.
		return CardGameStatistics.load(mTable.activity, SubActivityHandler.STATISTICS_FILE);
	}

	@Test
	public void newGameFromTheMenuCountsALeftGameOnce() {
		mTable.menu(0);
		// Dealing from the stock starts the game, so leaving it now must count it.
		mTable.tapStock(0.5f);
		mTable.activity.onBackPressed();
		mTable.menu(R.id.menu_newGame);
		assertFalse(mTable.engine().hasBeenStarted());
		assertEquals(0, mTable.game.getPyramid().getSize());
		// The abandoned game was recorded once, and the new game was not dealt.
		assertEquals(1, statistics().getGamesPlayed());

		mTable.activity.onBackPressed();
		mTable.menu(R.id.menu_newGame);
		// Leaving the new, undealt game again adds nothing.
		assertEquals("an undealt game is not counted", 1, statistics().getGamesPlayed());
	}

	@Test
	public void instructionsAndTheirInfoReturnToTheMenu() {
		mTable.menu(R.id.menu_instructions);
		ActivityController<InstructionsActivity_Ads> instructions = mTable.next(InstructionsActivity_Ads.class);
		// The instructions screen starts InfoActivity_Ads from its info view.
		instructions.get().findViewById(se.lantatro.android.cards.R.id.instructions_info).performClick();
		Intent info = org.robolectric.Shadows.shadowOf(instructions.get()).getNextStartedActivity();
		assertEquals(InfoActivity_Ads.class.getName(), info.getComponent().getClassName());

		instructions.get().onBackPressed();
		// Returning from instructions must reopen the free menu.
		mTable.back(instructions);
		mTable.next(MenuActivityFree.class);
	}

	@Test
	public void exitEndsTheApp() {
		mTable.menu(R.id.menu_exit);
		// Exit finishes the game activity itself.
		assertTrue(mTable.activity.isFinishing());
	}

	@Test
	public void aClearedPyramidStopsTheClockIsCountedOnceAndAsksForAName() {
		mTable.menu(0);
		// CLEARABLE orders the stock so that the slots can be cleared by tapping them from 27 down
		// to 0.
		Decks.stack(mTable.game, Decks.CLEARABLE);
		mTable.tapStock(0.5f);
		mTable.play(10);
		for (int i = 27; i >= 0; --i)
			mTable.tapSlot(i);
		assertTrue(mTable.engine().isGameOver());
		Score score = mTable.game.getScore();
		// Playing 10 more after the game ended leaves the time at 10, so the clock stopped with
		// the game.
		mTable.play(10);
		assertEquals("the clock stopped", 10, score.getTime());
		// onGameOver recorded the win.
		assertEquals(1, statistics().getGamesWon());

		ActivityController<EnterHighscoreActivity> enter = mTable.next(EnterHighscoreActivity.class);
		Score entered = (Score) enter.get().getIntent().getSerializableExtra("score");
		// The score travels serialised in the Intent; comparing points shows it arrived intact.
		assertEquals(score.getPoints(), entered.getPoints());
		((EditText) enter.get().findViewById(se.lantatro.android.cards.R.id.enterHighscore_name)).setText("Ann");
		enter.get().findViewById(se.lantatro.android.cards.R.id.enterHighscore_ok).performClick();
		mTable.back(enter);
		// Confirming a name leads on to the highscore list.
		mTable.next(se.lantatro.pyramid.free.HighscoreActivity_Ads.class);

		mTable.activity.onBackPressed();
		mTable.menu(R.id.menu_newGame);
		// The finished game was counted in onGameOver, so the new game does not count it again.
		assertEquals(1, statistics().getGamesPlayed());
	}

	@Test
	public void changedSettingsAreSavedAndStartANewGameThatPlaysByThem() {
		PyramidEngine engine = mTable.engine();
		mTable.menu(R.id.menu_settings);
		ActivityController<PyramidSettingsActivityFree> settings = mTable.next(PyramidSettingsActivityFree.class);
		settings.get().onBackPressed();
		mTable.back(settings);
		// Backing out of settings without a change keeps the same engine and writes no file.
		assertSame("nothing changed", engine, mTable.engine());
		assertEquals(0, mTable.activity.fileList().length);

		mTable.menu(R.id.menu_settings);
		settings = mTable.next(PyramidSettingsActivityFree.class);
		settings.get().findViewById(se.lantatro.pyramid.R.id.settings_radio_turnOne).performClick();
		settings.get().findViewById(se.lantatro.pyramid.R.id.settings_playWithHiddenCards).performClick();
		// The allowZoom click switches zoom off, as the check on the saved settings expects.
		settings.get().findViewById(se.lantatro.pyramid.R.id.settings_allowZoom).performClick();
		settings.get().onBackPressed();
		mTable.back(settings);
		// Changed settings replace the engine.
		assertNotSame(engine, mTable.engine());
		CardGameSettings saved = CardGameSettings.load(mTable.activity, SubActivityHandler.SETTINGS_FILE, PyramidSettings.class);
		assertTrue(saved.getTurnOne() && saved.getPlayWithHiddenCards() && !saved.getZoomAllowed());

		mTable.menu(0);
		mTable.tapStock(0.5f);
		mTable.play(3);
		mTable.tapStock(0.5f);
		// With turn-one, the second stock tap leaves a single card in the waste.
		assertEquals(1, mTable.game.getWastePile().getSize());
		// Hidden cards put the apex card face down.
		assertFalse(mTable.game.getPyramid().getCard(0).isFrontUp());
		float density = mTable.activity.getResources().getDisplayMetrics().density;
		// Without zoom, cards stay at most 48 density-independent pixels wide.
		assertTrue(mTable.engine().getCardSize().x <= 48 * density);
	}
}
