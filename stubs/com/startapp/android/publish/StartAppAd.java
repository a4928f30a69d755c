/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: it serves no ads.
 * It has only the members MainActivity calls, and each of them does nothing.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppAd {

	public StartAppAd(Activity activity) {
	}

	public static void init(Activity activity, String developerId, String appId) {
	}

	/**
	 * The StartApp SDK loads and shows an interstitial ad in loadAd and showAd, but this stub does
	 * no network or display work.
	 */
	public void showAd() {
	}

	public void loadAd() {
	}

	public void onBackPressed() {
	}

	public void onPause() {
	}
}
