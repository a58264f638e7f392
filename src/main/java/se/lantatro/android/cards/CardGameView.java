/*
 * Connects a CardGameEngine to the screen. It hands the engine the view and root view sizes and
 * passes each finger-down on as a tap. While resumed, it runs a frame that reposts itself,
 * advancing the engine's clock and redrawing each time.
 */
package se.lantatro.android.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a CardGameEngine: gives it the view's size, passes taps on and, while resumed, runs
 * its clock and redraws it about sixty times a second.
 */
public class CardGameView extends View {
	private static final long FRAME_MILLIS = 16;

	private CardGameEngine mEngine = null;
	private boolean mRunning = false;
	private long mLastFrame = 0;
	private final Runnable mFrame = new Runnable() {
		public void run() {
			// The step is measured from the previous frame, so a late frame simply passes a larger
			// dt; 48 ms between frames gives update(0.048).
			long now = SystemClock.uptimeMillis();
			if (mEngine != null)
				mEngine.update((now - mLastFrame) / 1000.0);
			mLastFrame = now;
			invalidate();
			if (mRunning)
				postDelayed(this, FRAME_MILLIS);
		}
	};

	public CardGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEngine(CardGameEngine engine) {
		mEngine = engine;
		// Before the first layout the width is 0, so the size is given later by onSizeChanged.
		if (getWidth() > 0)
			engine.setSize(getWidth(), getHeight(), getRootView().getWidth(), getRootView().getHeight());
		invalidate();
	}

	public void resume() {
		if (!mRunning) {
			mRunning = true;
			// Reset on resume so the time spent paused is not handed to the engine as one large
			// step.
			mLastFrame = SystemClock.uptimeMillis();
			postDelayed(mFrame, FRAME_MILLIS);
		}
	}

	public void pause() {
		mRunning = false;
		// Clearing the flag alone could leave one queued frame to run; removing the callback stops
		// it at once.
		removeCallbacks(mFrame);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		if (mEngine != null && width > 0 && height > 0)
			mEngine.setSize(width, height, getRootView().getWidth(), getRootView().getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mEngine != null)
			mEngine.drawFrame(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mEngine != null) {
			mEngine.onTouch(event.getX(), event.getY());
			invalidate();
		}
		// Every event is consumed so the view keeps receiving the rest of the gesture, though only
		// ACTION_DOWN acts.
		return true;
	}
}
