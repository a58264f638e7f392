package se.lantatro.android.cards;

/**
 * A card as the player picked it: the card and the pile it lies on.
 */
public class UICard {
	private final Card mCard;
	private final UIPile mParentPile;

	public UICard(Card card, UIPile parentPile) {
		mCard = card;
		mParentPile = parentPile;
	}

	public Card getCard() {
		return mCard;
	}

	public UIPile getParentPile() {
		return mParentPile;
	}
}
