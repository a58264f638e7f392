package se.lantatro.android.cards;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * The waste: the cards of the latest turn fan out, up to the cluster size, over the others.
 */
public class UIClusterPile extends UIPile {
	private int mClusterSize;
	private final boolean mHorizontal;
	private final boolean mTopCardOnly;
	/** The pile's size when the latest turn began; cards above it are fanned. */
	private int mClusterStart = 0;

	public UIClusterPile(Point cardSize, CardPile pile, int clusterSize, boolean horizontal, boolean topCardOnly) {
		super(cardSize, pile);
		mClusterSize = clusterSize;
		mHorizontal = horizontal;
		mTopCardOnly = topCardOnly;
	}

	public void setClusterSize(int size) {
		mClusterSize = size;
	}

	/** A new turn starts: the cards it brings make the next fan. */
	public void resetClusterCount() {
		mClusterStart = getPile().getSize();
	}

	/** Folds the fan onto the pile. */
	public void retract() {
		resetClusterCount();
	}

	/** @return true while cards fly onto the pile */
	public boolean isLocked() {
		return mIncoming > 0;
	}

	@Override
	public PointF getCardPosition(int index) {
		int size = getPile().getSize();
		int fanned = Math.max(0, Math.min(size - mClusterStart, mClusterSize));
		int step = Math.max(0, index - (size - fanned));
		if (mHorizontal)
			return new PointF(getX() + step * getCardSize().x * 0.3f, getY());
		return new PointF(getX(), getY() + step * getCardSize().y * 0.3f);
	}

	@Override
	protected int getLowestPickable() {
		return mTopCardOnly ? getPile().getSize() - 1 : 0;
	}
}
