/*
 * Supplies the base CardResources with this game's card back names and colours and its table names
 * and colours, all read as string arrays from the app resources.
 */
package se.lantatro.pyramid;

import android.content.Context;
import android.content.res.Resources;

import se.lantatro.android.cards.CardResources;

/**
 * The card backs and tables of this game, from its resources.
 */
public class PyramidCardResources extends CardResources {
	public PyramidCardResources(Context context) {
		// The public constructor only fetches the Resources and passes them to the private one,
		// which does the reading.
		this(context.getResources());
	}

	private PyramidCardResources(Resources resources) {
		super(resources.getStringArray(R.array.cardBacksideNames), resources.getStringArray(R.array.cardBacksideColours),
		      resources.getStringArray(R.array.cardTableNames), resources.getStringArray(R.array.cardTableColours));
	}
}
