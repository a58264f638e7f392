package se.lantatro.android.cards;

import android.content.Context;

import java.io.Serializable;

import se.lantatro.android.game.Score;

/**
 * Games played, games won and the best points, kept in an app-private file.
 */
public class CardGameStatistics implements Serializable {
	private static final long serialVersionUID = 1L;

	private int mGamesPlayed = 0;
	private int mGamesWon = 0;
	private int mBestPoints = 0;

	/** @return the stored statistics, or empty ones when there are none */
	public static CardGameStatistics load(Context context, String file) {
		try {
			return (CardGameStatistics) CardGameSettings.readObject(context, file);
		} catch (Exception e) {
			return new CardGameStatistics();
		}
	}

	public void save(Context context, String file) {
		CardGameSettings.writeObject(context, file, this);
	}

	public void addScore(Score score) {
		mGamesPlayed++;
		if (score.isVictory())
			mGamesWon++;
		mBestPoints = Math.max(mBestPoints, score.getPoints());
	}

	public int getGamesPlayed() {
		return mGamesPlayed;
	}

	public int getGamesWon() {
		return mGamesWon;
	}

	public int getBestPoints() {
		return mBestPoints;
	}
}
