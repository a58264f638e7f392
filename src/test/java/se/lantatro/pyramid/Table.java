package se.lantatro.pyramid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import se.lantatro.android.cards.CardGameView;
import se.lantatro.android.cards.UIPile;
import se.lantatro.pyramid.free.ClassicPyramidActivityFree;

/** Test helper: the started game screen, its parts, and taps where its cards are drawn. */
public class Table {
	public final ClassicPyramidActivity activity;
	public final CardGameView view;
	public final PyramidGame game;

	public Table() {
		activity = Robolectric.buildActivity(ClassicPyramidActivityFree.class).setup().get();
		view = (CardGameView) activity.findViewById(R.id.main_gameView);
		game = field(activity, "mGame");
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (ReflectiveOperationException e) {
				// Look in the superclass.
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** Opens the screen the game screen started last, which must be of the type. */
	public <T extends Activity> ActivityController<T> next(Class<T> type) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		Assert.assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup();
	}

	/** Leaves a finished screen and hands its result to the game screen. */
	public void back(ActivityController<? extends Activity> screen) {
		ShadowActivity shadow = shadowOf(screen.get());
		screen.pause().stop();
		shadowOf(activity).receiveResult(screen.get().getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	/** Chooses a menu item, from the menu the game screen opened last. */
	public void menu(int item) {
		ActivityController<se.lantatro.pyramid.free.MenuActivityFree> menu = next(se.lantatro.pyramid.free.MenuActivityFree.class);
		if (item == 0)
			menu.get().onBackPressed();
		else
			menu.get().findViewById(item).performClick();
		back(menu);
	}

	public PyramidEngine engine() {
		return field(activity, "mEngine");
	}

	public UIPile pile(String name) {
		return field(engine(), name);
	}

	public void tap(float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	public void tap(String pile, int index) {
		PointF at = pile(pile).getCardPosition(index);
		tap(at.x, at.y);
	}

	public void tapSlot(int index) {
		tap("mPyramidPile", index);
	}

	/** Taps the stock at fy from its top (0) to its bottom (1). */
	public void tapStock(float fy) {
		UIPile stock = pile("mStockPile");
		tap(stock.getX(), stock.getY() + (fy - 0.5f) * engine().getCardSize().y);
	}

	public void tapWasteTop() {
		tap("mWastePile", game.getWastePile().getSize() - 1);
	}

	/** Lets the game screen run for the seconds. */
	public void play(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}
}
