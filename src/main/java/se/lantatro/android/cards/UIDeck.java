package se.lantatro.android.cards;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * The stock. A tap on it goes to its DeckListener.
 */
public class UIDeck extends UIPile {
	private DeckListener mListener = null;
	private boolean mAllowRecycle = false;
	private boolean mAllowRecycleChange = false;

	public UIDeck(Point cardSize, CardDeck deck) {
		super(cardSize, deck);
	}

	public void setDeckListener(DeckListener listener) {
		mListener = listener;
	}

	public void setAllowRecycle(boolean allow) {
		mAllowRecycle = allow;
	}

	public void setAllowRecycleChange(boolean allow) {
		mAllowRecycleChange = allow;
	}

	/** @return true while cards dealt from the stock are still on their way */
	public boolean isDealInProgress() {
		return mOutgoing > 0;
	}

	/** @return whether the tap hit the stock, handed on with x and y from 0 to 1 across it */
	boolean click(float x, float y) {
		if (!contains(x, y, new PointF(getX(), getY())))
			return false;
		if (mListener != null)
			mListener.deckClicked((x - getX()) / getCardSize().x + 0.5f, (y - getY()) / getCardSize().y + 0.5f);
		return true;
	}

	/** An empty stock shows whether it recycles, and where a tap turns one card from then on. */
	@Override
	protected String getEmptyLabel() {
		if (!mAllowRecycle)
			return null;
		return mAllowRecycleChange ? "\u21bb\n1" : "\u21bb";
	}
}
