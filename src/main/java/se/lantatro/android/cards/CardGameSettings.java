/*
 * Holds the player's choices: a turn mode, the card back and table names, card speed, zoom, sounds
 * and hidden cards. The whole object is stored by Java serialization in an app-private file. load
 * reads it back and falls back to a default instance on any failure, and save stamps the save time
 * before writing. The statistics and highscore classes reuse readObject and writeObject for their
 * own files.
 */
package se.lantatro.android.cards;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * The player's settings, kept in an app-private file.
 */
public class CardGameSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The three turn modes are values of one field, so each setter replaces the others and only
	 * the matching getter returns true.
	 */
	private static final int TURN_THREE = 0;
	private static final int TURN_ONE = 1;
	private static final int TURN_THREE_AND_ONE = 2;

	private int mTurnMode = TURN_THREE;
	/** Names from CardResources' lists; the defaults are their first entries. */
	private String mCardBackside = "Blue";
	private String mCardTable = "Green";
	private double mCardSpeed = 1.0;
	private boolean mZoomAllowed = true;
	private boolean mPlaySounds = true;
	private boolean mPlayWithHiddenCards = false;
	/** The epoch until the first save, so that two unsaved loads compare equal. */
	private Date mLastSaved = new Date(0);

	/** @return the stored settings, or a new instance of the class when there are none */
	public static <T extends CardGameSettings> T load(Context context, String file, Class<T> type) {
		// Any failure falls through to a fresh instance of the requested type: a missing file, an
		// unreadable stream, or a stored object of another class, which type.cast rejects.
		try {
			return type.cast(readObject(context, file));
		} catch (Exception e) {
			try {
				// newInstance needs an accessible no-argument constructor in the requested class;
				// without one the error is rethrown unchecked.
				return type.newInstance();
			} catch (Exception e2) {
				throw new IllegalArgumentException(e2);
			}
		}
	}

	public void save(Context context, String file) {
		// The stamp is set before writing so the stored copy carries its own save time; if the
		// write then fails, the object in memory still keeps the new time.
		mLastSaved = new Date();
		writeObject(context, file, this);
	}

	static Object readObject(Context context, String file) throws Exception {
		// try-with-resources closes the stream on success and on error; exceptions reach the
		// caller, and the load methods turn them into defaults.
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(file))) {
			return in.readObject();
		}
	}

	static void writeObject(Context context, String file, Serializable object) {
		// MODE_PRIVATE replaces the file's previous contents; a failed write is only logged, so
		// callers never learn of it.
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(file, Context.MODE_PRIVATE))) {
			out.writeObject(object);
		} catch (Exception e) {
			android.util.Log.e("CardGameSettings", "Could not write " + file, e);
		}
	}

	public static double getMaxCardSpeed() {
		// Upper bound for card speed; the engine divides move times by the speed, so at 3.0 a 0.4
		// s flight takes about 0.13 s.
		return 3.0;
	}

	public Date getLastSaved() {
		return mLastSaved;
	}

	public boolean getTurnThree() {
		return mTurnMode == TURN_THREE;
	}

	public boolean getTurnOne() {
		return mTurnMode == TURN_ONE;
	}

	public boolean getTurnThreeAndOne() {
		return mTurnMode == TURN_THREE_AND_ONE;
	}

	public void setTurnThree() {
		mTurnMode = TURN_THREE;
	}

	public void setTurnOne() {
		mTurnMode = TURN_ONE;
	}

	public void setTurnThreeAndOne() {
		mTurnMode = TURN_THREE_AND_ONE;
	}

	public String getCardBackside() {
		return mCardBackside;
	}

	public void setCardBackside(String name) {
		mCardBackside = name;
	}

	public String getCardTable() {
		return mCardTable;
	}

	public void setCardTable(String name) {
		mCardTable = name;
	}

	public double getCardSpeed() {
		return mCardSpeed;
	}

	public void setCardSpeed(double speed) {
		mCardSpeed = speed;
	}

	public boolean getZoomAllowed() {
		return mZoomAllowed;
	}

	public void setZoomAllowed(boolean allowed) {
		mZoomAllowed = allowed;
	}

	public boolean getPlaySounds() {
		return mPlaySounds;
	}

	public void setPlaySounds(boolean play) {
		mPlaySounds = play;
	}

	public boolean getPlayWithHiddenCards() {
		return mPlayWithHiddenCards;
	}

	public void setPlayWithHiddenCards(boolean hidden) {
		mPlayWithHiddenCards = hidden;
	}
}
