/*
 * Shows the instructions layout and, from its info button, a dialog with the app name and the
 * installed version read from the package manager.
 */
package se.lantatro.android.cards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

/**
 * The rules of the game, with an info button.
 */
public class InstructionsActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions_layout);

		findViewById(R.id.instructions_info).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				openInfoDialog();
			}
		});
	}

	/** Shows the app's name and version. */
	protected void openInfoDialog() {
		// The OK button has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage(getInfoText(this))
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}

	public static String getInfoText(Context context) {
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package cannot be looked up, the version reads as a question mark instead of
			// failing.
			version = "?";
		}
		// The info_text string takes the app name and the version as its two format arguments.
		return context.getString(R.string.info_text, context.getString(R.string.app_name), version);
	}
}
