/*
 * Hosts a pyramid game on a CardGameView and drives play around the menu. onCreate builds the
 * game, starts an engine from the saved settings and opens the menu at once. The menu's result
 * comes back through onActivityResult, which acts on the chosen key. mGameCounted links onGameOver
 * and leaveGame, so a game reaches the statistics once whether it ends or is abandoned. A settings
 * change builds a new engine over the same PyramidGame. Subclasses supply the sub-activity handler
 * and the menu Intent.
 */
package se.lantatro.pyramid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import se.creativeai.android.version.VersionManager;
import se.lantatro.android.cards.CardGameEngine;
import se.lantatro.android.cards.CardGameSettings;
import se.lantatro.android.cards.CardGameView;
import se.lantatro.android.game.Score;
import se.lantatro.android.gui.MenuActivity;

/**
 * The game screen. It opens the menu, acts on the menu's choice and sends the game's end to the
 * statistics and the highscore list.
 */
public abstract class ClassicPyramidActivity extends Activity
		implements SubActivityHandlerListener, VersionManager.Listener, CardGameEngine.GameOverListener {
	/**
	 * Request code used to tell the menu's result apart from other sub-activities in
	 * onActivityResult.
	 */
	protected static final int OPEN_MENU = 39810;

	private SubActivityHandler mActivityHandler;
	private PyramidGame mGame;
	private PyramidEngine mEngine;
	private CardGameView mGameView;
	/** Whether the game on the table is in the statistics already. */
	private boolean mGameCounted = false;

	protected abstract SubActivityHandler createActivityHandler();
	protected abstract Intent getMenuIntent();

	/** Play goes on: a new game, or back from the menu. */
	protected void onStartGame() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mActivityHandler = createActivityHandler();
		mGameView = (CardGameView) findViewById(R.id.main_gameView);
		mGame = new PyramidGame();
		startEngine(mActivityHandler.loadSettings());
		// Play starts behind the menu; the first choice decides what happens.
		onOpenMenu();
	}

	private void startEngine(CardGameSettings settings) {
		// A fresh engine is built for every settings load, while mGame itself is kept and reset.
		mEngine = new PyramidEngine(this, mGame, settings, new PyramidCardResources(this));
		mEngine.setGameOverListener(this);
		mGameView.setEngine(mEngine);
	}

	/** A dealt game that is left goes into the statistics, once. */
	private void leaveGame() {
		// A game that was never dealt is not recorded. A game already recorded by onGameOver is
		// not recorded again.
		if (mEngine.hasBeenStarted() && !mGameCounted)
			mActivityHandler.updateStatistics(mGame.getScore());
		// Cleared so the next game starts uncounted.
		mGameCounted = false;
		mGame.reset();
	}

	public void versionOK() {}

	public void onOpenMenu() {
		startActivityForResult(getMenuIntent(), OPEN_MENU);
	}

	public void onSettingsChanged() {
		leaveGame();
		startEngine(mActivityHandler.loadSettings());
		onOpenMenu();
	}

	public void onGameOver(Score score) {
		// Recorded here at the end of the game; the flag then stops leaveGame from counting it a
		// second time.
		mActivityHandler.updateStatistics(score);
		mGameCounted = true;
		mActivityHandler.openEnterHighscore(score);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The handler gets first look at every result; anything it consumes, or any code other
		// than OPEN_MENU, ends here.
		if (mActivityHandler.onActivityResult(requestCode, resultCode, data) || requestCode != OPEN_MENU)
			return;

		// No data means the menu was left with Back, so play resumes.
		if (data == null) {
			onStartGame();
		}
		else if (data.hasExtra(MenuActivity.NEW_GAME)) {
			// leaveGame must run before mEngine.reset, since it checks whether the current
			// engine's game has been started.
			leaveGame();
			mEngine.reset();
			onStartGame();
		}
		else if (data.hasExtra(MenuActivity.OPEN_INSTRUCTIONS)) {
			mActivityHandler.openInstructions();
		}
		else if (data.hasExtra(MenuActivity.OPEN_HIGHSCORE)) {
			mActivityHandler.openHighscore();
		}
		else if (data.hasExtra(MenuActivity.OPEN_STATISTICS)) {
			mActivityHandler.openStatistics();
		}
		else if (data.hasExtra(MenuActivity.OPEN_SETTINGS)) {
			mActivityHandler.openSettings();
		}
		else if (data.hasExtra(MenuActivity.EXIT_APPLICATION)) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back never leaves the game screen directly; it opens the menu, whose Exit item finishes
		// the activity.
		onOpenMenu();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGameView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGameView.pause();
	}
}
