/*
 * Menu for the free version that runs ad consent checks on every resume. The consent listener ends
 * the menu with a result extra that ClassicPyramidActivityFree.onActivityResult reads: a purchase
 * request opens the store, and a failed consent dialog exits the game.
 */
package se.lantatro.pyramid.free;

import android.content.Intent;
import android.os.Bundle;

import se.lantatro.android.gui.MenuActivity;
import se.creativeai.android.ads.AdManager2;
import se.creativeai.android.ads.ConsentFlowListener;

public class MenuActivityFree extends MenuActivity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
    }
	
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// Rechecking takes priority. The gather flow opens only when no recheck is needed but
    	// consent still has to be collected.
    	if (AdManager2.getInstance().needsToCheckConsent()) {
			AdManager2.getInstance().recheckConsent(this);
		} else if (AdManager2.getInstance().needsToCollectConsent()) {
			AdManager2.getInstance().openGatherConsentFlow(this, new ConsentFlowListener() {  								
				@Override
				public void onConsentCollected() { }

				@Override
				public void onUserPrefersAdFree() { 
					Intent extras=new Intent();
					// Same key that ClassicPyramidActivityFree checks to open the store page and
					// finish.
					extras.putExtra("open_purhcase_flow", true);
					setResult(RESULT_OK, extras);
					MenuActivityFree.this.finish();
				}

				@Override
				public void onFailedToLoadConsentDialog() {
					Intent extras=new Intent();
					extras.putExtra(EXIT_APPLICATION, true);
					setResult(RESULT_OK, extras);
					MenuActivityFree.this.finish();
				}					
			});
		}
    }
    
    @Override
    protected void onPause() {
        super.onPause(); 
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();    	
    }
}
