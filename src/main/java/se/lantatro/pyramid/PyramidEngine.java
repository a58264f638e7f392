/*
 * Drives a pyramid solitaire table on Android: it builds on-screen piles over the PyramidGame
 * model, places them for landscape or portrait, draws the board, status text, hint and game-over
 * overlays, and turns taps into game moves. Taps on the stock reach deckClicked through the
 * DeckListener binding. The first such tap deals, and later ones turn cards or recycle the waste.
 * Taps on cards go through clickOnCard, which removes a lone card or collects two cards in
 * mCardPair before asking the game to remove them as a pair. createUI must run before the layout
 * methods, because those use the pile fields without checking for null.
 */
package se.lantatro.pyramid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import se.lantatro.android.cards.CardBoard;
import se.lantatro.android.cards.CardBoardBuilder;
import se.lantatro.android.cards.CardDeck;
import se.lantatro.android.cards.CardGame;
import se.lantatro.android.cards.CardGameEngine;
import se.lantatro.android.cards.CardGameSettings;
import se.lantatro.android.cards.CardMovementAction;
import se.lantatro.android.cards.CardPile;
import se.lantatro.android.cards.CardResources;
import se.lantatro.android.cards.DeckListener;
import se.lantatro.android.cards.UICard;
import se.lantatro.android.cards.UICardMarking;
import se.lantatro.android.cards.UICardPair;
import se.lantatro.android.cards.UIClusterPile;
import se.lantatro.android.cards.UIDeck;
import se.lantatro.android.cards.UIFirework;
import se.lantatro.android.cards.UIPile;
import se.lantatro.android.cards.UIPyramidPile;
import se.lantatro.android.cards.UIRandomOffsetPile;
import se.lantatro.android.game.Score;

public class PyramidEngine extends CardGameEngine implements DeckListener {
    /**
     * Typed reference to the game model; setGame replaces it, and every rule check and score
     * lookup goes through it.
     */
    private PyramidGame mGame;
    /**
     * Still null while the constructor runs initializeGame, which is why that method checks it
     * before randomizing the game-over text.
     */
    private PyramidStatusView mStatusView = null;

    /**
     * UI views over the game's piles; createUI rebuilds them and the layout methods position them.
     */
    private UIPyramidPile mPyramidPile = null;
    private UIDeck mStockPile  = null;
    private UIClusterPile mWastePile = null;
    private UIPile mScrapPile  = null;
    /**
     * Holds the one or two cards the player has marked toward a pair; createUI clears it.
     */
    private UICardPair mCardPair = new UICardPair();

    /**
     * Table background built by loadAssets; its playing-area size drives the layout and the
     * firework area.
     */
    private CardBoard mBoard;

    /**
     * Idle time added up by update before the first deal; the stock hint is drawn once it passes
     * 5.
     */
    private float mStartTimer;


    public PyramidEngine(
            Context context,
            PyramidGame game,
            CardGameSettings settings,
            CardResources resources)
    {
        super(context, game, settings, resources);

        mGame = game;

        // Game options are applied before the status view exists, so its game-over text is not
        // randomized on this first pass.
        initializeGame();

        mStatusView = new PyramidStatusView(context);
    }


    @Override
    public void reset()
    {
        super.reset();

        // Restarts the idle timer so the stock hint waits again after a reset.
        mStartTimer = 0;
    }

    @Override
    public void initializeGame()
    {
        // The defaults describe three-card turns with recycling and the largest victory bonus; the
        // settings below narrow them.
        mGame.setTurnCount(3);
        mGame.setCanRecycleWaste(true);
        mGame.getScore().setBonus(PyramidScore.Bonus.MEGABONUS);
        mGame.setAllowRecycleChange(false);

        // Turn-one turns single cards for the normal bonus. Three-and-one keeps three-card turns,
        // gets the extra bonus and may switch to single cards on a recycle (see deckClicked).
        if (getSettings().getTurnOne())
        {
            mGame.setTurnCount(1);
            mGame.getScore().setBonus(PyramidScore.Bonus.NORMALBONUS);
        }
        else if (getSettings().getTurnThreeAndOne())
        {
            mGame.getScore().setBonus(PyramidScore.Bonus.EXTRABONUS);
            mGame.setAllowRecycleChange(true);
        }

        // With hidden cards, PyramidScore also adds its fixed second bonus on a win.
        mGame.getScore().setUseSecondBonus(getSettings().getPlayWithHiddenCards());
        mGame.setPlayWithHiddenCards(getSettings().getPlayWithHiddenCards());

        if (mStatusView != null)
            mStatusView.randomizeGameOverText(getApplicationContext());
    }


    @Override
    public void layoutUILandscape()
    {
        // UI elements are aligned to the screen coordinates, so the margins add the
        // table border.
        Point borderSize = new Point();
        if (mBoard != null)
            borderSize = mBoard.getBorderSize();

        Point cardSize   = getCardSize();
        // Example with card 100x140, playing area 1000x600 and border (10,10): the margin is 15,
        // the pyramid apex is at (500, 120), stock, waste and scrap are at x 150, 270 and 850, and
        // all three are at y 515.
        int   topMargin  = borderSize.y + 5;

        mPyramidPile.setSize(cardSize);
        // The y value is the margin plus three quarters of a card height, and the x value is the
        // middle of the playing area.
        mPyramidPile.setLocation(mBoard.getPlayingAreaSize().x/2,
                                 topMargin +cardSize.y/2 +cardSize.y/4);

        mStockPile.setSize(cardSize);
        // Stock, waste and scrap share one bottom row, and their x offsets from the centre are
        // multiples of the card width, so the row scales with card size.
        mStockPile.setLocation(mBoard.getPlayingAreaSize().x/2 -cardSize.x*3.5f,
                               mBoard.getPlayingAreaSize().y -topMargin -cardSize.y/2);

        mWastePile.setSize(cardSize);
        mWastePile.setLocation(mBoard.getPlayingAreaSize().x/2 -cardSize.x*2.3f,
                               mBoard.getPlayingAreaSize().y -topMargin -cardSize.y/2);

        mScrapPile.setSize(cardSize);
        mScrapPile.setLocation(mBoard.getPlayingAreaSize().x/2 +cardSize.x*3.5f,
                               mBoard.getPlayingAreaSize().y -topMargin -cardSize.y/2);
    }


    @Override
    public void layoutUIPortrait()
    {
        // UI elements are aligned to the screen coordinates, so the margins add the
        // table border.
        Point borderSize = new Point();
        if (mBoard != null)
            borderSize = mBoard.getBorderSize();

        Point cardSize    = getCardSize();
        // Splits the width left after seven cards and both borders by getNumCardsX(false), which
        // is 7.5. Example: width 800, card width 100 and border 10 give (800-700-20)/7.5 = 10.67,
        // truncated to 10.
        int   cardSpacing = (int)((mBoard.getPlayingAreaSize().x -cardSize.x*7 -borderSize.x*2) / getNumCardsX(false));
        // With those numbers the margin is 10+10+50 = 70, so the stock is at x 70, the waste at
        // 70+110*1.25 = 207.5 and the scrap pile, mirrored, at 800-70 = 730.
        int   sideMargin  = (borderSize.x + cardSpacing +cardSize.x/2);
        int   topMargin   = borderSize.y + 5;

        mPyramidPile.setSize(cardSize);
        mPyramidPile.setLocation(mBoard.getPlayingAreaSize().x/2, topMargin +cardSize.y/2 +cardSize.y/4);


        mStockPile.setSize(cardSize);
        mStockPile.setLocation(sideMargin +(cardSize.x +cardSpacing) *0.0f,
                               mBoard.getPlayingAreaSize().y  -topMargin -cardSize.y/2);

        mWastePile.setSize(cardSize);
        mWastePile.setLocation(sideMargin +(cardSize.x +cardSpacing) *1.25f,
                               mBoard.getPlayingAreaSize().y  -topMargin -cardSize.y/2);

        mScrapPile.setSize(cardSize);
        mScrapPile.setLocation(mBoard.getPlayingAreaSize().x -sideMargin,
                               mBoard.getPlayingAreaSize().y -topMargin -cardSize.y/2);
    }


    @Override
    public boolean createUI()
    {
        // Cancel out any existing bindings first.
        mPyramidPile = null;
        mStockPile   = null;
        mWastePile   = null;
        mScrapPile   = null;

        // The marking state and the pending pair refer to the old UI cards, so both are reset
        // before the new piles are made.
        UICardMarking.prepare();

        mCardPair.clear();


        CardPile pyramid = mGame.getPyramid();
        mPyramidPile     = new UIPyramidPile(getCardSize(), pyramid);
        addUIElement(mPyramidPile);


        CardDeck   stockPile = mGame.getStockPile();
        mStockPile     = new UIDeck(getCardSize(), stockPile);
        // Registering the engine as listener is what routes stock taps to deckClicked.
        mStockPile.setDeckListener(this);
        // The recycle flags come from the game as initializeGame set them; deckClicked may turn
        // recycling off later.
        mStockPile.setAllowRecycle(mGame.getCanRecycleWaste());
        mStockPile.setAllowRecycleChange(mGame.getAllowRecycleChange());
        addUIElement(mStockPile);


        CardPile wastePile = mGame.getWastePile();
        // The constructor takes 1 or 3 from the settings, and the cluster size is then set to the
        // game's turn count, which deckClicked can later lower to 1.
        mWastePile         = new UIClusterPile(
            getCardSize(), wastePile, (getSettings().getTurnOne()? 1: 3), true, true);
        mWastePile.setClusterSize(mGame.getTurnCount());
        addUIElement(mWastePile);


        CardPile scrapPile = mGame.getScrapPile();
        mScrapPile         = new UIRandomOffsetPile(getCardSize(), scrapPile, 5);
        addUIElement(mScrapPile);

        return true;
    }


    @Override
    public void drawFrame(Canvas canvas)
    {
        // Nothing is drawn until createUI has built the piles, because the hint reads the stock
        // view.
        if (!isUICreated())
            return;

        // The drawing order sets the layers: board, status text, the piles through the base class,
        // then the hint and game-over overlays on top.
        if (mBoard != null)
            mBoard.draw(canvas);

        mStatusView.draw(canvas, getDisplaySize(), mGame.getScore(), mBoard);
        super.drawFrame(canvas);
        // The hint pointing at the stock appears only before the first deal, after more than 5
        // units of idle time gathered in update.
        if (!hasBeenStarted() && mStartTimer > 5.0f)
            mStatusView.drawHint(canvas, getDisplaySize(), mStockPile.getX(), mStockPile.getY());

        if (isGameOver())
            mStatusView.drawGameOver(canvas, getDisplaySize(), mGame.getScore().isVictory());
    }


    @Override
    public void loadAssets(CardResources resources)
    {
        Point play_size = new Point(getDisplaySize());
        // Vertical offset of the display inside the window, handed to the board builder.
        int   offset_y  = getWindowSize().y - getDisplaySize().y;

        // The status text will overlay the table, i.e. we have to make room for it.
        float text_height = 0;
        // Leaves room for two lines of status text, scaled the way the status view scales it.
        if (mStatusView != null)
            text_height = (mStatusView.getTextHeight() *2) *mStatusView.getScalingFactor();

        // Release the old board before building a new one
        mBoard = null;
        // Dropping the old board and requesting a collection before building lets its memory be
        // reclaimed first.
        System.gc();

        try
        {
            String theme_name = getSettings().getCardTable();
            int    theme_id   = resources.getCardTableBuildType(theme_name);
            String theme_data = resources.getCardTableResourceId(theme_name);

            mBoard = CardBoardBuilder.create(getApplicationContext(),
                                             theme_id, theme_data,
                                             play_size, offset_y, text_height);
        }
        catch (Exception e)
        {
            // Any exception while building the themed table falls back to a plain green gradient,
            // so a board exists even when the theme cannot be built.
            mBoard = CardBoardBuilder.createGradient(
                                          play_size,
                                          "green",
                                          text_height);

        }
    }


    @Override
    public void setGame(CardGame game) {
        // The cast throws ClassCastException for any other CardGame.
        mGame = (PyramidGame)game;
    }


    @Override
    public void update(double dt)
    {
        super.update(dt);

        // While play is active, the score's time follows the engine clock, cut to whole units.
        // Before the first deal, the elapsed time feeds the hint timer instead.
        if (isActive())
            mGame.getScore().setTime((int)getGameTime());

        else if (!hasBeenStarted() && !isGameOver())
            mStartTimer += dt;
    }


    @Override
    public Score getScore() {
        return mGame.getScore();
    }


    /**
     * Game state is changed directly in the click handlers, so finished animated moves need no
     * follow-up.
     */
    @Override
    protected final void onActionCompleted(CardMovementAction action) {}


    @Override
    public void deckClicked(float x, float y)
    {
        // Taps are ignored while a deal is running or the waste view is locked, so turns cannot
        // overlap.
        if (mStockPile.isDealInProgress())
            return;

        else if (isActive())
        {
            if (mWastePile.isLocked())
                return;

            // An empty stock together with a cleared pyramid ends the game on this tap.
            if (mStockPile.getPile().isEmpty() && mGame.isGameOver())
                initiateGameOver();

            if (!isGameOver())
            {
                // In three-and-one mode, a tap on the empty stock recycles the waste through
                // turn(). When y is above 0.5, play also switches to single-card turns, and
                // recycling is turned off in both the model and the stock view.
                if (mStockPile.getPile().isEmpty() && getSettings().getTurnThreeAndOne())
                {
                    // Reset so that we turn over rows properly
                    mWastePile.resetClusterCount();

                    mGame.turn();  // Refresh from waste pile

                    if (y > 0.5f)
                    {
                        mGame.setTurnCount(1);
                        mGame.setCanRecycleWaste(false);
                        mStockPile.setAllowRecycle(false);

                        mWastePile.setClusterSize(1);
                    }
                }
                else
                {
                    // Otherwise the waste clusters are reset and retracted before the next turn,
                    // which recycles instead when the stock is empty and recycling is allowed.
                    mWastePile.resetClusterCount();  // Reset so that we turn over rows properly

                    mWastePile.retract();
                    mGame.turn();                    // Actual turn
                }
            }
        }
        else if (!isGameOver())
        {
            // Before play starts, a tap on the stock starts the clock and deals the pyramid.
            startRunning();
            mGame.deal();
        }
    }


    @Override
    protected boolean clickOnCard(UICard card, UIPile pile)
    {
        // Cards already on the scrap pile cannot be used again.
        if (pile == mScrapPile)
            return false;

        if (card.getParentPile() == null)
            return false;

        if (mCardPair == null)
            return false;

        // On the first click, a card with value 12 is removed at once, and any other card becomes
        // the first of a pair.
        if (mCardPair.isEmpty())
        {
            // We don't have a card marked yet, so let's see if we can
            // remove a single card.
            if (mGame.removeSingleCard(card.getCard(), card.getParentPile().getPile()) == false)
                // Not removable on its own, mark it as the first of a pair
                mCardPair.addCard(card);

            else if (mGame.isGameOver())
                initiateGameOver();
        }

        else if (mCardPair.isPair() == false)
        {
            // The second click completes the pair, and the game then checks it.
            mCardPair.addCard(card);

            if (mCardPair.isPair())
            {
                UICard card1 = mCardPair.getFirst();
                UICard card2 = mCardPair.getSecond();

                UIPile pile1 = mCardPair.getFirst().getParentPile();
                UIPile pile2 = mCardPair.getSecond().getParentPile();

                // A successful removal just clears the pair, while a failed one also unmarks both
                // cards so the next click starts fresh.
                if (card1.getCard() != null && card2.getCard() != null
                    && mGame.removePair(card1.getCard(), pile1.getPile(), card2.getCard(), pile2.getPile()))
                {
                    if (mGame.isGameOver())
                        initiateGameOver();

                    mCardPair.clear();
                }

                // The pair could not be removed
                else
                    mCardPair.unmarkAndClear();
            }
        }

        return false;
    }


    /**
     * All moves are made by clicking, so the drag and drop hooks below all answer false.
     */
    @Override
    protected boolean canDragCard(UICard card, UIPile pile)
    {
        return false;
    }


    @Override
    protected boolean dropOnPile(UICard card, UIPile pile, float x, float y)
    {
        return false;
    }

    @Override
    protected boolean dropOnTable(UICard card, UIPile pile)
    {
        return false;
    }


    @Override
    protected boolean clickOnTable(float x, float y)
    {
        // Tapping empty table drops any half-built pair and its marks.
        if (mCardPair != null)
            mCardPair.unmarkAndClear();

        return false;
    }


    @Override
    protected final PointF getRandomCardDestination(UICard card, UIPile src_pile)
    {
        return null;
    }

    @Override
    protected final float getRandomCardRotationSpeed(UICard card)
    {
        return 0;
    }


    private void initiateGameOver()
    {
        // On a win, a firework covers the upper table, from 10% to 90% of the width and from 10%
        // to 35% of the height. It uses the board's playing area, or the display size when there
        // is no board. Example: a 1000x600 area gives the rect (100, 60, 900, 210).
        if (mGame.getScore().isVictory())
        {
            if (mBoard != null)
            {
                RectF screen_rect = new RectF(mBoard.getPlayingAreaSize().x *0.1f,
                                              mBoard.getPlayingAreaSize().y *0.1f,
                                              mBoard.getPlayingAreaSize().x *0.9f,
                                              mBoard.getPlayingAreaSize().y *0.35f);

                addUIActionElement(new UIFirework(screen_rect, 7.0));
            }
            else
            {
                RectF screen_rect = new RectF(getDisplaySize().x *0.1f,
                                              getDisplaySize().y *0.1f,
                                              getDisplaySize().x *0.9f,
                                              getDisplaySize().y *0.35f);

                addUIActionElement(new UIFirework(screen_rect, 7.0));
            }
        }

        // The game is marked over whether or not it was won.
        setGameOver();
    }


    /** @return 10.5 in landscape, 7.5 in portrait */
    @Override
    public float getNumCardsX(boolean landscape)
    {
        if (!landscape)
            return 7.5f;

        return 10.5f;
    }


    @Override
    public float getNumCardsY(boolean landscape)
    {
        // Portrait reserves 4.3 card heights and landscape 4.15.
        if (!landscape)
            return 4.3f;

        return 4.15f;
    }
}
