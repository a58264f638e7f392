package se.lantatro.android.cards;

/**
 * A pile of numbered slots, filled in order. A removed card leaves its slot empty (null), so
 * the other cards keep their indices and getSize() still counts the emptied slot.
 */
public class CardPileFixedSize extends CardPile {
	private static final long serialVersionUID = 1L;

	private final int mSlots;

	public CardPileFixedSize(int slots, boolean faceUp) {
		super(faceUp);
		mSlots = slots;
	}

	@Override
	public void putTopCard(Card card) {
		if (mCards.size() < mSlots)
			super.putTopCard(card);
	}

	public void remove(Card card) {
		int index = getIndex(card);
		if (index >= 0)
			mCards.set(index, null);
	}

	@Override
	public int getIndex(Card card) {
		return card == null ? -1 : super.getIndex(card);
	}

	@Override
	public boolean isEmpty() {
		for (Card card : mCards) {
			if (card != null)
				return false;
		}
		return true;
	}
}
