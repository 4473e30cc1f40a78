package com.welnozo.framework;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Stand-in for the Google analytics service, which is not rebuilt here: nothing is tracked.
 */
public class GoogleAnalyticsWrapper {
	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
	}
}
