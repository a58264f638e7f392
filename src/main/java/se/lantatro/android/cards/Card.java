package se.lantatro.android.cards;

import java.io.Serializable;

/**
 * A playing card. The value runs from 0 (ace) to 12 (king); the suit is only drawn.
 */
public class Card implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String[] SUITS = { "\u2660", "\u2665", "\u2666", "\u2663" };
	public static final String[] RANKS = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };

	private final int mSuit;
	private final int mValue;
	private boolean mFrontUp = false;

	public Card(int suit, int value) {
		mSuit = suit;
		mValue = value;
	}

	public int getSuit() {
		return mSuit;
	}

	public int getValue() {
		return mValue;
	}

	/** Hearts and diamonds. */
	public boolean isRed() {
		return mSuit == 1 || mSuit == 2;
	}

	/** Jack, queen and king. */
	public boolean isCourt() {
		return mValue >= 10;
	}

	public boolean isFrontUp() {
		return mFrontUp;
	}

	public void setFrontUp(boolean frontUp) {
		mFrontUp = frontUp;
	}

	@Override
	public String toString() {
		return RANKS[mValue] + SUITS[mSuit];
	}
}
