/*
 * Keeps the pyramid score: points added for each eliminated card and subtracted for each waste
 * recycle, a time penalty applied whenever points are read, and a victory bonus once all 28
 * pyramid cards are gone. The engine picks the bonus level and whether the hidden-cards bonus
 * applies, and PyramidGame reports each elimination and recycle.
 */
package se.lantatro.pyramid;

import android.content.Context;

import se.lantatro.android.cards.Card;
import se.lantatro.android.game.Score;

public class PyramidScore extends Score
{
    public enum Bonus
    {
        NORMALBONUS,
        EXTRABONUS,
        MEGABONUS
    }

    private static final long serialVersionUID = 1;

    private static final int POINTS_ELIMINATE_NUMERAL   = 45;
    private static final int POINTS_ELIMINATE_COURT     = 60;
    private static final int POINTS_BONUS               = 400;
    private static final int POINTS_BONUSEXTRA          = 600;
    private static final int POINTS_BONUSMEGA           = 800;
    private static final int POINTS_BONUS2              = 250;
    private static final int POINTS_TURN                = -250;

    private int  mNumPoints;
    private int  mNumEliminatedCards;
    private int  mNumEliminatedPyramidCards;

    private Bonus mBonus;
    private boolean mUseSecondBonus;

    public PyramidScore()
    {
        mNumPoints = 0;
        mNumEliminatedCards = 0;
        mNumEliminatedPyramidCards = 0;
        mBonus = Bonus.NORMALBONUS;

        mUseSecondBonus = false;
    }


    @Override
    public int getPoints()
    {
        // Time costs 0.35 points per unit. Example: 1000 points at time 100 give 965; a mega-bonus
        // win adds 800/100 = 8, and the second bonus adds 250 more, for 1223.
        double points = mNumPoints
                        -((getTime() / 10.0) *3.5);


        // The bonus needs a positive time, which also keeps the division from dividing by zero.
        if (getTime() > 0 && mNumEliminatedPyramidCards >= 28)
        {
            if (mBonus == Bonus.MEGABONUS)
                points += (double) POINTS_BONUSMEGA / getTime();

            else if (mBonus == Bonus.EXTRABONUS)
                points += (double) POINTS_BONUSEXTRA / getTime();

            else
                points += (double) POINTS_BONUS / getTime();

            if (mUseSecondBonus)
                points += POINTS_BONUS2;
        }

        // The result is never negative, and any fraction is truncated.
        return Math.max(0, (int)points);
    }


    @Override
    public String getDetails(Context context)
    {
        return " "
               + mNumEliminatedCards
               + " "
               + context.getString(R.string.cardsRemoved);
    }

    @Override
    public String getFormatedDetails(Context context)
    {
        return " "
               + mNumEliminatedCards
               + " "
               + context.getString(R.string.cardsRemoved);
    }

    @Override
    public boolean isVictory()
    {
        // Won once 28 pyramid cards, the whole pyramid, have been eliminated.
        if (mNumEliminatedPyramidCards >= 28)
            return true;

        return false;
    }


    public void setBonus(Bonus bonus) {
        mBonus = bonus;
    }


    public void addPoints(int points) {
        mNumPoints += points;
    }


    public int awardForElimination(Card card)
    {
        mNumEliminatedCards++;

        // A non-court card adds 45 and then 60, 105 in all, while a court card adds only 60. The
        // returned value is 60 either way.
        if (card.isCourt() == false)
            mNumPoints += POINTS_ELIMINATE_NUMERAL;

        mNumPoints += POINTS_ELIMINATE_COURT;
        return POINTS_ELIMINATE_COURT;
    }


    public void addEliminatedPyramidCard() {
        mNumEliminatedPyramidCards++;
    }


    public int awardForTurn()
    {
        // Adds -250, and the returned value is the same.
        mNumPoints += POINTS_TURN;
        return POINTS_TURN;
    }


    public void setUseSecondBonus(boolean bonus) {
        mUseSecondBonus = bonus;
    }
}
