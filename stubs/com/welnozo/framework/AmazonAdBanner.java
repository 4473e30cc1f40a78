package com.welnozo.framework;

import android.app.Activity;

/**
 * Stand-in for the Amazon banner ad service, which is not rebuilt here: it shows no banner.
 */
public class AmazonAdBanner {
	public static void init(Activity activity) {
	}
}
