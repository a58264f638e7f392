package se.lantatro.android.cards;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.Random;

/**
 * A loose heap: each card lies a few pixels off the centre, the same few for as long as it is
 * there.
 */
public class UIRandomOffsetPile extends UIPile {
	private final int mMaxOffset;

	public UIRandomOffsetPile(Point cardSize, CardPile pile, int maxOffset) {
		super(cardSize, pile);
		mMaxOffset = maxOffset;
	}

	@Override
	public PointF getCardPosition(int index) {
		Card card = getPile().getCard(index);
		Random random = new Random(card.getSuit() * 13 + card.getValue());
		return new PointF(getX() + random.nextInt(2 * mMaxOffset + 1) - mMaxOffset,
		                  getY() + random.nextInt(2 * mMaxOffset + 1) - mMaxOffset);
	}
}
