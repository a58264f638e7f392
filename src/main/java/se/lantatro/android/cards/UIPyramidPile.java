package se.lantatro.android.cards;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * Seven overlapping rows of 1 to 7 cards, the apex at the pile's location.
 */
public class UIPyramidPile extends UIPile {
	public UIPyramidPile(Point cardSize, CardPile pile) {
		super(cardSize, pile);
	}

	@Override
	public PointF getCardPosition(int index) {
		int row = 0;
		while (index > row) {
			index -= row + 1;
			row++;
		}
		return new PointF(getX() + (index - row / 2f) * getCardSize().x * 1.05f,
		                  getY() + row * getCardSize().y * 0.28f);
	}
}
