/*
 * Drives the free game screen under Robolectric through the Table helper. Table reaches the
 * activity's private engine, game and piles by reflection and turns taps into touch events at card
 * positions. One test plays a stacked deal by taps and checks the pyramid, waste, scrap pile,
 * selection and score. The other checks, in portrait and landscape, that the pyramid and the side
 * piles fit the screen and stay clear of the bottom row.
 */
package se.lantatro.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.lantatro.android.cards.CardPile;
import se.lantatro.android.cards.UICardPair;
import se.lantatro.android.cards.UIPile;

@RunWith(RobolectricTestRunner.class)
public class PyramidEngineTest {
	@Test
	public void playsByTapsOnTheTable() {
		Table table = new Table();
		// Bottom row K 3 8 4 8 5 6; the stock turns 7, 7, 5.
		Decks.stack(table.game, Decks.bottomRow(12, 3, 8, 4, 8, 5, 6, 7, 7, 5));
		CardPile pyramid = table.game.getPyramid();
		UICardPair pair = Table.field(table.engine(), "mCardPair");

		// The first stock tap starts play, and the deal then runs over time, so a second tap right
		// away turns nothing.
		table.tapStock(0.5f);
		assertTrue(table.engine().isActive());
				table.tapStock(0.5f);
		assertTrue("no turn while dealing", table.game.getWastePile().isEmpty());
		// Three seconds on the main looper let the deal finish.
		table.play(3);
		assertEquals(28, pyramid.getSize());

		table.tapStock(0.5f);
		assertEquals(3, table.game.getWastePile().getSize());
		// Index 0 is the bottom card of the three on the waste, and it cannot be picked.
		table.tap("mWastePile", 0);
		assertTrue("only the waste top is picked", pair.isEmpty());

		table.tapSlot(21);
		assertNull("king", pyramid.getCard(21));
		table.tapSlot(22);
		assertFalse(pair.isEmpty());
		// Values 3 and 4 make no pair, so tapping the second card clears the mark; 3 and 8 below
		// do pair.
		table.tapSlot(24);
		assertTrue("3 + 4 unmarked", pair.isEmpty());
		table.tapSlot(22);
		// A tap at x = 5 and mid-height hits no card, and it drops the marked one.
		table.tap(5, table.view.getHeight() / 2);
		assertTrue("dropped on the table", pair.isEmpty());
		table.tapSlot(22);
		table.tapSlot(25);
		assertNull(pyramid.getCard(22));
		assertNull(pyramid.getCard(25));
		table.tapWasteTop();
		table.tapSlot(27);
		assertNull("waste 5 + 6", pyramid.getCard(27));
		// One king and two pairs make five cards.
		assertEquals(5, table.game.getScrapPile().getSize());
		table.play(2);
		// Five seconds cost 1.75 points.
		assertEquals(4 * 105 + 60 - 2, table.game.getScore().getPoints());
	}

	@Test
	public void bothLayoutsKeepThePilesOnTheTableAndApart() {
		for (String qualifiers : new String[] { "port", "land" }) {
			RuntimeEnvironment.setQualifiers("+" + qualifiers);
			Table table = new Table();
			table.tapStock(0.5f);
			Point card = table.engine().getCardSize();
			RectF screen = new RectF(0, 0, table.view.getWidth(), table.view.getHeight());
			UIPile pyramid = table.pile("mPyramidPile");
			RectF top = rect(pyramid.getCardPosition(0), card);
			RectF bottom = rect(pyramid.getCardPosition(21), card);
			bottom.union(rect(pyramid.getCardPosition(27), card));
			assertTrue(qualifiers, screen.contains(top) && screen.contains(bottom));
			for (String name : new String[] { "mStockPile", "mWastePile", "mScrapPile" }) {
				UIPile uiPile = table.pile(name);
				RectF pile = rect(new PointF(uiPile.getX(), uiPile.getY()), card);
				assertTrue(qualifiers + name, screen.contains(pile) && !RectF.intersects(pile, bottom));
			}
		}
	}

	/**
	 * Card positions are centres, so the rectangle reaches half a card each way from the point.
	 */
	private static RectF rect(PointF at, Point card) {
		return new RectF(at.x - card.x / 2f, at.y - card.y / 2f, at.x + card.x / 2f, at.y + card.y / 2f);
	}
}
