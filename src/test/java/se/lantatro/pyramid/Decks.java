package se.lantatro.pyramid;

import java.util.ArrayList;

import se.lantatro.android.cards.Card;
import se.lantatro.android.cards.CardPile;

/** Test helper: stacks a game's stock so that the cards come out in a known order. */
public class Decks {
	/** A deal that clears row by row from the bottom, tapping the slots from 27 down to 0. */
	public static final int[] CLEARABLE = { 12, 0, 11, 12, 1, 10, 2, 9, 3, 8, 12, 4, 7, 5, 6,
	                                        0, 11, 1, 10, 2, 9, 12, 3, 8, 4, 7, 5, 6 };

	/** @return any cards for the upper rows, then the given values from slot 21 on */
	public static int[] bottomRow(int... values) {
		int[] all = new int[21 + values.length];
		java.util.Arrays.fill(all, -1);
		System.arraycopy(values, 0, all, 21, values.length);
		return all;
	}

	/** The first cards dealt get the values, in order; -1 takes any card left. */
	public static void stack(PyramidGame game, int... values) {
		CardPile stock = game.getStockPile();
		ArrayList<Card> rest = new ArrayList<Card>();
		while (!stock.isEmpty())
			rest.add(stock.pickTopCard());
		Card[] order = new Card[values.length];
		for (int i = 0; i < values.length; ++i) {
			for (Card card : rest) {
				if (card.getValue() == values[i]) {
					order[i] = card;
					rest.remove(card);
					break;
				}
			}
		}
		for (int i = 0; i < values.length; ++i) {
			if (values[i] < 0)
				order[i] = rest.remove(0);
		}
		for (int i = rest.size() - 1; i >= 0; --i)
			stock.putTopCard(rest.get(i));
		for (int i = values.length - 1; i >= 0; --i)
			stock.putTopCard(order[i]);
	}
}
