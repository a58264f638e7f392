/*
 * Highscore screen with a banner in the highscore_ad layout slot. The banner is created in
 * onCreate, activated about 400 ms after each resume and deactivated on pause, around the shared
 * AdManager2 resume and pause calls.
 */
package se.lantatro.pyramid.free;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.RelativeLayout;

import se.lantatro.android.cards.HighscoreActivity;
import se.creativeai.android.ads.AdManager2;
import se.creativeai.android.ads.AdUnit;
import se.creativeai.android.ads.AdUnitProxy;

public class HighscoreActivity_Ads extends HighscoreActivity {
	
	private AdUnitProxy mAdUnit = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Created after super.onCreate so the layout holding R.id.highscore_ad is already in
        // place.
        mAdUnit = AdManager2.getInstance().createAd(this, "ca-app-pub-0000000000000000/0000000003", AdUnit.AdType.Banner, (RelativeLayout)findViewById(R.id.highscore_ad));
    }	
	
	@Override	
    protected void onResume() {
    	super.onResume();  	
    	
		AdManager2.getInstance().resume();
		
		// Activate the banner shortly after resuming, on the UI thread
		final Activity activity = this;
		// A background thread sleeps instead of blocking the UI thread. The activation itself must
		// run on the UI thread, so it is posted back with runOnUiThread. An interrupted sleep just
		// activates early.
		new Thread(new Runnable() { public void run() { 
		    try { Thread.sleep(400); } catch (InterruptedException e) { }
		    activity.runOnUiThread(new Runnable() { 
		        public void run() { 
		    
			     AdManager2.getInstance().activateUnit(mAdUnit);
		        }
		    });
		}}).start();
        
        
        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        // Deactivated before the manager is paused, the reverse of the resume order.
        AdManager2.getInstance().deactivateUnit(mAdUnit, false);
        AdManager2.getInstance().pause();
    }
    
    @Override
    protected void onDestroy() {        
    	super.onDestroy();    	
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
}
