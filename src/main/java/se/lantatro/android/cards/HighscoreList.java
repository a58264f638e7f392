/*
 * Keeps at most SIZE entries sorted by points, highest first, and stores them by serialization
 * through the settings class's helpers; a missing or unreadable file loads as an empty list.
 */
package se.lantatro.android.cards;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import se.lantatro.android.game.Score;

/**
 * The ten best scores, best first, kept in an app-private file.
 */
public class HighscoreList implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int SIZE = 10;

	public static class Entry implements Serializable {
		private static final long serialVersionUID = 1L;

		public final String name;
		public final int points;
		public final String details;

		Entry(String name, int points, String details) {
			this.name = name;
			this.points = points;
			this.details = details;
		}
	}

	private final ArrayList<Entry> mEntries = new ArrayList<Entry>();

	public static HighscoreList load(Context context, String file) {
		try {
			return (HighscoreList) CardGameSettings.readObject(context, file);
		} catch (Exception e) {
			return new HighscoreList();
		}
	}

	public void save(Context context, String file) {
		CardGameSettings.writeObject(context, file, this);
	}

	/** @return the place the score takes, from 0, or -1 when it is not among the best */
	public int add(Context context, String name, Score score) {
		int place = 0;
		// Skips every entry with at least as many points, so a tie goes below earlier entries;
		// with 90, 70, 70 stored, a new 70 gets place 3.
		while (place < mEntries.size() && mEntries.get(place).points >= score.getPoints())
			place++;
		// A place of SIZE or more means the list is already full of scores at least as good.
		if (place >= SIZE)
			return -1;
		mEntries.add(place, new Entry(name, score.getPoints(), score.getFormatedDetails(context)));
		// Inserting into a full list pushes one entry past the end, which this drops.
		while (mEntries.size() > SIZE)
			mEntries.remove(SIZE);
		return place;
	}

	public ArrayList<Entry> getEntries() {
		return mEntries;
	}
}
