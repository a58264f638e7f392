package se.lantatro.android.cards;

import android.graphics.PointF;

/**
 * A card flying from where it lay to its place on another pile.
 */
public class CardMovementAction {
	private final Card mCard;
	private final UIPile mFrom;
	private final UIPile mTo;
	private final PointF mStart;
	private final double mDelay;
	private final double mDuration;
	private double mElapsed = 0;

	CardMovementAction(Card card, UIPile from, PointF start, UIPile to, double delay, double duration) {
		mCard = card;
		mFrom = from;
		mTo = to;
		mStart = start;
		mDelay = delay;
		mDuration = duration;
		mFrom.mOutgoing++;
		mTo.mIncoming++;
	}

	public Card getCard() {
		return mCard;
	}

	/** @return the seconds left before the card starts to fly */
	double getDelay() {
		return Math.max(0, mDelay - mElapsed);
	}

	/** @return true once the card has landed */
	boolean update(double dt) {
		mElapsed += dt;
		return mElapsed >= mDelay + mDuration;
	}

	void finish() {
		mFrom.mOutgoing--;
		mTo.mIncoming--;
	}

	PointF getPosition() {
		float t = (float) Math.min(1, Math.max(0, (mElapsed - mDelay) / mDuration));
		PointF end = mTo.getCardPosition(Math.max(0, mTo.getPile().getIndex(mCard)));
		return new PointF(mStart.x + (end.x - mStart.x) * t, mStart.y + (end.y - mStart.y) * t);
	}
}
