package se.lantatro.pyramid.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would: the game screen, then the menu it opens. Writes a picture
 * of each to target/screens/. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Activity game = Robolectric.buildActivity(ClassicPyramidActivityFree.class).setup().get();
		Intent menuIntent = shadowOf(game).getNextStartedActivityForResult().intent;
		Activity menu = Robolectric.buildActivity(MenuActivityFree.class, menuIntent).setup().get();
		shot(game, "game");
		shot(menu, "menu");
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	static File shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file.getPath());
		return file;
	}
}
