package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the cocos2d-x engine's GL view; no renderer is rebuilt here, so there is no GL
 * thread, and queued events run on the main thread.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private Cocos2dxEditText textField;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void setTextField(Cocos2dxEditText textField) {
		this.textField = textField;
	}

	@Override
	public void queueEvent(Runnable event) {
		new Handler(Looper.getMainLooper()).post(event);
	}
}
