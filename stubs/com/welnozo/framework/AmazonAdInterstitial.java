package com.welnozo.framework;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Stand-in for the Amazon interstitial ad service, which is not rebuilt here: it shows no ads.
 */
public class AmazonAdInterstitial {
	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
	}

	public static void onPause() {
	}

	public static void onResume() {
	}
}
