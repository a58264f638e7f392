package se.lantatro.android.game;

import android.content.Context;

import java.io.Serializable;

/**
 * The result of one game. It travels in an Intent to the enter-highscore screen.
 */
public abstract class Score implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Playing time in whole seconds. */
	private int mTime = 0;

	public abstract int getPoints();
	public abstract String getDetails(Context context);
	public abstract String getFormatedDetails(Context context);
	public abstract boolean isVictory();

	public int getTime() {
		return mTime;
	}

	public void setTime(int seconds) {
		mTime = seconds;
	}
}
