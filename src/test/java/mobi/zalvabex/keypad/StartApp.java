package mobi.zalvabex.keypad;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: creates the home screen as Android would, lets its main looper run until
 * the promo fetches have answered, and saves its window as target/home.png.
 * Run by: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View top = activity.findViewById(R.id.home_topapp_layout);
		View grid = activity.findViewById(R.id.home_staticad_layout);
		// The promo fetches answer off the main thread, so real sleeps are needed between idles.
		// This waits at most 50 × 100 ms = 5 s for both sections to become visible.
		for (int i = 0; i < 50 && (top.getVisibility() != View.VISIBLE || grid.getVisibility() != View.VISIBLE); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more half second and idle, so work posted after the sections appeared is done before
		// drawing.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
