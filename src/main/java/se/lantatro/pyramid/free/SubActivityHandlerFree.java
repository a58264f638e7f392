/*
 * Routes the game's sub-screens to their ad-enabled free variants and inserts an interstitial
 * between a highscore entry and the menu. handleEnterHighscoreExit arms a one-shot flag. The next
 * callOpenMenu spends it and, if an interstitial is ready, shows it instead of the menu.
 * onInterstitialClosed then opens the menu. setInterstitial must be called before any ad can show.
 */
package se.lantatro.pyramid.free;

import android.app.Activity;
import android.content.Intent;

import se.lantatro.pyramid.SubActivityHandler;
import se.lantatro.pyramid.SubActivityHandlerListener;
import se.creativeai.android.ads.InterstitialUnitListener;
import se.creativeai.android.ads.InterstitialUnitProxy;

public class SubActivityHandlerFree extends SubActivityHandler implements InterstitialUnitListener {

	private InterstitialUnitProxy mInterstitial;
	/**
	 * Set by a highscore exit and cleared by the next menu opening, so one entry allows at most
	 * one interstitial.
	 */
	private boolean mInterstitialOpportunity = false;
	
	public SubActivityHandlerFree(Activity activity, SubActivityHandlerListener listener) {
		super(activity, listener);		
	}
	
	public void setInterstitial(InterstitialUnitProxy interstitial) {
		mInterstitial=interstitial;
	}
	
	@Override
	protected void openHighscore(boolean highlightPlace, int place) {
		Intent i = new Intent(mActivity.getApplicationContext(), HighscoreActivity_Ads.class);        		 
		if (highlightPlace) {
			// The place is only sent when highlighting is asked for, so no highlight key is
			// present otherwise.
			i.putExtra("highlight", place);        		 
		}
		i.putExtra("highscoreFile", HIGHSCORE_FILE);
		mActivity.startActivityForResult(i, OPEN_HIGHSCORE);
	}
	
	@Override
    public void openInstructions() {
        Intent i = new Intent(mActivity.getApplicationContext(), InstructionsActivity_Ads.class);        		 
        mActivity.startActivityForResult(i, OPEN_INSTRUCTIONS);
    }
	
	@Override
    public void openSettings() {
		// Records the settings' last-saved time before the screen opens, so a later save can be
		// detected by comparing against it.
		mLastSettingsSaveDate = loadSettings().getLastSaved();
		
		Intent i = new Intent(mActivity.getApplicationContext(), PyramidSettingsActivityFree.class);
		i.putExtra("settingsFile", SETTINGS_FILE);
		mActivity.startActivityForResult(i, OPEN_SETTINGS);		
    }
	
    @Override
    protected boolean handleEnterHighscoreExit(int place) {
        mInterstitialOpportunity = true;
        return super.handleEnterHighscoreExit(place);
    }   
    
    @Override
    protected boolean callOpenMenu() {
        // After a highscore entry, show an interstitial first and open the menu when it closes
        if (mInterstitialOpportunity) {
            // Cleared even when no ad is shown, so an ad that is not ready is not retried on a
            // later menu opening.
            mInterstitialOpportunity = false;

			if (mInterstitial!=null && mInterstitial.isReadyToShow()) {
            	// Registers this handler as the listener. Returning true means the menu is not
            	// opened yet.
            	mInterstitial.show(this);
            	
            	return true;
            }          
        }
        
        return super.callOpenMenu();    	        
    }

	@Override
	public void onInterstitialClosed() {
		// Calls super directly to open the menu without going through the interstitial check
		// again.
		super.callOpenMenu();	
	}
}
