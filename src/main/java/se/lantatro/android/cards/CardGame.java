package se.lantatro.android.cards;

import se.lantatro.android.game.Score;

/**
 * The rules of a card game. Each move it makes is handed on to its engine, which animates it.
 */
public abstract class CardGame {
	private transient CardGameEngine mEngine = null;

	public abstract void reset();
	public abstract boolean canPickUpCard(Card card, CardPile fromPile);
	public abstract Score getScore();

	void setEngine(CardGameEngine engine) {
		mEngine = engine;
	}

	/** A card the player moved. */
	protected void onEnqueAction(Card card, CardPile from, CardPile to) {
		if (mEngine != null)
			mEngine.moveCard(card, from, to);
	}

	/** A card dealt from the stock. */
	protected void onCardDealt(Card card, CardPile from, CardPile to) {
		if (mEngine != null)
			mEngine.moveCard(card, from, to);
	}

	/** A card the game moved on its own, such as the waste going back to the stock. */
	protected void onCardTransfered(Card card, CardPile from, CardPile to) {
		if (mEngine != null)
			mEngine.moveCard(card, from, to);
	}

	protected void onPointsAwarded(int points) {
		if (mEngine != null)
			mEngine.onPointsAwarded(points);
	}
}
