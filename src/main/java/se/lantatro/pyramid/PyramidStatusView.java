/*
 * Draws the score status and the start hint for the game board. When the board reports status
 * location 1, draw writes the elapsed time in seconds at the top left and the points at the top
 * right, each drawn at twice the scaling factor. Any other location, or a null board, falls back
 * to the inherited layout. drawHint centres the start hint, read from string resources, on the
 * canvas.
 */
package se.lantatro.pyramid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import se.lantatro.android.cards.CardBoard;
import se.lantatro.android.cards.StatusView;
import se.lantatro.android.game.Score;

public class PyramidStatusView extends StatusView {
	private String mStartHint = null;
	private Paint mHintPaint = null;
	
	public PyramidStatusView(Context context) {
		super(context);
		
		mStartHint = context.getString(R.string.start_hint);
		// An empty resource string becomes null, so drawHint needs only one check for "no hint".
		if (mStartHint != null && mStartHint.length() == 0) {
			mStartHint = null;
		}
		
		mHintPaint = new Paint();
		mHintPaint.setColor(Color.rgb(115, 240, 115));
		mHintPaint.setAntiAlias(true);
	}

	@Override
	public void draw(Canvas canvas, Point canvasSize, Score score, CardBoard board) {
		// A null score draws nothing at all, not even the inherited status.
		if (score != null) {
			// Status location 1: time and points drawn at the top corners of the board
			if (board != null && board.getStatusLocation() == 1) {
				String lineLeft = score.getTime() + " s";
				String lineRight = score.getPoints() + getPointsText();
			
				canvas.save();
				// Inset by one text height from the left and two text heights down, both
				// multiplied by the scaling factor, which is where the baseline of the enlarged
				// text lands.
				canvas.translate(getTextHeight() * getScalingFactor(), getTextHeight() * 2 * getScalingFactor());
				canvas.scale(getScalingFactor() * 2.0f, getScalingFactor() * 2.0f);
				canvas.drawText(lineLeft, 0, 0, getLeftAlignedPaint());
				canvas.restore();
				
				canvas.save();
				// Mirrors the left inset from the right edge; the right-aligned paint makes the
				// text end at that point.
				canvas.translate(canvasSize.x - getTextHeight() * getScalingFactor(), getTextHeight() * 2 * getScalingFactor());
				canvas.scale(getScalingFactor() * 2.0f, getScalingFactor() * 2.0f);
				canvas.drawText(lineRight, 0, 0, getRightAlignedPaint());
				canvas.restore();
			}
			else {
				super.draw(canvas, canvasSize, score, board);
			}
		}
	}
	
	public void drawHint(Canvas canvas, Point canvasSize, float boardTranslateX, float boardTranslateY) {
		if (mStartHint != null) {
			canvas.save();
			// The integer halves of the canvas size give the centre point, and the centre-aligned
			// paint spreads the hint evenly around it.
			canvas.translate(canvasSize.x / 2, canvasSize.y / 2);
			canvas.scale(getScalingFactor() * 2.0f, getScalingFactor() * 2.0f);
			canvas.drawText(mStartHint, 0, 0, getCenterAlignedPaint());
			canvas.drawText(mStartHint, 0, 0, getCenterAlignedPaint());
			canvas.restore();
		}
	}
}
