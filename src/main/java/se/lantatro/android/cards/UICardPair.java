package se.lantatro.android.cards;

import java.util.ArrayList;

/**
 * Up to two cards the player has picked, each marked on the table.
 */
public class UICardPair {
	private final ArrayList<UICard> mCards = new ArrayList<UICard>(2);

	public void addCard(UICard card) {
		if (mCards.size() < 2) {
			mCards.add(card);
			UICardMarking.mark(card.getCard());
		}
	}

	/** Forgets the cards, which keep their marking until they move. */
	public void clear() {
		mCards.clear();
	}

	public void unmarkAndClear() {
		for (UICard card : mCards)
			UICardMarking.unmark(card.getCard());
		clear();
	}

	public boolean isEmpty() {
		return mCards.isEmpty();
	}

	public boolean isPair() {
		return mCards.size() == 2;
	}

	public UICard getFirst() {
		return mCards.get(0);
	}

	public UICard getSecond() {
		return mCards.get(1);
	}
}
