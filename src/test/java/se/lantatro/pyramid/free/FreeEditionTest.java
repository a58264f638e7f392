/*
 * Robolectric tests of the free edition's ads, run through the Table helper on the started game
 * screen, which opens the menu at once. They check that the banner appears once the menu is left.
 * They check that after a high score entry and the statistics screen, an ad dialog must close
 * before the menu opens. They also check that choosing the ad-free answer in the consent form
 * opens the store page and finishes the game screen.
 */
package se.lantatro.pyramid.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import se.lantatro.android.cards.EnterHighscoreActivity;
import se.lantatro.pyramid.PyramidScore;
import se.lantatro.pyramid.SubActivityHandler;
import se.lantatro.pyramid.Table;

@RunWith(RobolectricTestRunner.class)
public class FreeEditionTest {
	private final Table mTable = new Table();

	@Test
	public void theBannerShowsWhileAGameIsOn() {
		ViewGroup banner = (ViewGroup) mTable.activity.findViewById(R.id.main_ad);
		// No banner shows while the menu from the start is open, and menu(0) backs out of that
		// menu.
		assertEquals(0, banner.getChildCount());
		mTable.menu(0);
		assertEquals(1, banner.getChildCount());
	}

	@Test
	public void anInterstitialComesBetweenAHighscoreEntryAndTheMenu() {
		mTable.menu(0);
		SubActivityHandler handler = Table.field(mTable.activity, "mSubActivityHandler");
		// A blank score is enough to reach the high score entry.
		handler.openEnterHighscore(new PyramidScore());
		ActivityController<EnterHighscoreActivity> enter = mTable.next(EnterHighscoreActivity.class);
		enter.get().onBackPressed();
		mTable.back(enter);
		ActivityController<se.lantatro.android.cards.StatisticsActivity> statistics = mTable.next(se.lantatro.android.cards.StatisticsActivity.class);
		statistics.get().onBackPressed();
		mTable.back(statistics);

		// Leaving statistics shows the ad first, and the menu starts only after the ad closes and
		// the looper runs.
		assertNull("no menu before the ad", shadowOf(mTable.activity).getNextStartedActivity());
		Dialog ad = ShadowDialog.getLatestDialog();
		((AlertDialog) ad).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		mTable.next(MenuActivityFree.class);
	}

	@Test
	public void adFreeInTheConsentFormOpensTheStorePage() {
		ActivityController<MenuActivityFree> menu = mTable.next(MenuActivityFree.class);
		AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
		consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Backing out of the menu hands its result to the game screen, which then starts the store
		// page and finishes.
		mTable.back(menu);

		Intent store = shadowOf(mTable.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=se.lantatro.pyramid", store.getData().toString());
		assertTrue(mTable.activity.isFinishing());
	}
}
