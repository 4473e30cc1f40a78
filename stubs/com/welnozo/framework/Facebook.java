package com.welnozo.framework;

import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Stand-in for the Facebook sign-in and social service, which is not rebuilt here: no one is
 * signed in, so the game is never liked.
 */
public class Facebook {
	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
	}

	public static boolean checkForWelnozoLike() {
		return false;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void onResume() {
	}
}
