/*
 * Opens MainActivity the way the home screen does, lets two simulated seconds of main-thread work
 * run, then paints the window's root view into a bitmap and saves it as a PNG. NATIVE graphics
 * mode makes that drawing produce real pixels. open() is also the setup step of every
 * MainActivityTest test, so a change to it reaches them all.
 */
package com.norvetro.gujarati.anand;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start. On a phone Android opens MainActivity from the launcher; here Robolectric is that
 * host. Run with {@code mvn -B -q test -Dtest=Launcher}: it opens the app as the launcher does
 * and writes what the screen shows to target/screen.png. It is not a test (mvn test leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	/** Opens MainActivity through the manifest's launcher intent and sets it going. */
	static ActivityController<MainActivity> open() {
		// The host's part: its media player plays every sound it is given.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through create, start, resume and being made visible, so its
		// views are laid out before anything reads them.
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = open().get();
		// Robolectric's main looper is paused; idleFor moves its clock two seconds ahead and runs
		// whatever was posted within that time, so delayed screen changes show up in the picture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// Quality 100 has no effect here, because PNG is lossless.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
