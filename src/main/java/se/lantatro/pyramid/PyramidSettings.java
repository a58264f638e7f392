/*
 * Game settings for this game; its constructor switches on the turn-three mode.
 */
package se.lantatro.pyramid;

import se.lantatro.android.cards.CardGameSettings;

public class PyramidSettings extends CardGameSettings {
	private static final long serialVersionUID = 1L;

	public PyramidSettings() {
		setTurnThree();
	}
}
