/*
 * Each test gets a fresh MainActivity from Launcher.open, clicks its controls with performClick,
 * and checks state through Robolectric shadows. It checks the resource an image or background was
 * made from, and the source and state of the activity's MediaPlayer. The tests read the activity's
 * fields iv_animals, soundPlayer, next, previous, play and playall directly, so those must stay
 * visible to this package. Play-all tests sleep for real, so each takes a few seconds.
 */
package com.norvetro.gujarati.anand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.EnumSet;

/** One test a job of ../shared/JOBS.md, each through MainActivity as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void open() {
		controller = Launcher.open();
		activity = controller.get();
	}

	/**
	 * Letter n is shown as drawable i_n with sound so_n. Both ids are compared as recorded when
	 * the drawable and the player were created.
	 */
	private void assertLetter(int image, int sound) {
		assertEquals(image, shadowOf(activity.iv_animals.getDrawable()).getCreatedFromResId());
		assertEquals(sound, shadowOf(activity.soundPlayer).getSourceResId());
		// Started; a short sound may have played to its end while the test waited.
		assertTrue(EnumSet.of(State.STARTED, State.PLAYBACK_COMPLETED).contains(shadowOf(activity.soundPlayer).getState()));
	}

	/** Waits past the play-all timer's first step (real time), then runs what it posted. */
	private void waitForFirstPlayAllStep() throws InterruptedException {
		// If the sleep ends before the first step, idle finds nothing to run, and the next
		// assertLetter still sees letter 1.
		Thread.sleep(2300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int playAllArt() {
		// The background resource shows play-all's state: stop while it runs, play_all while it is
		// off.
		return shadowOf(activity.playall.getBackground()).getCreatedFromResId();
	}

	@Test
	public void opensFullScreenOnFirstLetter() {
		assertLetter(R.drawable.i_1, R.raw.so_1);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void nextButtonAndImageTapStepForward() {
		MediaPlayer first = activity.soundPlayer;
		activity.next.performClick();
		assertLetter(R.drawable.i_2, R.raw.so_2);
		// Stopped and released, so no player is left open.
		assertEquals(State.END, shadowOf(first).getState());
		// A non-null animation means the step started a view animation on the image.
		assertNotNull(activity.iv_animals.getAnimation());

		activity.iv_animals.performClick();
		assertLetter(R.drawable.i_3, R.raw.so_3);
	}

	@Test
	public void previousFromFirstWrapsToLastAndNextWrapsBack() {
		activity.previous.performClick();
		// Letters run from 1 to 34 in a ring: previous from 1 gives 34, and next from 34 gives 1.
		assertLetter(R.drawable.i_34, R.raw.so_34);
		activity.next.performClick();
		assertLetter(R.drawable.i_1, R.raw.so_1);
	}

	@Test
	public void playReplaysTheCurrentLetter() {
		activity.next.performClick();
		MediaPlayer before = activity.soundPlayer;
		activity.play.performClick();
		assertLetter(R.drawable.i_2, R.raw.so_2);
		assertEquals(State.END, shadowOf(before).getState());
	}

	@Test
	public void playAllStepsByItselfUntilTappedAgain() throws InterruptedException {
		activity.playall.performClick();
		assertEquals(R.drawable.stop, playAllArt());
		waitForFirstPlayAllStep();
		assertLetter(R.drawable.i_2, R.raw.so_2);

		activity.playall.performClick();
		assertEquals(R.drawable.play_all, playAllArt());
		// Started again it needs a fresh timer; stopped at once, no letter comes.
		activity.playall.performClick();
		activity.playall.performClick();
		waitForFirstPlayAllStep();
		// Still being on letter 2 shows that the timer, once stopped, posted no step during the
		// wait.
		assertLetter(R.drawable.i_2, R.raw.so_2);
	}

	@Test
	public void leavingStopsSoundAndPlayAllAndBackCloses() throws InterruptedException {
		activity.playall.performClick();
		controller.pause().stop();
		// The state is STOPPED, not END as after a step, so leaving stops the player without
		// releasing it.
		assertEquals(State.STOPPED, shadowOf(activity.soundPlayer).getState());
		waitForFirstPlayAllStep();
		// Still being on letter 1 after the wait shows that leaving also ended play-all.
		assertEquals(R.drawable.i_1, shadowOf(activity.iv_animals.getDrawable()).getCreatedFromResId());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
