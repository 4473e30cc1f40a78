package com.welnozo.framework;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Stand-in for the Amazon game controller service, a device that is not rebuilt here: it handles
 * no event, so App's own key handling runs.
 */
public class AmazonGameController {
	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
	}

	public static boolean onGenericMotionEvent(MotionEvent event) {
		return false;
	}

	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public static boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
