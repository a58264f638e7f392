/*
 * Free, ad-supported variant of the classic pyramid game screen. Ad setup waits for the version
 * check to report back through versionOK; until then the banner and interstitial fields stay null,
 * which is why the lifecycle hooks check them. The shared SubActivityHandlerFree opens the
 * ad-enabled highscore, instructions and settings screens and receives the interstitial once it
 * exists. onActivityResult catches results that ask to leave for the store page or to exit.
 */
package se.lantatro.pyramid.free;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import se.lantatro.android.gui.MenuActivity;
import se.lantatro.pyramid.ClassicPyramidActivity;
import se.lantatro.pyramid.SubActivityHandler;
import se.creativeai.android.ads.AdManager2;
import se.creativeai.android.ads.AdUnit;
import se.creativeai.android.ads.AdUnitProxy;
import se.creativeai.android.ads.InterstitialUnitProxy;
import se.creativeai.android.version.VersionManager;

public class ClassicPyramidActivityFree extends ClassicPyramidActivity {
	
	private InterstitialUnitProxy mInterstitial;
	private AdUnitProxy mAdUnit;
	
	/**
	 * Built at field initialisation with this activity as both host and listener, so
	 * createActivityHandler can return the same instance that later receives the interstitial.
	 */
	private SubActivityHandlerFree mSubActivityHandler = new SubActivityHandlerFree(this, this);
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// The trailing true and this-as-listener let VersionManager call back into versionOK,
		// where ad initialisation happens.
		VersionManager.checkVersion(this, this, true);
	}
	
	@Override 
	public void versionOK() {
		super.versionOK();
		
		AdManager2.getInstance().initialize(this, "ca-app-pub-0000000000000000~0000000000", 
				"pub-0000000000000000", true, true, null);
    	
        mAdUnit = AdManager2.getInstance().createAd(this, "ca-app-pub-0000000000000000/0000000001", AdUnit.AdType.Banner, (RelativeLayout)findViewById(R.id.main_ad));
        mInterstitial = AdManager2.getInstance().createInterstitial(this, "ca-app-pub-0000000000000000/0000000002", 60.0, 180.0, 3600.0);
        // The handler shows this interstitial only after a highscore entry. Until this line runs
        // it holds null and skips ads.
        mSubActivityHandler.setInterstitial(mInterstitial);	
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		AdManager2.getInstance().pause();	
		// Skipped when versionOK has not run yet and no banner exists.
		if (mAdUnit!=null) AdManager2.getInstance().deactivateUnit(mAdUnit, true);		
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		
		AdManager2.getInstance().destroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
	
    @Override
    protected void onStartGame() {
    	// The banner is only activated when a game starts, not on resume.
    	if (mAdUnit!=null) AdManager2.getInstance().activateUnit(mAdUnit);		
    }
	
	@Override
	protected void onResume() {	
		super.onResume();
		
		AdManager2.getInstance().resume();
	}
	
	@Override
	protected SubActivityHandler createActivityHandler() {
		return mSubActivityHandler;
	}
	
	@Override
	protected Intent getMenuIntent() {
		return new Intent(getApplicationContext(), MenuActivityFree.class);	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// Only the purchase path sets handled, so an exit request still reaches super after
		// finish().
		boolean handled = false;
		
		if (data!=null) {		
			// Did Menu want to exit to purchase upgrade to full version?
			if (data.hasExtra("open_purhcase_flow")) {
	            handled=true;
	            // Opens the store page for the package named in the marketLink string resource,
	            // then closes the game.
	            Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "market://details?id=" + getString(R.string.marketLink) ) );
	            startActivity( browse );                          
	            finish();
	        }
				
			// Menu wants to exit the game?
			else if (data.hasExtra(MenuActivity.EXIT_APPLICATION)) {
	            finish();
	        }
		}
		
		if (!handled) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}	
}
