/*
 * Shows the info text built by InstructionsActivity.getInfoText above a banner ad created in the
 * info_ad layout. The ad unit is created once in onCreate. It is activated on every resume and
 * deactivated on every pause, so it only runs while the screen is in front.
 */
package se.lantatro.android.cards.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.creativeai.android.ads.AdManager2;
import se.creativeai.android.ads.AdUnit;
import se.creativeai.android.ads.AdUnitProxy;
import se.lantatro.android.cards.InstructionsActivity;

/**
 * The app's name and version as a screen, with a banner.
 */
public class InfoActivity_Ads extends Activity {
	private AdUnitProxy mAdUnit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_layout);

		((TextView) findViewById(R.id.info_text)).setText(InstructionsActivity.getInfoText(this));
		// The banner is placed inside the info_ad RelativeLayout; the returned proxy is what the
		// lifecycle methods hand back to AdManager2.
		mAdUnit = AdManager2.getInstance().createAd(this, "ca-app-pub-0000000000000000/0000000005", AdUnit.AdType.Banner, (RelativeLayout) findViewById(R.id.info_ad));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with deactivateUnit in onPause, so each resume gets a matching pause.
		AdManager2.getInstance().activateUnit(mAdUnit);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdManager2.getInstance().deactivateUnit(mAdUnit, false);
	}
}
