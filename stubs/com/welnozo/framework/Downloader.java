package com.welnozo.framework;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Stand-in for the expansion-file download service, which is not rebuilt here: there are no
 * expansion files to fetch.
 */
public class Downloader {
	public static void init(Context context, Cocos2dxGLSurfaceView glView) {
	}
}
