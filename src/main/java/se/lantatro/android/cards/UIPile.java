package se.lantatro.android.cards;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

/**
 * A pile on the table: where its cards lie and which of them a tap hits. The location is the
 * centre of the pile's first card.
 */
public class UIPile {
	private final CardPile mPile;
	private final Point mCardSize = new Point();
	private float mX = 0;
	private float mY = 0;
	/** Cards flying to and from this pile. */
	int mIncoming = 0;
	int mOutgoing = 0;

	public UIPile(Point cardSize, CardPile pile) {
		mPile = pile;
		setSize(cardSize);
	}

	public void setSize(Point cardSize) {
		mCardSize.set(cardSize.x, cardSize.y);
	}

	public void setLocation(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public CardPile getPile() {
		return mPile;
	}

	protected Point getCardSize() {
		return mCardSize;
	}

	/** @return the centre of the card at the index; a plain pile stacks them */
	public PointF getCardPosition(int index) {
		return new PointF(mX, mY);
	}

	/** @return the lowest index a tap may pick */
	protected int getLowestPickable() {
		return 0;
	}

	boolean contains(float x, float y, PointF centre) {
		return Math.abs(x - centre.x) <= mCardSize.x / 2f && Math.abs(y - centre.y) <= mCardSize.y / 2f;
	}

	/** @return the topmost card under the point, or null */
	public UICard getCardAt(float x, float y) {
		for (int i = mPile.getSize() - 1; i >= getLowestPickable() && i >= 0; --i) {
			Card card = mPile.getCard(i);
			if (card != null && contains(x, y, getCardPosition(i)))
				return new UICard(card, this);
		}
		return null;
	}

	protected String getEmptyLabel() {
		return null;
	}

	void draw(Canvas canvas, CardGameEngine engine) {
		if (mPile.isEmpty())
			engine.drawOutline(canvas, mX, mY, getEmptyLabel());
		for (int i = 0; i < mPile.getSize(); ++i) {
			Card card = mPile.getCard(i);
			if (card != null && !engine.isMoving(card))
				engine.drawCard(canvas, card, getCardPosition(i));
		}
	}
}
