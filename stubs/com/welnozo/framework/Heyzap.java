package com.welnozo.framework;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Stand-in for the Heyzap ad service, which is not rebuilt here: no ad is ever shown, so back is
 * never taken by one.
 */
public class Heyzap {
	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
	}

	public static boolean onBackPressed() {
		return false;
	}
}
