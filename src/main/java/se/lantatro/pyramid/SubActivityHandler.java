/*
 * Starts the game's secondary screens and routes their results back to the host activity. Each
 * open method launches an activity with startActivityForResult under its own request code and
 * passes the file name that screen should use. The host forwards onActivityResult here, and the
 * matching branch tells the listener either to show the menu or to apply changed settings.
 * openSettings records the settings file's last-saved date, and on return that date is compared
 * with a fresh load to choose the callback. Entering a highscore leads on to the highscore list
 * or, when no place was earned, to the statistics screen.
 */
package se.lantatro.pyramid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Date;

import se.lantatro.android.cards.CardGameSettings;
import se.lantatro.android.cards.CardGameStatistics;
import se.lantatro.android.cards.EnterHighscoreActivity;
import se.lantatro.android.cards.HighscoreActivity;
import se.lantatro.android.cards.InstructionsActivity;
import se.lantatro.android.cards.StatisticsActivity;
import se.lantatro.android.game.Score;

public class SubActivityHandler {	
	/**
	 * Request codes identify which screen returned in onActivityResult, so they must stay distinct
	 * from any other codes the host activity uses.
	 */
	protected static final int OPEN_INSTRUCTIONS = 39811;
	protected static final int OPEN_HIGHSCORE = 39812;
	protected static final int OPEN_ENTERHIGHSCORE = 39813;
	protected static final int OPEN_STATISTICS = 39814;
	protected static final int OPEN_SETTINGS = 39815;
	
	protected static final String HIGHSCORE_FILE = "pyramid_highscore.txt";
	protected static final String STATISTICS_FILE = "pyramid_statistics.txt";
	protected static final String SETTINGS_FILE = "pyramid_settings.txt";
	
	protected Activity mActivity = null;
	protected SubActivityHandlerListener mListener = null;
	
	/**
	 * Snapshot taken in openSettings; null counts as changed settings when the screen returns.
	 */
	protected Date mLastSettingsSaveDate = null;
	
	public SubActivityHandler(Activity activity, SubActivityHandlerListener listener) {
		mActivity = activity;
		mListener = listener;
	}
	
	/**
	 * Read-modify-write of the statistics file: load it, add the finished game's score, save it.
	 */
	public void updateStatistics(Score score) {
		CardGameStatistics statistics = CardGameStatistics.load(mActivity, STATISTICS_FILE);
		statistics.addScore(score);
		statistics.save(mActivity, STATISTICS_FILE);
	}
	
	/**
	 * A place of 0 or more highlights that row in the highscore list; -1, also used when no result
	 * data came back, shows statistics instead.
	 */
	protected boolean handleEnterHighscoreExit(int place) {
		if (place >= 0) {
			openHighscore(true, place);
		}
		else {
			openStatistics();
		}
		return true;
	}
	
	protected boolean callOpenMenu() {
		mListener.onOpenMenu();
		return true;
	}
	
	/**
	 * Returns true when the request code is one of the five above; any other code, or an exception
	 * thrown inside a branch, returns false.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode == OPEN_INSTRUCTIONS) {
				mListener.onOpenMenu();
				return true;
			}
			else if (requestCode == OPEN_HIGHSCORE) {
				return callOpenMenu();
			}
			else if (requestCode == OPEN_ENTERHIGHSCORE) {
				int place = data == null ? -1 : data.getIntExtra("place", -1);
				return handleEnterHighscoreExit(place);
			}
			else if (requestCode == OPEN_STATISTICS) {
				return callOpenMenu();
			}
			else if (requestCode == OPEN_SETTINGS) {
				if (mLastSettingsSaveDate != null) {
					// Equal dates mean the settings screen did not save, so only the menu is
					// shown.
					if (mLastSettingsSaveDate.equals(loadSettings().getLastSaved())) {
						mListener.onOpenMenu();
					}
					else {
						mListener.onSettingsChanged();
					}
				}
				else {
					mListener.onSettingsChanged();
				}
				return true;
			}
		} catch (Exception e) {
			
		}
		return false;
	}
	
	public void openHighscore() {
		openHighscore(false, -1);
	}
	
	protected void openHighscore(boolean highlightPlace, int place) {
		Intent intent = new Intent(mActivity.getApplicationContext(), HighscoreActivity.class);
		if (highlightPlace) {
			intent.putExtra("highlight", place);
		}
		intent.putExtra("highscoreFile", HIGHSCORE_FILE);
		mActivity.startActivityForResult(intent, OPEN_HIGHSCORE);
	}
	
	public void openInstructions() {
		Intent intent = new Intent(mActivity.getApplicationContext(), InstructionsActivity.class);
		mActivity.startActivityForResult(intent, OPEN_INSTRUCTIONS);
	}
	
	/**
	 * The score travels as a Serializable extra under "score", beside the highscore file name.
	 */
	public void openEnterHighscore(Score score) {
    	Intent enterHighscoreIntent = new Intent(mActivity.getApplicationContext(), EnterHighscoreActivity.class);
    	Bundle scoreBundle = new Bundle();
    	scoreBundle.putSerializable("score", score);
    	enterHighscoreIntent.putExtras(scoreBundle);
    	enterHighscoreIntent.putExtra("highscoreFile", HIGHSCORE_FILE);
    	mActivity.startActivityForResult(enterHighscoreIntent, OPEN_ENTERHIGHSCORE);
	}
	
	public void openStatistics() {
		Intent statisticsIntent = new Intent(mActivity.getApplicationContext(), StatisticsActivity.class);
		statisticsIntent.putExtra("statisticsFile", STATISTICS_FILE);
		mActivity.startActivityForResult(statisticsIntent, OPEN_STATISTICS);
	}
	
	public void openSettings() {
		// Read before launching, so the comparison in onActivityResult sees the date from before
		// any save on the settings screen.
		mLastSettingsSaveDate = loadSettings().getLastSaved();
		Intent settingsIntent = new Intent(mActivity.getApplicationContext(), PyramidSettingsActivity.class);
		settingsIntent.putExtra("settingsFile", SETTINGS_FILE);
		mActivity.startActivityForResult(settingsIntent, OPEN_SETTINGS);
	}
	
	public CardGameSettings loadSettings() {
		return CardGameSettings.load(mActivity.getApplicationContext(), SETTINGS_FILE, PyramidSettings.class);
	}
}
