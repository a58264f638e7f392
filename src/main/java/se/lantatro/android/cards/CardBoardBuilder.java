package se.lantatro.android.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;

/**
 * Builds the table a CardResources entry describes.
 */
public class CardBoardBuilder {
	/**
	 * @param offsetY    the height of the window above the table
	 * @param textHeight the room the status text takes on the table
	 * @throws IllegalArgumentException for a build type or colour it cannot build
	 */
	public static CardBoard create(Context context, int buildType, String data, Point size, int offsetY, float textHeight) {
		if (buildType != CardResources.TABLE_GRADIENT)
			throw new IllegalArgumentException("Unknown table build type " + buildType);
		return createGradient(size, data, textHeight);
	}

	/** @param colourName a colour name or #RRGGBB */
	public static CardBoard createGradient(Point size, String colourName, float textHeight) {
		return new CardBoard(size, Color.parseColor(colourName));
	}
}
