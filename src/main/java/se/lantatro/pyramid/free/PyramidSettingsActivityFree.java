/*
 * Settings screen of the free version with an EU consent link. The link is hidden when AdManager2
 * reports no consent is needed. Tapping it reopens the consent flow. A request to go ad-free
 * finishes this screen with the purchase extra, which reaches ClassicPyramidActivityFree through
 * the result of OPEN_SETTINGS.
 */
package se.lantatro.pyramid.free;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import se.lantatro.pyramid.PyramidSettingsActivity;
import se.creativeai.android.ads.AdManager2;
import se.creativeai.android.ads.ConsentFlowListener;

public class PyramidSettingsActivityFree extends PyramidSettingsActivity {
	
	private TextView mEUConsentLink;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mEUConsentLink = (TextView)findViewById(R.id.gameSettings_euConsentLink);
        mEUConsentLink.setOnClickListener(onOpenAdConsentDialog);
        
        // Checked once in onCreate. The link's visibility is not updated again on resume.
        if (!AdManager2.getInstance().needsConsent()) {
        	mEUConsentLink.setVisibility(View.GONE);
        }
    }
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
    }
	
	@Override
    protected void onResume() {
		super.onResume();
	}
	
	
	@Override
    protected void onPause() {
        super.onPause();
    }
	
	@Override
    protected void onDestroy() {        
    	super.onDestroy();
    }
	
	private View.OnClickListener onOpenAdConsentDialog = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			AdManager2.getInstance().openGatherConsentFlow(PyramidSettingsActivityFree.this, new ConsentFlowListener() {  								
				@Override
				public void onConsentCollected() { }

				@Override
				public void onUserPrefersAdFree() { 
					Intent extras=new Intent();
					// Same result key the menu uses, so the game activity handles both alike.
					extras.putExtra("open_purhcase_flow", true);
					setResult(RESULT_OK, extras);
					PyramidSettingsActivityFree.this.finish();
				}

				@Override
				public void onFailedToLoadConsentDialog() { }					
			});
		}
	};
}
