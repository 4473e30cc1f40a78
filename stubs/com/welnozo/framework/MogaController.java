package com.welnozo.framework;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Stand-in for the Moga controller service, a device that is not rebuilt here.
 */
public class MogaController {
	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
	}

	public static void onPause() {
	}

	public static void onResume() {
	}
}
