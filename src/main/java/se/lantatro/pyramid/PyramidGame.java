/*
 * Holds the state and rules of pyramid solitaire: 28 pyramid slots, a shuffled stock, a waste
 * pile, a scrap pile for removed cards and a PyramidScore. The engine calls deal once, then turn
 * for stock taps and removeSingleCard or removePair for card clicks. Each of these moves cards
 * between piles, reports the move through the CardGame callbacks and updates the score. Pyramid
 * cards sit in fixed slots row by row from the apex, and the empty slots decide blocking, face-up
 * flipping and isGameOver. reset builds fresh piles and score, and the engine sets the turn count
 * and recycle flags afterwards.
 */
package se.lantatro.pyramid;

import java.io.Serializable;

import se.lantatro.android.cards.Card;
import se.lantatro.android.cards.CardDeck;
import se.lantatro.android.cards.CardGame;
import se.lantatro.android.cards.CardPile;
import se.lantatro.android.cards.CardPileFixedSize;

public class PyramidGame extends CardGame implements Serializable
{
    private static final long serialVersionUID = 1;

    private PyramidScore mScore;

    /**
     * Slot layout: row r (0 at the apex) starts at index r(r+1)/2 and holds r+1 cards, so the rows
     * start at 0, 1, 3, 6, 10, 15 and 21. The cards covering slot i of row r are at i+r+1 and
     * i+r+2.
     */
    private CardPileFixedSize mPyramid;
    private CardDeck mStockPile;
    private CardPile mWastePile;
    private CardPile mScrapPile;

    /**
     * Number of cards moved per turn: 3 after reset, and 1 when the engine sets single-card play.
     */
    private int mNumCardsToTurn;
    private boolean mCanRecycleWaste;
    private boolean mAllowRecycleChange = false;

    private boolean mPlayWithHiddenCards = false;
    /**
     * Set by deal; until then isGameOver stays false even though the pyramid is empty.
     */
    private boolean mGameStarted = false;

    public PyramidGame() {
        reset();
    }


    @Override
    public void reset()
    {
        // The turn count and recycling go back to their defaults, but the hidden-cards and
        // recycle-change flags keep their values.
        mGameStarted  = false;

        mScore        = new PyramidScore();
        mPyramid      = new CardPileFixedSize(28, false);
        mWastePile    = new CardPile(true);
        mStockPile    = new CardDeck();

        mStockPile.shuffle();

        mScrapPile    = new CardPile(true);
        mNumCardsToTurn = 3;
        mCanRecycleWaste = true;
    }


    public void setPlayWithHiddenCards(boolean hide) {
        mPlayWithHiddenCards = hide;
    }

    public void setTurnCount(int num_cards) {
        mNumCardsToTurn = num_cards;
    }


    public int getTurnCount() {
        return mNumCardsToTurn;
    }


    public void setCanRecycleWaste(boolean can_recycle) {
        mCanRecycleWaste = can_recycle;
    }


    public boolean getCanRecycleWaste() {
        return mCanRecycleWaste;
    }


    public CardPile getPyramid() {
        return mPyramid;
    }


    public CardDeck getStockPile() {
        return mStockPile;
    }


    public CardPile getWastePile() {
        return mWastePile;
    }


    public CardPile getScrapPile() {
        return mScrapPile;
    }


    @Override
    public boolean canPickUpCard(Card card, CardPile from_pile)
    {
        // Cards are never picked up; removal happens only through the two remove methods.
        return false;
    }


    public boolean removeSingleCard(Card card, CardPile from_pile)
    {
        int points = 0;

        // Only a card with value 12 can be removed alone. The waste top is tried first, then the
        // pyramid. A card found in neither fails the blocked check, and the method returns false.
        if (card.getValue() == 12)
        {
            if (card == mWastePile.readTopCard())
            {
                mScrapPile.putTopCard(mWastePile.pickTopCard());
                onEnqueAction(card, mWastePile, mScrapPile);

                points = mScore.awardForElimination(card);
                onPointsAwarded(points);
                return true;
            }


            if (isPyramidCardBlocked(card) == false)
            {
                removePyramidCard(card);

                mScrapPile.putTopCard(card);
                onEnqueAction(card, mPyramid, mScrapPile);

                points = mScore.awardForElimination(card);
                onPointsAwarded(points);

                // Only pyramid cards count toward the 28 needed for victory; a waste card scores
                // points but not this count.
                mScore.addEliminatedPyramidCard();
                return true;
            }
        }

        return false;
    }


    public boolean removePair(Card card1, CardPile from_pile1, Card card2, CardPile from_pile2)
    {
        // The two values must add up to 11. At most one card may come from the waste, matched by
        // identity against the waste pile, and each pyramid card involved must be uncovered.
        if (card1.getValue() +card2.getValue() == 11)
        {
            // When the first card is the waste card, a blocked partner fails the move without
            // trying the other cases.
            if (from_pile1 == mWastePile)
            {
                if (isPyramidCardBlocked(card2) == false)
                {
                    // Precondition: card1 is the waste's top card, since the top card is what gets
                    // popped here.
                    mScrapPile.putTopCard(mWastePile.pickTopCard());

                    removePyramidCard(card2);
                    mScrapPile.putTopCard(card2);

                    onEnqueAction(card1, mWastePile, mScrapPile);
                    onEnqueAction(card2, mPyramid, mScrapPile);

                    int points = mScore.awardForElimination(card1);
                    onPointsAwarded(points);

                    points = mScore.awardForElimination(card2);
                    onPointsAwarded(points);

                    mScore.addEliminatedPyramidCard();

                    return true;
                }
            }

            else if (from_pile2 == mWastePile)
            {
                if (isPyramidCardBlocked(card1) == false)
                {
                    removePyramidCard(card1);

                    mScrapPile.putTopCard(card1);
                    mScrapPile.putTopCard(mWastePile.pickTopCard());

                    onEnqueAction(card1, mPyramid, mScrapPile);
                    onEnqueAction(card2, mWastePile, mScrapPile);

                    int points = mScore.awardForElimination(card1);
                    onPointsAwarded(points);

                    points = mScore.awardForElimination(card2);
                    onPointsAwarded(points);

                    mScore.addEliminatedPyramidCard();

                    return true;
                }
            }

            else if (isPyramidCardBlocked(card1) == false &&
                     isPyramidCardBlocked(card2) == false)
            {
                // Both cards come from the pyramid here. Each removal flips newly uncovered cards
                // in the row above, and two pyramid eliminations are counted.
                removePyramidCard(card1);
                removePyramidCard(card2);

                mScrapPile.putTopCard(card1);
                mScrapPile.putTopCard(card2);

                onEnqueAction(card1, mPyramid, mScrapPile);
                onEnqueAction(card2, mPyramid, mScrapPile);

                int points = mScore.awardForElimination(card1);
                onPointsAwarded(points);

                points = mScore.awardForElimination(card2);
                onPointsAwarded(points);
                mScore.addEliminatedPyramidCard();
                mScore.addEliminatedPyramidCard();

                return true;
            }
        }

        return false;
    }


    private boolean isPyramidCardBlocked(Card card)
    {
        // A card is blocked while either slot below it still holds a card. Bottom-row cards are
        // always free, and a card not in the pyramid counts as blocked. Example: slot 4 in row 2
        // is free only when slots 7 and 8 are both empty.
        int pile_index = mPyramid.getIndex(card);

        if (pile_index >= 0)
        {
            // 7 cards in the bottom row, never blocked
            if (pile_index >= 21)
                return false;

            // 6 cards in the second to last row
            else if (pile_index >= 15)
            {
                if (mPyramid.getCard(pile_index +6) == null &&
                    mPyramid.getCard(pile_index +7) == null)
                {
                    return false;
                }
            }


            // 5 cards in the third to last row
            else if (pile_index >= 10)
            {
                if (mPyramid.getCard(pile_index +5) == null &&
                    mPyramid.getCard(pile_index +6) == null)
                {
                    return false;
                }
            }


            // 4 cards in the fourth to last row
            else if (pile_index >= 6)
            {
                if (mPyramid.getCard(pile_index +4) == null &&
                    mPyramid.getCard(pile_index +5) == null)
                {
                    return false;
                }
            }

            // 3 cards in the fifth to last row
            else if (pile_index >= 3)
            {
                if (mPyramid.getCard(pile_index +3) == null &&
                    mPyramid.getCard(pile_index +4) == null)
                {
                    return false;
                }
            }

            // 2 cards next to the top
            else if (pile_index >= 1)
            {
                if (mPyramid.getCard(pile_index +2) == null &&
                    mPyramid.getCard(pile_index +3) == null)
                {
                    return false;
                }
            }

            // The top row
            else
            {
                if (mPyramid.getCard(pile_index +1) == null &&
                    mPyramid.getCard(pile_index +2) == null)
                {
                    return false;
                }
            }

            return true;
        }

        return true;
    }


    private void removePyramidCard(Card card)
    {
        // The row is read before removal, since the slot lookup needs the card to still be in the
        // pile.
        int row_index = getPyramidRow(mPyramid.getIndex(card));

        mPyramid.remove(card);
        // Only the row above can gain uncovered cards; removing the apex passes -1 and flips
        // nothing.
        flipUnblockedCards(row_index -1);
    }


    private void flipUnblockedCards(int row_index)
    {
        if (row_index >= 0)
        {
            // Adds up the lengths of earlier rows to find where the target row starts; for
            // example, row 3 starts at 1+2+3 = 6 and covers slots 6 to 9.
            int row_offset = 0;

            // Covers rows 0 to 5 only, since the bottom row is never the row above a removed card.
            for (int count = 0; count < 6; ++count)
            {
                if (count == row_index)
                {
                    // Flip any cards in this row that are no longer blocked
                    for (int col = 0; col <= count; ++col)
                    {
                        Card card = mPyramid.getCard(row_offset +col);
                        if (card != null)
                        {
                            if (isPyramidCardBlocked(card) == false)
                                card.setFrontUp(true);
                        }
                    }
                    return;
                }

                row_offset += (count +1);
            }
        }
    }


    public void deal()
    {
        // Takes 28 cards from the stock and fills the slots row by row from the apex, so the slot
        // layout holds. Bottom-row cards are always face up, and with hidden cards off every card
        // is.
        for (int row_count = 1; row_count <= 7; ++row_count)
        {
            for (int col_count = 1; col_count <= row_count; ++col_count)
            {
                Card card = mStockPile.pickTopCard();
                if (row_count == 7)
                    card.setFrontUp(true);

                mPyramid.putTopCard(card);

                if (mPlayWithHiddenCards == false)
                    card.setFrontUp(true);

                onCardDealt(card, mStockPile, mPyramid);
            }
        }

        // From here on, isGameOver can report a cleared pyramid.
        mGameStarted = true;
    }


    public void turn()
    {
        // Moves up to mNumCardsToTurn cards face up onto the waste, or fewer when the stock runs
        // low. An empty stock recycles the waste instead.
        if (mStockPile.getSize() > 0)
        {
            for (int i = 0; i < mNumCardsToTurn; i++)
            {
                Card card = mStockPile.pickTopCard();
                if (card != null)
                {
                    card.setFrontUp(true);
                    mWastePile.putTopCard(card);
                    onCardDealt(card, mStockPile, mWastePile);
                }
            }
        }
        else
            recycleWaste();
    }


    private void recycleWaste()
    {
        // With recycling off, a turn on an empty stock does nothing.
        if (mCanRecycleWaste)
        {
            // Pops every waste card back onto the stock face down, so the former waste top ends at
            // the bottom of the stock.
            while (mWastePile.isEmpty() == false)
            {
                Card card = mWastePile.pickTopCard();
                card.setFrontUp(false);
                mStockPile.putTopCard(card);
                onCardTransfered(card, mWastePile, mStockPile);
            }

            // Each recycle costs 250 points through awardForTurn.
            mScore.awardForTurn();
        }
    }

    @Override
    public PyramidScore getScore() {
        return mScore;
    }


    public boolean isGameOver()
    {
        // True only after the deal and once every pyramid slot is empty; a blocked position with
        // cards left never counts here.
        if (mPyramid.getSize() <= 0 || mGameStarted == false)
            return false;

        for (int i = 0; i < mPyramid.getSize(); ++i)
        {
            if (mPyramid.getCard(i) != null)
                return false;
        }

        return true;
    }


    public void setAllowRecycleChange(boolean allow) {
        mAllowRecycleChange = allow;
    }


    public boolean getAllowRecycleChange() {
        return mAllowRecycleChange;
    }


    // Returns the pyramid row of the given card index
    private int getPyramidRow(int index)
    {
        // Maps a slot index to its row using the same boundaries as isPyramidCardBlocked; for
        // example, index 12 is in row 4. Negative indices fall through to row 0.
        if (index >= 21)
            return 6;
        else if (index >= 15)
            return 5;
        else if (index >= 10)
            return 4;
        else if (index >= 6)
            return 3;
        else if (index >= 3)
            return 2;
        else if (index >= 1)
            return 1;

        return 0;
    }
}
