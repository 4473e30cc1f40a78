package com.welnozo.framework;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Stand-in for the Google Play games sign-in service, which is not rebuilt here.
 */
public class GooglePlayServices {
	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
	}
}
