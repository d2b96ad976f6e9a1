/*
 * Follows the launcher's path from the application class through the splash screen to the main
 * screen, printing each screen it reaches. It then renders the main screen into a PNG using native
 * graphics. waitFor is shared with AppTest: it checks a condition, sleeps 100 ms and idles the
 * main looper, repeating until the condition holds or the tries run out.
 */
package cyvera.gunsmodformcpe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as a phone's launcher does, prints each screen it reaches, saves target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	/** Idles the main looper until done, a minute at most: ads answer from other threads. */
	static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// 600 tries of 100 ms give the one-minute cap; the final call still returns true if the
		// last idle made the condition come true.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done.getAsBoolean();
	}

	@Test
	public void launcherStartsTheSplashThatOpensTheMainScreen() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof Statisticsmetric);
		// The launch intent comes from the package manager, so this check follows whichever
		// activity the manifest marks as the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cyvera.gunsmodformcpe");
		assertEquals(".SplashActivity", launch.getComponent().getShortClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		System.out.println("Screen: SplashActivity");
		// The test waits until the splash screen finishes, then expects the intent it started to
		// target the main screen.
		assertTrue(waitFor(splash::isFinishing));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(".MainEkran", next.getComponent().getShortClassName());
		View screen = Robolectric.buildActivity(MainEkran.class, next).setup().get().getWindow().getDecorView();
		System.out.println("Screen: MainEkran");

		// The bitmap takes the size of the laid-out decor view, at 4 bytes a pixel in ARGB_8888.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// PNG is lossless, so quality 100 has no effect. FileOutputStream creates no folders, so
		// the target folder must already exist.
		picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main-screen.png"));
	}
}
