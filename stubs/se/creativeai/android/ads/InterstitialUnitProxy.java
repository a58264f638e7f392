package se.creativeai.android.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for the outside ad SDK's full-screen ad: always ready, shown as a plain dialog.
 */
public class InterstitialUnitProxy {
	private final Activity mActivity;

	InterstitialUnitProxy(Activity activity) {
		mActivity = activity;
	}

	public boolean isReadyToShow() {
		return true;
	}

	public void show(final InterstitialUnitListener listener) {
		new AlertDialog.Builder(mActivity)
			.setMessage("Ad")
			.setPositiveButton("Close", null)
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					listener.onInterstitialClosed();
				}
			})
			.show();
	}
}
