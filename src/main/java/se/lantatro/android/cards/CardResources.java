package se.lantatro.android.cards;

import android.graphics.Color;

import java.util.Arrays;

/**
 * The card backs and tables a game offers, by name, with the colour each is drawn in.
 */
public class CardResources {
	/** A table drawn as a gradient of one colour; its resource id is the colour. */
	public static final int TABLE_GRADIENT = 0;

	private final String[] mBacksideNames;
	private final String[] mBacksideColours;
	private final String[] mTableNames;
	private final String[] mTableColours;

	public CardResources(String[] backsideNames, String[] backsideColours, String[] tableNames, String[] tableColours) {
		mBacksideNames = backsideNames;
		mBacksideColours = backsideColours;
		mTableNames = tableNames;
		mTableColours = tableColours;
	}

	public String[] getCardBacksideNameArray() {
		return mBacksideNames;
	}

	public String[] getCardTableNameArray() {
		return mTableNames;
	}

	public int getCardTableBuildType(String tableName) {
		return TABLE_GRADIENT;
	}

	/** @throws ArrayIndexOutOfBoundsException for a table this game does not have */
	public String getCardTableResourceId(String tableName) {
		return mTableColours[Arrays.asList(mTableNames).indexOf(tableName)];
	}

	/** @return the backside's colour, or the first backside's for an unknown name */
	public int getCardBacksideColour(String backsideName) {
		int index = Arrays.asList(mBacksideNames).indexOf(backsideName);
		return Color.parseColor(mBacksideColours[Math.max(0, index)]);
	}

	/** @return the card width in dp when the cards may not zoom */
	public int getBaseCardWidth() {
		return 48;
	}
}
