package se.creativeai.android.ads;

/**
 * Stand-in for the outside ad SDK: the answer to its consent form.
 */
public interface ConsentFlowListener {
	public void onConsentCollected();
	public void onUserPrefersAdFree();
	public void onFailedToLoadConsentDialog();
}
