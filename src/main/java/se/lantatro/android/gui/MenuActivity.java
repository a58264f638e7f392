/*
 * Shows the menu buttons and answers with one boolean extra whose key names the chosen item.
 * BUTTONS and CHOICES are parallel arrays: the button at index i sends the key at index i. Each
 * click sets RESULT_OK and finishes the activity.
 */
package se.lantatro.android.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The game's menu. The chosen item goes back to the caller as a boolean result extra; Back
 * returns no data, to go on with the game.
 */
public class MenuActivity extends Activity {
	public static final String NEW_GAME = "new_game";
	public static final String OPEN_INSTRUCTIONS = "open_instructions";
	public static final String OPEN_HIGHSCORE = "open_highscore";
	public static final String OPEN_STATISTICS = "open_statistics";
	public static final String OPEN_SETTINGS = "open_settings";
	public static final String EXIT_APPLICATION = "exit_application";

	/**
	 * Must keep the same order and length as CHOICES, since onCreate pairs them by index.
	 */
	private static final int[] BUTTONS = { R.id.menu_newGame, R.id.menu_instructions, R.id.menu_highscore,
	                                       R.id.menu_statistics, R.id.menu_settings, R.id.menu_exit };
	private static final String[] CHOICES = { NEW_GAME, OPEN_INSTRUCTIONS, OPEN_HIGHSCORE,
	                                          OPEN_STATISTICS, OPEN_SETTINGS, EXIT_APPLICATION };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_layout);

		for (int i = 0; i < BUTTONS.length; ++i) {
			// A per-iteration final copy is needed because the anonymous listener can only capture
			// final locals.
			final String choice = CHOICES[i];
			findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Only the key's presence matters to the caller; the true value is never
					// compared.
					setResult(RESULT_OK, new Intent().putExtra(choice, true));
					finish();
				}
			});
		}
	}
}
