package se.lantatro.android.cards;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;

/**
 * The table the cards lie on: a gradient of one colour, lighter at the top.
 */
public class CardBoard {
	/** Time and points in the board's top corners. */
	public static final int STATUS_TOP_CORNERS = 1;

	private final Point mSize;
	private final Paint mPaint = new Paint();

	CardBoard(Point size, int colour) {
		mSize = new Point(size);
		mPaint.setShader(new LinearGradient(0, 0, 0, size.y, shade(colour, 0.7f), shade(colour, 0.35f), Shader.TileMode.CLAMP));
	}

	private static int shade(int colour, float factor) {
		return Color.rgb((int) (Color.red(colour) * factor), (int) (Color.green(colour) * factor), (int) (Color.blue(colour) * factor));
	}

	public Point getBorderSize() {
		return new Point(0, 0);
	}

	public Point getPlayingAreaSize() {
		return mSize;
	}

	public int getStatusLocation() {
		return STATUS_TOP_CORNERS;
	}

	public void draw(Canvas canvas) {
		canvas.drawRect(0, 0, mSize.x, mSize.y, mPaint);
	}
}
