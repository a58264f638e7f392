/*
 * Unit tests of PyramidGame that run without an Android runner. Each test stacks a known deck
 * through Decks and deals. It then removes kings and pairs from the pyramid or the waste top,
 * turns the stock, and checks the piles, the end of the game and the score. In these deals a value
 * 12 goes alone, and two values that sum to 11 form a pair, as 3 + 8 or 5 + 6 do.
 */
package se.lantatro.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.lantatro.android.cards.Card;
import se.lantatro.android.cards.CardPile;

public class PyramidGameTest {
	private final PyramidGame mGame = new PyramidGame();
	private final CardPile mWaste = mGame.getWastePile();

	private Card slot(int index) {
		return mGame.getPyramid().getCard(index);
	}

	/**
	 * One slot asks for a single-card removal and two slots ask for a pair, both from the pyramid;
	 * the result says whether the game allowed it.
	 */
	private boolean remove(int... slots) {
		CardPile pyramid = mGame.getPyramid();
		return slots.length == 1 ? mGame.removeSingleCard(slot(slots[0]), pyramid)
		                         : mGame.removePair(slot(slots[0]), pyramid, slot(slots[1]), pyramid);
	}

	@Test
	public void dealFillsTheRowsAndHiddenCardsShowOnceUncovered() {
		mGame.setPlayWithHiddenCards(true);
		Decks.stack(mGame, Decks.CLEARABLE);
		mGame.deal();

		assertEquals(28, mGame.getPyramid().getSize());
		assertEquals(24, mGame.getStockPile().getSize());
		// Only the bottom row, slots 21 to 27, is dealt face up.
		for (int i = 0; i < 28; ++i)
			assertEquals("slot " + i, i >= 21, slot(i).isFrontUp());

		// Slot 20 lies on slots 26 and 27, so clearing both turns it face up; slot 19 also lies on
		// slot 25.
		assertTrue(remove(27, 26));
		assertTrue(slot(20).isFrontUp());
		assertFalse("still covered by slot 25", slot(19).isFrontUp());
	}

	@Test
	public void kingsGoAloneFromAnExposedSlotAndTheWasteTop() {
		Decks.stack(mGame, Decks.bottomRow(12, 1, 1, 1, 1, 2, 2, 2, 2, 12));
		mGame.deal();
		assertFalse("not a king", remove(22));
		assertTrue(remove(21));
		assertNull(slot(21));

		// Three cards turn by default, and the stacked deck puts the king last, on the waste top.
		mGame.turn();
		Card top = mWaste.readTopCard();
		assertEquals(12, top.getValue());
		assertTrue(mGame.removeSingleCard(top, mWaste));
		assertSame(top, mGame.getScrapPile().readTopCard());
		assertEquals(2 * 60, mGame.getScore().getPoints());
		assertFalse(mGame.getScore().isVictory());
	}

	@Test
	public void pairsOfThirteenGoFromWasteAndPyramidInBothOrders() {
		// The stock turns 7, 7, 5: the 5 ends on top.
		Decks.stack(mGame, Decks.bottomRow(3, 8, 3, 8, 4, 4, 6, 7, 7, 5));
		mGame.deal();

		assertFalse("3 + 3 is no pair", remove(21, 23));
		assertTrue(remove(21, 22));

		mGame.turn();
		assertTrue(mGame.removePair(mWaste.readTopCard(), mWaste, slot(27), mGame.getPyramid()));
		// The pair is removed with the waste given first and then with the pyramid given first:
		// the 4 in slot 25 pairs with the 7 now on top.
		assertTrue(mGame.removePair(slot(25), mGame.getPyramid(), mWaste.readTopCard(), mWaste));
		assertEquals(1, mWaste.getSize());
		assertEquals(6, mGame.getScrapPile().getSize());
		assertEquals(6 * 105, mGame.getScore().getPoints());
	}

	@Test
	public void turnsThreeOrOneAndRecyclesTheWasteForPoints() {
		Decks.stack(mGame, Decks.bottomRow(3, 8, 4, 7, 0, 0, 0));
		mGame.deal();
		assertTrue(remove(21, 22));
		assertTrue(remove(23, 24));

		mGame.turn();
		assertEquals(3, mWaste.getSize());
		// One card turns at a time from here, so 21 turns empty the 24-card stock.
		mGame.setTurnCount(1);
		for (int i = 0; i < 21; ++i)
			mGame.turn();
		assertEquals(24, mWaste.getSize());
		assertTrue(mWaste.readTopCard().isFrontUp());

		Card last = mWaste.readTopCard();
		// Turning with an empty stock moves the waste back face down and costs 250 points.
		mGame.turn();
		assertTrue(mWaste.isEmpty());
		assertEquals(24, mGame.getStockPile().getSize());
		assertFalse(mGame.getStockPile().readTopCard().isFrontUp());
		assertNotSameFirst(last);
		assertEquals(4 * 105 - 250, mGame.getScore().getPoints());

		mGame.setCanRecycleWaste(false);
		// With recycling off, 24 turns empty the stock again and the 25th turn changes nothing.
		for (int i = 0; i < 25; ++i)
			mGame.turn();
		assertEquals(24, mWaste.getSize());
		assertEquals(4 * 105 - 250, mGame.getScore().getPoints());
	}

	/** The waste goes back reversed: its top card is the stock's bottom card. */
	private void assertNotSameFirst(Card lastTurned) {
		assertSame(lastTurned, mGame.getStockPile().getCard(0));
	}

	@Test
	public void clearingThePyramidEndsTheGameAsAVictoryWithItsBonus() {
		assertFalse("not dealt yet", mGame.isGameOver());
		Decks.stack(mGame, Decks.CLEARABLE);
		mGame.deal();
		assertFalse("covered king", remove(3));
		assertFalse("covered pair", remove(1, 2));

		// The loop walks down from slot 27, and a non-king takes the slot below it as its partner
		// through --i, so the stacked deck must pair neighbours; the game ends only on the last
		// removal.
		for (int i = 27; i >= 0; --i) {
			if (slot(i).getValue() == 12)
				assertTrue(remove(i));
			else
				assertTrue(remove(i, --i));
			assertEquals(i == 0, mGame.isGameOver());
		}
		PyramidScore score = mGame.getScore();
		assertTrue(score.isVictory());

		// 20 numerals at 105 and 8 court cards at 60, less 3.5 for every 10 seconds.
		score.setTime(100);
		// With the time at 100, the sum is 2545 plus 4 from 400 / 100, which gives 2549; the
		// megabonus makes that term 8, and the second bonus adds 250.
		assertEquals(2100 + 480 - 35 + 400 / 100, score.getPoints());
		score.setBonus(PyramidScore.Bonus.MEGABONUS);
		assertEquals(2545 + 800 / 100, score.getPoints());
		score.setUseSecondBonus(true);
		assertEquals(2553 + 250, score.getPoints());
	}
}
