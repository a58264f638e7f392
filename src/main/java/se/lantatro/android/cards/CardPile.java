package se.lantatro.android.cards;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ordered pile of cards; the last card is the top.
 */
public class CardPile implements Serializable {
	private static final long serialVersionUID = 1L;

	protected final ArrayList<Card> mCards = new ArrayList<Card>();
	/** Cards put on a face-up pile are turned face up. */
	private final boolean mFaceUp;

	public CardPile(boolean faceUp) {
		mFaceUp = faceUp;
	}

	public void putTopCard(Card card) {
		if (mFaceUp)
			card.setFrontUp(true);
		mCards.add(card);
	}

	/** @return the top card, removed from the pile, or null when the pile is empty */
	public Card pickTopCard() {
		return mCards.isEmpty() ? null : mCards.remove(mCards.size() - 1);
	}

	/** @return the top card, left on the pile, or null when the pile is empty */
	public Card readTopCard() {
		return mCards.isEmpty() ? null : mCards.get(mCards.size() - 1);
	}

	public Card getCard(int index) {
		return mCards.get(index);
	}

	/** @return the card's index, or -1 when it is not in the pile */
	public int getIndex(Card card) {
		return mCards.indexOf(card);
	}

	public boolean isEmpty() {
		return mCards.isEmpty();
	}

	public int getSize() {
		return mCards.size();
	}
}
