package se.creativeai.android.ads;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the outside ad SDK's banner: a plain "Ad" view in its layout while active.
 */
public class AdUnitProxy {
	private final RelativeLayout mContainer;
	private final TextView mBanner;

	AdUnitProxy(RelativeLayout container) {
		mContainer = container;
		mBanner = new TextView(container.getContext());
		mBanner.setText("Ad");
		mBanner.setGravity(Gravity.CENTER);
		mBanner.setTextColor(Color.BLACK);
		mBanner.setBackgroundColor(Color.LTGRAY);
		mBanner.setHeight((int) (50 * container.getResources().getDisplayMetrics().density));
	}

	void setActive(boolean active) {
		if (active && mBanner.getParent() == null)
			mContainer.addView(mBanner, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		else if (!active)
			mContainer.removeView(mBanner);
	}
}
