package se.lantatro.android.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import se.lantatro.android.game.Score;

/**
 * Plays a CardGame on a table: lays out its piles, turns taps into moves, flies each card the
 * game moves to its new place, keeps the game's clock and draws it all.
 */
public abstract class CardGameEngine {
	/** Told once a game is over and its last card and fireworks have landed. */
	public interface GameOverListener {
		public void onGameOver(Score score);
	}

	private static final int NOT_STARTED = 0;
	private static final int RUNNING = 1;
	private static final int GAME_OVER = 2;
	/** Card height to width. */
	private static final float CARD_ASPECT = 1.4f;
	/** Seconds a card takes to fly at speed 1, and between two cards in a row. */
	private static final double MOVE_TIME = 0.4;
	private static final double MOVE_INTERVAL = 0.05;

	private final Context mContext;
	private final CardGameSettings mSettings;
	private final CardResources mResources;
	private final ArrayList<UIPile> mPiles = new ArrayList<UIPile>();
	private final ArrayList<UIFirework> mFireworks = new ArrayList<UIFirework>();
	private final ArrayList<CardMovementAction> mMoves = new ArrayList<CardMovementAction>();
	/** Where each card was last drawn, so that it flies from there. */
	private final HashMap<Card, PointF> mDrawnAt = new HashMap<Card, PointF>();
	private final Point mDisplaySize = new Point();
	private final Point mWindowSize = new Point();
	private final Point mCardSize = new Point();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mBacksideColour;
	private GameOverListener mGameOverListener = null;
	private boolean mUICreated = false;
	private int mState = NOT_STARTED;
	private boolean mGameOverTold = false;
	private double mGameTime = 0;

	public CardGameEngine(Context context, CardGame game, CardGameSettings settings, CardResources resources) {
		mContext = context;
		mSettings = settings;
		mResources = resources;
		mBacksideColour = resources.getCardBacksideColour(settings.getCardBackside());
		game.setEngine(this);
		setGame(game);
	}

	public abstract void setGame(CardGame game);
	public abstract Score getScore();
	/** Applies the settings to the game; on reset, after the game's own reset. */
	public abstract void initializeGame();
	public abstract void loadAssets(CardResources resources);
	/** Adds the piles with addUIElement. */
	public abstract boolean createUI();
	public abstract void layoutUILandscape();
	public abstract void layoutUIPortrait();
	public abstract float getNumCardsX(boolean landscape);
	public abstract float getNumCardsY(boolean landscape);
	protected abstract void onActionCompleted(CardMovementAction action);
	protected abstract boolean clickOnCard(UICard card, UIPile pile);
	protected abstract boolean clickOnTable(float x, float y);
	protected abstract boolean canDragCard(UICard card, UIPile pile);
	protected abstract boolean dropOnPile(UICard card, UIPile pile, float x, float y);
	protected abstract boolean dropOnTable(UICard card, UIPile pile);
	protected abstract PointF getRandomCardDestination(UICard card, UIPile srcPile);
	protected abstract float getRandomCardRotationSpeed(UICard card);

	/** A new game: the game itself has been reset. */
	public void reset() {
		mState = NOT_STARTED;
		mGameOverTold = false;
		mGameTime = 0;
		mFireworks.clear();
		initializeGame();
		if (mUICreated)
			buildUI();
	}

	/** The view's size and the window's; builds the table on the first call. */
	public void setSize(int width, int height, int windowWidth, int windowHeight) {
		mDisplaySize.set(width, height);
		mWindowSize.set(windowWidth, windowHeight);
		boolean landscape = width > height;
		float cardWidth = Math.min(width / getNumCardsX(landscape), height / getNumCardsY(landscape) / CARD_ASPECT);
		if (!mSettings.getZoomAllowed())
			cardWidth = Math.min(cardWidth, mResources.getBaseCardWidth() * mContext.getResources().getDisplayMetrics().density);
		mCardSize.set((int) cardWidth, (int) (cardWidth * CARD_ASPECT));
		loadAssets(mResources);
		if (mUICreated)
			layoutUI();
		else
			buildUI();
	}

	private void buildUI() {
		mPiles.clear();
		mMoves.clear();
		mDrawnAt.clear();
		mUICreated = createUI();
		layoutUI();
	}

	private void layoutUI() {
		if (mDisplaySize.x > mDisplaySize.y)
			layoutUILandscape();
		else
			layoutUIPortrait();
	}

	public void update(double dt) {
		if (mState == RUNNING)
			mGameTime += dt;
		for (Iterator<CardMovementAction> it = mMoves.iterator(); it.hasNext(); ) {
			CardMovementAction move = it.next();
			if (move.update(dt)) {
				it.remove();
				move.finish();
				onActionCompleted(move);
			}
		}
		for (Iterator<UIFirework> it = mFireworks.iterator(); it.hasNext(); ) {
			if (it.next().update(dt))
				it.remove();
		}
		if (mState == GAME_OVER && !mGameOverTold && mMoves.isEmpty() && mFireworks.isEmpty() && mGameOverListener != null) {
			mGameOverTold = true;
			mGameOverListener.onGameOver(getScore());
		}
	}

	/** A tap: the stock, else the topmost card under it, else the table. */
	public void onTouch(float x, float y) {
		if (!mUICreated || mState == GAME_OVER)
			return;
		for (int i = mPiles.size() - 1; i >= 0; --i) {
			UIPile pile = mPiles.get(i);
			if (pile instanceof UIDeck) {
				if (((UIDeck) pile).click(x, y))
					return;
				continue;
			}
			UICard card = pile.getCardAt(x, y);
			if (card != null) {
				clickOnCard(card, pile);
				return;
			}
		}
		clickOnTable(x, y);
	}

	/** Flies a card the game has moved, after those already on their way. */
	void moveCard(Card card, CardPile from, CardPile to) {
		UICardMarking.unmark(card);
		UIPile source = findPile(from);
		UIPile destination = findPile(to);
		if (source == null || destination == null)
			return;
		for (Iterator<CardMovementAction> it = mMoves.iterator(); it.hasNext(); ) {
			CardMovementAction move = it.next();
			if (move.getCard() == card) {
				it.remove();
				move.finish();
			}
		}
		double speed = Math.max(0.1, mSettings.getCardSpeed());
		double delay = -MOVE_INTERVAL / speed;
		for (CardMovementAction move : mMoves)
			delay = Math.max(delay, move.getDelay());
		delay += MOVE_INTERVAL / speed;
		PointF start = mDrawnAt.containsKey(card) ? mDrawnAt.get(card) : new PointF(source.getX(), source.getY());
		mMoves.add(new CardMovementAction(card, source, start, destination, Math.max(0, delay), MOVE_TIME / speed));
		if (mMoves.size() == 1 && mSettings.getPlaySounds())
			((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
	}

	/** Hook for the points a move earned; the score keeps them. */
	protected void onPointsAwarded(int points) {}

	private UIPile findPile(CardPile pile) {
		for (UIPile uiPile : mPiles) {
			if (uiPile.getPile() == pile)
				return uiPile;
		}
		return null;
	}

	boolean isMoving(Card card) {
		for (CardMovementAction move : mMoves) {
			if (move.getCard() == card)
				return true;
		}
		return false;
	}

	/** Draws the piles, the cards on their way and the fireworks. */
	public void drawFrame(Canvas canvas) {
		for (UIPile pile : mPiles)
			pile.draw(canvas, this);
		for (CardMovementAction move : mMoves)
			drawCard(canvas, move.getCard(), move.getPosition());
		for (UIFirework firework : mFireworks)
			firework.draw(canvas);
	}

	/** A white card with rank and suit, or its back; a marked card is outlined. */
	void drawCard(Canvas canvas, Card card, PointF at) {
		mDrawnAt.put(card, at);
		RectF rect = cardRect(at.x, at.y);
		float density = mContext.getResources().getDisplayMetrics().density;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(card.isFrontUp() ? Color.WHITE : mBacksideColour);
		canvas.drawRoundRect(rect, rect.width() * 0.08f, rect.width() * 0.08f, mPaint);
		if (card.isFrontUp()) {
			mPaint.setColor(card.isRed() ? Color.rgb(200, 30, 30) : Color.rgb(20, 20, 20));
			mPaint.setTextAlign(Paint.Align.LEFT);
			mPaint.setTextSize(rect.height() * 0.22f);
			canvas.drawText(card.toString(), rect.left + rect.width() * 0.08f, rect.top + rect.height() * 0.22f, mPaint);
			mPaint.setTextAlign(Paint.Align.CENTER);
			mPaint.setTextSize(rect.height() * 0.4f);
			canvas.drawText(Card.SUITS[card.getSuit()], at.x, at.y + rect.height() * 0.3f, mPaint);
		}
		boolean marked = UICardMarking.isMarked(card);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth((marked ? 3 : 1) * density);
		mPaint.setColor(marked ? Color.rgb(255, 170, 0) : Color.GRAY);
		canvas.drawRoundRect(rect, rect.width() * 0.08f, rect.width() * 0.08f, mPaint);
	}

	/** The place of an empty pile, with an optional label. */
	void drawOutline(Canvas canvas, float x, float y, String label) {
		RectF rect = cardRect(x, y);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mContext.getResources().getDisplayMetrics().density);
		mPaint.setColor(Color.argb(160, 255, 255, 255));
		canvas.drawRoundRect(rect, rect.width() * 0.08f, rect.width() * 0.08f, mPaint);
		if (label != null) {
			String[] lines = label.split("\n");
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setTextAlign(Paint.Align.CENTER);
			mPaint.setTextSize(rect.height() * 0.3f);
			for (int i = 0; i < lines.length; ++i)
				canvas.drawText(lines[i], x, rect.top + rect.height() * (2 * i + 1.3f) / (2 * lines.length), mPaint);
			if (lines.length > 1)
				canvas.drawLine(rect.left, y, rect.right, y, mPaint);
		}
	}

	private RectF cardRect(float x, float y) {
		return new RectF(x - mCardSize.x / 2f, y - mCardSize.y / 2f, x + mCardSize.x / 2f, y + mCardSize.y / 2f);
	}

	public void setGameOverListener(GameOverListener listener) {
		mGameOverListener = listener;
	}

	public CardGameSettings getSettings() {
		return mSettings;
	}

	public Context getApplicationContext() {
		return mContext.getApplicationContext();
	}

	public Point getCardSize() {
		return mCardSize;
	}

	public Point getDisplaySize() {
		return mDisplaySize;
	}

	public Point getWindowSize() {
		return mWindowSize;
	}

	public void addUIElement(UIPile pile) {
		mPiles.add(pile);
	}

	public void addUIActionElement(UIFirework firework) {
		mFireworks.add(firework);
	}

	public boolean isUICreated() {
		return mUICreated;
	}

	/** @return true once the game has been dealt */
	public boolean hasBeenStarted() {
		return mState != NOT_STARTED;
	}

	/** @return true while the game is dealt and not over */
	public boolean isActive() {
		return mState == RUNNING;
	}

	public boolean isGameOver() {
		return mState == GAME_OVER;
	}

	public void startRunning() {
		mState = RUNNING;
	}

	public void setGameOver() {
		mState = GAME_OVER;
	}

	/** @return the seconds played */
	public double getGameTime() {
		return mGameTime;
	}
}
