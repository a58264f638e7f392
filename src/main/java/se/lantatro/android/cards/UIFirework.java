/*
 * Animates fireworks over a rectangle: update advances the clock and reports when the given
 * duration has passed. draw rebuilds every visible burst from the elapsed time alone. Each burst's
 * position and hue come from a Random seeded with the firework's seed plus the burst number, so
 * the frames agree with each other.
 */
package se.lantatro.android.cards;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Random;

/**
 * Bursts of coloured sparks within an area, a new one every half second, for a given time.
 */
public class UIFirework {
	private static final double BURST_INTERVAL = 0.5;
	private static final double BURST_TIME = 1.2;
	private static final int SPARKS = 16;

	private final RectF mArea;
	private final double mDuration;
	/**
	 * One seed per firework; each burst derives its own Random from it, so nothing random needs
	 * storing.
	 */
	private final long mSeed = new Random().nextLong();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double mElapsed = 0;

	public UIFirework(RectF area, double seconds) {
		mArea = area;
		mDuration = seconds;
	}

	/** @return true when the fireworks are over */
	boolean update(double dt) {
		mElapsed += dt;
		return mElapsed >= mDuration;
	}

	void draw(Canvas canvas) {
		// Bursts start every 0.5 s, but only while a full 1.2 s burst still fits before the end.
		// With a 3 s duration, starts are taken below 1.8 s (0, 0.5, 1.0, 1.5), so four bursts,
		// the last ending at 2.7 s.
		for (int burst = 0; burst * BURST_INTERVAL < Math.min(mElapsed, mDuration - BURST_TIME); ++burst) {
			// t runs from 0 at a burst's start to 1 at its end; finished bursts are skipped.
			double t = (mElapsed - burst * BURST_INTERVAL) / BURST_TIME;
			if (t > 1)
				continue;
			Random random = new Random(mSeed + burst);
			float x = mArea.left + random.nextFloat() * mArea.width();
			float y = mArea.top + random.nextFloat() * mArea.height();
			// The ring grows to 60% of the area's height as t reaches 1.
			float radius = (float) t * mArea.height() * 0.6f;
			// Alpha fades from 255 to 0 over the burst's life, at fixed saturation and brightness.
			mPaint.setColor(Color.HSVToColor((int) (255 * (1 - t)), new float[] { random.nextInt(360), 0.8f, 1f }));
			for (int spark = 0; spark < SPARKS; ++spark) {
				double angle = spark * 2 * Math.PI / SPARKS;
				canvas.drawCircle(x + radius * (float) Math.cos(angle), y + radius * (float) Math.sin(angle),
				                  mArea.height() * 0.02f + 1, mPaint);
			}
		}
	}
}
