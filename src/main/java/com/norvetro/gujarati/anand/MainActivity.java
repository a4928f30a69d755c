/*
 * Shows a cycle of 34 numbered images, each paired with a sound clip, and plays the clip whenever
 * the image changes. The next and previous buttons, taps on the image and a timed play-all mode
 * all move the shared position counter. goToNextLatter and goToPreviousLatter wrap that counter
 * between 1 and 34, then latterAndSound maps it to a drawable and sound pair, which
 * setLatterAndPlaySound shows on one shared MediaPlayer. Play-all runs a Timer whose ticks are
 * posted through a Handler. The lifecycle methods stop playback and pass events to the StartApp ad
 * object.
 */
package com.norvetro.gujarati.anand;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.startapp.android.publish.StartAppAd;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements View.OnClickListener {

	Button next, previous, play, playall;
	ImageView iv_animals;
	MediaPlayer soundPlayer;
	/**
	 * Current item number, kept within 1..34 by the wrap checks in the navigation methods.
	 */
	int position = 1;

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted from the
	 * timer thread run there and may change views.
	 */
	Handler handler = new Handler();
	Timer timer  = new Timer();
	Animation animFadein;
	/**
	 * True while the play-all timer is scheduled; playAll reads it to choose between starting and
	 * stopping.
	 */
	Boolean isallplaying = false;
	private Timer myTimer;

	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID"); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		next = findViewById(R.id.btn_next);
		previous = findViewById(R.id.btn_previous);
		iv_animals = findViewById(R.id.iv_animals);
		play = findViewById(R.id.btn_play);
		playall = findViewById(R.id.btn_playall);
		next.setOnClickListener(this);
		previous.setOnClickListener(this);
		play.setOnClickListener(this);
		playall.setOnClickListener(this);

		// Starts the sound for item 1 to match the initial value of position.
		soundPlayer = MediaPlayer.create(MainActivity.this, R.raw.so_1);
		soundPlayer.start();



		// The image advances like the next button but through its own listener, so the fade-in set
		// up in onClick is not applied.
		iv_animals.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToNextLatter();
			}
		});
		
		startAppAd.showAd();
        startAppAd.loadAd();
		
		animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

	}

	@Override
	public void onBackPressed(){
		// The ad object gets the back press before the default handling finishes the activity.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}
	@Override
	public void onPause(){
		super.onPause();
		startAppAd.onPause();
	}
	@Override
	protected void onStop() {
		// When the activity leaves the screen, the sound and any play-all timer stop; if no player
		// exists, nothing is done.
		if(soundPlayer!=null){
			soundPlayer.stop();
			timer.cancel();
			// The cancelled timer is gone, so play-all shows as stopped and the next tap starts it.
			isallplaying = false;
			playall.setBackgroundResource(R.drawable.play_all);
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		soundPlayer.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The fade-in runs on every button tap, before the dispatch below, whichever button was
		// pressed.
		iv_animals.setAnimation(animFadein);
		animFadein.start();
		
		if (v.getId() == next.getId()) {
			goToNextLatter();
		}else if (v.getId() == previous.getId()) {
			goToPreviousLatter();
		}else if (v.getId() == play.getId()) {
			// Replays the current item without moving position.
			latterAndSound(position);
		}else if (v.getId() == playall.getId()) {
			playAll();
		}

	}

	private void playAll() {

		if(isallplaying){
			isallplaying=false;
			playall.setBackgroundResource(R.drawable.play_all);
			// A cancelled java.util.Timer cannot schedule again, so the else branch builds a fresh
			// one each time play-all starts.
			timer.cancel();
		}else{
			isallplaying = true;
			playall.setBackgroundResource(R.drawable.stop);
			timer = new Timer();
			// The first advance comes after 2000 ms and then one every 8000 ms. The task runs on
			// the timer's own thread, so it only posts updateRunnable to the handler.
			timer.schedule(new TimerTask() {          
				@Override
				public void run() {
					handler.post(updateRunnable);
				}
			}, 2000, 8000);
		}
	}
	final Runnable updateRunnable = new Runnable() {
		public void run() {
			goToNextLatter();
		}
	};
	private void goToPreviousLatter() {
		// Wraps from 1 back to 34: previous at item 1 shows item 34, and at item 5 shows item 4.
		if(position==1){
			position=34;
		}else{
			position--;
		}
		latterAndSound(position);
	}



	private void goToNextLatter() {

		// Wraps from 34 to 1, so play-all loops through the items until it is stopped.
		if(position==34){
			position=1;
		}else{
			position++;
		}
		latterAndSound(position);

	}

	private void latterAndSound(int position) {

		// Each case pairs drawable i_N with sound so_N; a value outside 1..34 matches no case and
		// leaves image and sound unchanged.
		switch (position) {

		case 1:
			setLatterAndPlaySound(R.drawable.i_1,R.raw.so_1);
			break;
		case 2:
			setLatterAndPlaySound(R.drawable.i_2,R.raw.so_2);
			break;
		case 3:
			setLatterAndPlaySound(R.drawable.i_3,R.raw.so_3);
			break;
		case 4:
			setLatterAndPlaySound(R.drawable.i_4,R.raw.so_4);
			break;
		case 5:
			setLatterAndPlaySound(R.drawable.i_5,R.raw.so_5);
			break;
		case 6:
			setLatterAndPlaySound(R.drawable.i_6,R.raw.so_6);
			break;
		case 7:
			setLatterAndPlaySound(R.drawable.i_7,R.raw.so_7);
			break;
		case 8:
			setLatterAndPlaySound(R.drawable.i_8,R.raw.so_8);
			break;
		case 9:
			setLatterAndPlaySound(R.drawable.i_9,R.raw.so_9);
			break;

		case 10:
			setLatterAndPlaySound(R.drawable.i_10,R.raw.so_10);
			break;
		case 11:
			setLatterAndPlaySound(R.drawable.i_11,R.raw.so_11);
			break;
		case 12:
			setLatterAndPlaySound(R.drawable.i_12,R.raw.so_12);
			break;
		case 13:
			setLatterAndPlaySound(R.drawable.i_13,R.raw.so_13);
			break;
		case 14:
			setLatterAndPlaySound(R.drawable.i_14,R.raw.so_14);
			break;
		case 15:
			setLatterAndPlaySound(R.drawable.i_15,R.raw.so_15);
			break;
		case 16:
			setLatterAndPlaySound(R.drawable.i_16,R.raw.so_16);
			break;
		case 17:
			setLatterAndPlaySound(R.drawable.i_17,R.raw.so_17);
			break;
		case 18:
			setLatterAndPlaySound(R.drawable.i_18,R.raw.so_18);
			break;
		case 19:
			setLatterAndPlaySound(R.drawable.i_19,R.raw.so_19);
			break;

		case 20:
			setLatterAndPlaySound(R.drawable.i_20,R.raw.so_20);
			break;
		case 21:
			setLatterAndPlaySound(R.drawable.i_21,R.raw.so_21);
			break;
		case 22:
			setLatterAndPlaySound(R.drawable.i_22,R.raw.so_22);
			break;
		case 23:
			setLatterAndPlaySound(R.drawable.i_23,R.raw.so_23);
			break;
		case 24:
			setLatterAndPlaySound(R.drawable.i_24,R.raw.so_24);
			break;
		case 25:
			setLatterAndPlaySound(R.drawable.i_25,R.raw.so_25);
			break;
		case 26:
			setLatterAndPlaySound(R.drawable.i_26,R.raw.so_26);
			break;
		case 27:
			setLatterAndPlaySound(R.drawable.i_27,R.raw.so_27);
			break;
		case 28:
			setLatterAndPlaySound(R.drawable.i_28,R.raw.so_28);
			break;
		case 29:
			setLatterAndPlaySound(R.drawable.i_29,R.raw.so_29);
			break;

		case 30:
			setLatterAndPlaySound(R.drawable.i_30,R.raw.so_30);
			break;
		case 31:
			setLatterAndPlaySound(R.drawable.i_31,R.raw.so_31);
			break;
		case 32:
			setLatterAndPlaySound(R.drawable.i_32,R.raw.so_32);
			break;
		case 33:
			setLatterAndPlaySound(R.drawable.i_33,R.raw.so_33);
			break;
		case 34:
			setLatterAndPlaySound(R.drawable.i_34,R.raw.so_34);
			break;


		}
	}


	private void setLatterAndPlaySound(int latterResource,int soundResource ) {
		// The old player is stopped and released before the field is replaced, so two sounds never
		// overlap and no player is left open.
		soundPlayer.stop();
		soundPlayer.release();
		iv_animals.setImageResource(latterResource);
		// The new player is stored in the field, so the next swap, onStop and onDestroy act on it.
		soundPlayer = MediaPlayer.create(MainActivity.this, soundResource);
		soundPlayer.start();
	}

}
