package se.lantatro.android.cards;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The cards drawn with a marking outline.
 */
public class UICardMarking {
	private static final Set<Card> sMarked = Collections.newSetFromMap(new IdentityHashMap<Card, Boolean>());

	/** Clears every marking, for a table that is built anew. */
	public static void prepare() {
		sMarked.clear();
	}

	static void mark(Card card) {
		sMarked.add(card);
	}

	static void unmark(Card card) {
		sMarked.remove(card);
	}

	static boolean isMarked(Card card) {
		return sMarked.contains(card);
	}
}
