/*
 * Edits the game's settings through a form. onCreate loads a CardGameSettings from the file named
 * in the intent's "settingsFile" extra. setupLayout copies its values into the radio buttons,
 * spinners, seek bar and check boxes, and only then attaches the listeners. Each listener writes
 * the user's change into the shared mSettings object and raises mSettingsChanged. onPause writes
 * the object back to the same file only when that flag is set. Every view lookup is null-checked,
 * so a layout without a given control just skips it.
 */
package se.lantatro.pyramid;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import se.lantatro.android.cards.CardGameSettings;
import se.lantatro.android.cards.CardResources;

public class PyramidSettingsActivity extends Activity {
	
	/**
	 * File name passed by the caller; the same name is used for loading in onCreate and for saving
	 * in onPause.
	 */
	private String mSettingsFile = null;
	/**
	 * Stays null when the activity starts without an intent; setupLayout then sets up nothing, so
	 * no listener can fire.
	 */
	private CardGameSettings mSettings = null;
	/**
	 * Supplies the card backside and table names offered by the two spinners; it is created in
	 * onCreate before setupLayout needs it.
	 */
	private CardResources mCardResources = null;
	/**
	 * Raised by the listeners once the user edits a value and never cleared, so after one edit
	 * every later pause saves.
	 */
	private boolean mSettingsChanged = false;
	
	View.OnClickListener onBackClicked = new View.OnClickListener() {
		public void onClick(View view) {
			finish();
		}
	};
    
    /**
     * Maps the checked radio id to one of the three turn modes; any other id leaves both the
     * settings and the flag untouched.
     */
    private RadioGroup.OnCheckedChangeListener onTurnSettingsChanged = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.settings_radio_turnThree) {
				mSettings.setTurnThree();
				mSettingsChanged = true;
			}
			else if (checkedId == R.id.settings_radio_turnOne) {
				mSettings.setTurnOne();
				mSettingsChanged = true;
			}
			else if (checkedId == R.id.settings_radio_turnThreeAndOne) {
				mSettings.setTurnThreeAndOne();
				mSettingsChanged = true;
			}			
		}
    };
    
    /**
     * Compares by display name, so a selection that matches the stored backside, such as the one a
     * spinner reports for its initial position, does not count as a change.
     */
    private AdapterView.OnItemSelectedListener onCardBacksideChanged = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			if (!mSettings.getCardBackside().equals(parent.getItemAtPosition(pos).toString())) {
				mSettings.setCardBackside(parent.getItemAtPosition(pos).toString());
				mSettingsChanged = true;
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {}    	
    };
    /**
     * Same equality guard as the backside spinner, applied to the table name.
     */
    private AdapterView.OnItemSelectedListener onCardTableChanged = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			if (!mSettings.getCardTable().equals(parent.getItemAtPosition(pos).toString())) {
				mSettings.setCardTable(parent.getItemAtPosition(pos).toString());
				mSettingsChanged = true;
			}
		}
	
		public void onNothingSelected(AdapterView<?> parent) {}    	
    };
    
    /**
     * The check box listeners flag a change on every toggle, even one that restores the original
     * value.
     */
    private CompoundButton.OnCheckedChangeListener onAllowZoomChanged = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			mSettings.setZoomAllowed(isChecked);
			mSettingsChanged = true;
		}	
    };
    private CompoundButton.OnCheckedChangeListener onPlaySoundsChanged = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			mSettings.setPlaySounds(isChecked);
			mSettingsChanged = true;
		}	
    };
    private CompoundButton.OnCheckedChangeListener onPlayWithHiddenCards = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			mSettings.setPlayWithHiddenCards(isChecked);
			mSettingsChanged = true;
		}	
    };
    
    /**
     * Progress counts tenths of the card speed, so progress 15 stores 1.5; progress 0 is ignored,
     * so this bar never sets the stored speed to zero.
     */
    private SeekBar.OnSeekBarChangeListener onCardSpeedChanged = new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (progress > 0) {
				mSettings.setCardSpeed(progress * 0.1);
				mSettingsChanged = true;
			}
		}
		public void onStartTrackingTouch(SeekBar seekBar) {}
		public void onStopTrackingTouch(SeekBar seekBar) {}    	
    };
    
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        // Created before setupLayout, which reads the backside and table names from it.
        mCardResources = new PyramidCardResources(getApplicationContext());
        TextView backButton = (TextView) findViewById(R.id.settingsBackButton);
        if (backButton != null) {
        	backButton.setOnClickListener(onBackClicked);
        }
        
        if (getIntent() != null) {
            mSettingsFile = getIntent().getStringExtra("settingsFile");
            mSettings = CardGameSettings.load(getApplicationContext(), mSettingsFile, PyramidSettings.class);
    	}
        setupLayout();
    }
    
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    public void setupLayout() {
        if (mSettings != null) {
        	
        	RadioButton radioButtonTurnThree = (RadioButton) findViewById(R.id.settings_radio_turnThree);
        	RadioButton radioButtonTurnOne = (RadioButton) findViewById(R.id.settings_radio_turnOne);
        	RadioButton radioButtonTurnThreeAndOne = (RadioButton) findViewById(R.id.settings_radio_turnThreeAndOne);
        	RadioGroup groupTurn = (RadioGroup) findViewById(R.id.settings_radioGroup_turnSettings);
        	
        	// The stored turn mode is applied before the group listener is attached, so restoring
        	// it does not mark the settings as changed; the seek bar and check boxes follow the
        	// same order.
        	if (groupTurn != null && radioButtonTurnThree != null && radioButtonTurnOne != null && radioButtonTurnThreeAndOne != null) {
            	radioButtonTurnThree.setChecked(mSettings.getTurnThree());
            	radioButtonTurnOne.setChecked(mSettings.getTurnOne());
            	radioButtonTurnThreeAndOne.setChecked(mSettings.getTurnThreeAndOne());
            	groupTurn.setOnCheckedChangeListener(onTurnSettingsChanged);
        	}
        	
        	Spinner spinnerCardBackside = (Spinner) findViewById(R.id.settings_cardBackside);
            if (spinnerCardBackside != null) {
            	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mCardResources.getCardBacksideNameArray());
            	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            	// getPosition gives -1 for a stored name that is not in the resource list; the
            	// spinner then keeps its default first entry.
            	int selection = adapter.getPosition(mSettings.getCardBackside());
            	spinnerCardBackside.setAdapter(adapter);
            	if (selection >= 0) {
            		spinnerCardBackside.setSelection(selection);
            	}
            	spinnerCardBackside.setOnItemSelectedListener(onCardBacksideChanged);
            }
            
            Spinner spinnerCardTable = (Spinner) findViewById(R.id.settings_cardTable);
            if (spinnerCardTable != null) {
            	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mCardResources.getCardTableNameArray());
            	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            	int selection = adapter.getPosition(mSettings.getCardTable());
            	spinnerCardTable.setAdapter(adapter);
            	if (selection >= 0) {
            		spinnerCardTable.setSelection(selection);
            	}
            	spinnerCardTable.setOnItemSelectedListener(onCardTableChanged);
            }
            
            SeekBar seekBarCardSpeed = (SeekBar) findViewById(R.id.settings_cardSpeed);
            if (seekBarCardSpeed != null) {
            	// The bar works in tenths: a maximum speed of 3.0 would give 30 steps, and the int
            	// cast turns a stored 1.25 into progress 12.
            	seekBarCardSpeed.setMax((int)(CardGameSettings.getMaxCardSpeed() * 10.0));
            	seekBarCardSpeed.setProgress((int)(mSettings.getCardSpeed() * 10.0));
            	seekBarCardSpeed.setOnSeekBarChangeListener(onCardSpeedChanged);
            }
            
            CheckBox checkboxAllowZoom = (CheckBox) findViewById(R.id.settings_allowZoom);
            if (checkboxAllowZoom != null) {
            	checkboxAllowZoom.setChecked(mSettings.getZoomAllowed());
            	checkboxAllowZoom.setOnCheckedChangeListener(onAllowZoomChanged);
            }
            CheckBox checkboxPlaySounds = (CheckBox) findViewById(R.id.settings_playSounds);
            if (checkboxPlaySounds != null) {
            	checkboxPlaySounds.setChecked(mSettings.getPlaySounds());
            	checkboxPlaySounds.setOnCheckedChangeListener(onPlaySoundsChanged);
            }
            CheckBox checkboxPlayWithHiddenCards = (CheckBox) findViewById(R.id.settings_playWithHiddenCards);
            if (checkboxPlayWithHiddenCards != null) {
            	checkboxPlayWithHiddenCards.setChecked(mSettings.getPlayWithHiddenCards());
            	checkboxPlayWithHiddenCards.setOnCheckedChangeListener(onPlayWithHiddenCards);
            }
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Writing only when flagged avoids rewriting the file after a visit with no edits.
    	if (mSettingsChanged) {
    		mSettings.save(getApplicationContext(), mSettingsFile);
    	}
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
}
