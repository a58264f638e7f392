/*
 * Draws the game's status text straight onto a Canvas: a bottom line with time and points, and a
 * large centred line when the game ends. The constructor reads the display density and the texts
 * once. draw and drawGameOver each wrap their drawing in save and restore, so their translate and
 * scale never leak into later drawing. The victory text is picked at random when the view is built
 * and again on each randomizeGameOverText call. The getters hand out the unscaled text height, the
 * density and the three paints.
 */
package se.lantatro.android.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.Random;

import se.lantatro.android.game.Score;

/**
 * Draws a game's status text on the table: time, points and the game-over text.
 */
public class StatusView {
	/**
	 * Text size in unscaled units; the canvas is scaled by density times 1.5 or 3 before drawing,
	 * so actual pixel sizes follow the screen.
	 */
	private static final float TEXT_HEIGHT = 10f;

	private final Paint mLeftAlignedPaint = createPaint(Paint.Align.LEFT);
	private final Paint mRightAlignedPaint = createPaint(Paint.Align.RIGHT);
	private final Paint mCenterAlignedPaint = createPaint(Paint.Align.CENTER);
	private final float mScalingFactor;
	private final String mPointsText;
	private final String mLostText;
	private String mVictoryText;

	public StatusView(Context context) {
		mScalingFactor = context.getResources().getDisplayMetrics().density;
		// The leading space keeps the word apart from the number it follows in draw.
		mPointsText = " " + context.getString(R.string.points);
		mLostText = context.getString(R.string.gameOver);
		randomizeGameOverText(context);
	}

	private static Paint createPaint(Paint.Align align) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(TEXT_HEIGHT);
		paint.setTextAlign(align);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(1.5f, 0.5f, 0.5f, Color.BLACK);
		return paint;
	}

	/** The base layout: time and points on one line at the bottom of the canvas. */
	public void draw(Canvas canvas, Point canvasSize, Score score, CardBoard board) {
		canvas.save();
		// With density 2 the baseline sits 10 × 2 = 20 px above the bottom edge, and the 1.5 × 2 =
		// 3 scale makes the text 30 px tall.
		canvas.translate(canvasSize.x / 2, canvasSize.y - getTextHeight() * mScalingFactor);
		canvas.scale(mScalingFactor * 1.5f, mScalingFactor * 1.5f);
		canvas.drawText(score.getTime() + " s   " + score.getPoints() + mPointsText, 0, 0, mCenterAlignedPaint);
		canvas.restore();
	}

	/** Picks the victory text the next game-over shows. */
	public void randomizeGameOverText(Context context) {
		String[] texts = context.getResources().getStringArray(R.array.victoryTexts);
		// An empty victoryTexts array would make nextInt(0) throw IllegalArgumentException.
		mVictoryText = texts[new Random().nextInt(texts.length)];
	}

	public void drawGameOver(Canvas canvas, Point canvasSize, boolean victory) {
		canvas.save();
		canvas.translate(canvasSize.x / 2, canvasSize.y / 2);
		// Three times the density, twice the size of the status line.
		canvas.scale(mScalingFactor * 3f, mScalingFactor * 3f);
		canvas.drawText(victory ? mVictoryText : mLostText, 0, 0, mCenterAlignedPaint);
		canvas.restore();
	}

	public float getTextHeight() {
		return TEXT_HEIGHT;
	}

	public float getScalingFactor() {
		return mScalingFactor;
	}

	public String getPointsText() {
		return mPointsText;
	}

	public Paint getLeftAlignedPaint() {
		return mLeftAlignedPaint;
	}

	public Paint getRightAlignedPaint() {
		return mRightAlignedPaint;
	}

	public Paint getCenterAlignedPaint() {
		return mCenterAlignedPaint;
	}
}
