package com.welnozo.framework;

import android.app.Activity;

/**
 * Stand-in for the Google ad service, which is not rebuilt here: it shows no ads.
 */
public class GoogleAds {
	public static void init(Activity activity) {
	}

	public static void onDestroy() {
	}

	public static void onPause() {
	}

	public static void onResume() {
	}
}
