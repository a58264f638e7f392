package se.lantatro.android.cards;

public interface DeckListener {
	/** x and y run from 0 to 1 across the stock card, from its top left corner. */
	public void deckClicked(float x, float y);
}
