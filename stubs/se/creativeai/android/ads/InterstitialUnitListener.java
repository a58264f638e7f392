package se.creativeai.android.ads;

/**
 * Stand-in for the outside ad SDK: told when a full-screen ad is closed.
 */
public interface InterstitialUnitListener {
	public void onInterstitialClosed();
}
