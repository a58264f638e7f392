package se.creativeai.android.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

/**
 * Stand-in for the outside ad SDK's manager. There is no ad network here: banners are plain
 * views, the interstitial a plain dialog, and the consent form a plain dialog whose answer is
 * kept in the app's preferences.
 */
public class AdManager2 {
	private static final String PREFERENCES = "ad_consent";
	private static final String CONSENT_COLLECTED = "collected";
	private static final AdManager2 sInstance = new AdManager2();

	private SharedPreferences mPreferences = null;

	public static AdManager2 getInstance() {
		return sInstance;
	}

	public void initialize(Activity activity, String appId, String publisherId, boolean personalized, boolean askConsent, String testDevice) {
		mPreferences = preferences(activity);
	}

	private static SharedPreferences preferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public AdUnitProxy createAd(Activity activity, String unitId, AdUnit.AdType type, RelativeLayout container) {
		return new AdUnitProxy(container);
	}

	public InterstitialUnitProxy createInterstitial(Activity activity, String unitId, double firstDelay, double minInterval, double maxInterval) {
		return new InterstitialUnitProxy(activity);
	}

	public void activateUnit(AdUnitProxy unit) {
		unit.setActive(true);
	}

	public void deactivateUnit(AdUnitProxy unit, boolean destroy) {
		unit.setActive(false);
	}

	/** Nothing loads in the background, so there is nothing to pause, resume or free. */
	public void pause() {}

	public void resume() {}

	public void destroy() {}

	public boolean needsConsent() {
		return true;
	}

	/** Without a consent server there is no earlier answer to refresh. */
	public boolean needsToCheckConsent() {
		return false;
	}

	public void recheckConsent(Activity activity) {}

	public boolean needsToCollectConsent() {
		return mPreferences == null || !mPreferences.getBoolean(CONSENT_COLLECTED, false);
	}

	public void openGatherConsentFlow(final Activity activity, final ConsentFlowListener listener) {
		if (activity.isFinishing()) {
			listener.onFailedToLoadConsentDialog();
			return;
		}
		new AlertDialog.Builder(activity)
			.setMessage("This free edition shows ads. Do you agree, or would you rather have the ad-free edition?")
			.setCancelable(false)
			.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					preferences(activity).edit().putBoolean(CONSENT_COLLECTED, true).apply();
					listener.onConsentCollected();
				}
			})
			.setNegativeButton("Ad free", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onUserPrefersAdFree();
				}
			})
			.show();
	}
}
