package se.creativeai.android.version;

import android.app.Activity;

/**
 * Stand-in for the outside version check, which asks its server whether this version may still
 * run. There is no such server here: every version is fine.
 */
public class VersionManager {
	public interface Listener {
		public void versionOK();
	}

	public static void checkVersion(Activity activity, Listener listener, boolean showDialogs) {
		listener.versionOK();
	}
}
