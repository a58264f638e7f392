/*
 * Fills a face-down pile with one card for each of the four suits and thirteen values, then
 * shuffles it in place.
 */
package se.lantatro.android.cards;

import java.util.Collections;

/**
 * The 52 cards, face down.
 */
public class CardDeck extends CardPile {
	private static final long serialVersionUID = 1L;

	public CardDeck() {
		super(false);
		for (int suit = 0; suit < 4; ++suit) {
			for (int value = 0; value < 13; ++value)
				mCards.add(new Card(suit, value));
		}
	}

	public void shuffle() {
		Collections.shuffle(mCards);
	}
}
