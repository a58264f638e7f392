/*
 * Callbacks through which SubActivityHandler asks its host to show the menu or react to changed
 * settings.
 */
package se.lantatro.pyramid;

public interface SubActivityHandlerListener {
	public void onOpenMenu();
	public void onSettingsChanged();
}
