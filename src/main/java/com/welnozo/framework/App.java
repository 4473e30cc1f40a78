/*
 * Hosts the native game in a single Android activity. A static block loads the native libraries.
 * onCreate builds a frame holding a text field and the GL surface, then hands that surface to
 * AppServices. Lifecycle, activity-result, focus and input callbacks are then forwarded to
 * AppServices, the controller handler or native code. A second launcher instance is caught in
 * onCreate and marked invalid, after which these callbacks skip everything except, in most of
 * them, the superclass.
 */
package com.welnozo.framework;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welnozo.configuration.AppConfig;
import com.savegame.SavesRestoring;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import unnamed.banner_2;

public class App extends Cocos2dxActivity {

	private Cocos2dxGLSurfaceView mGLView;

	public FrameLayout mFrameLayout = null;

	public boolean validActivity = true;

	static {
		// Libraries load in this fixed order, with gameCore last.
		System.loadLibrary("crystax_shared");
		System.loadLibrary("gnuobjc_shared");
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("zip");
		System.loadLibrary("foundation");
	    System.loadLibrary("coregraphics");
	    // AppConfig.cocos2dVersion picks the engine library: 2 loads cocos2d-2 and any other value
	    // loads cocos2d.
	    if (AppConfig.cocos2dVersion == 2)
	    	System.loadLibrary("cocos2d-2");
	    else
		    System.loadLibrary("cocos2d");
	    System.loadLibrary("cocosdenshion");
	    System.loadLibrary("gameCore");
	}


	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent)
	{
		// AppServices sees the result before the superclass does, and an invalid instance drops
		// the result entirely.
		if (validActivity)
		{
			AppServices.onActivityResult(requestCode, resultCode, intent);

			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onBackPressed() 
	{
		// AppServices.onBackPressed returns true when the press was consumed, so default back
		// handling runs only when it returns false.
		if (validActivity)
			if (AppServices.onBackPressed() == false)
				super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These two calls run before super.onCreate and before the second-instance check, so they
		// also run for an instance that is about to finish.
		banner_2.showBanner(App.this);
		SavesRestoring.DoSmth(App.this);
		
		
		super.onCreate(savedInstanceState);
		// A launcher MAIN intent on a non-root activity means a second instance was started over
		// the running task. It is marked invalid and finished, which shows the running task, and
		// returns without a content view or mGLView, so every other callback must check
		// validActivity before using them.
		if (isTaskRoot() == false) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {

				// Logs the error 100 times when either inherited exit flag is false; the instance
				// is finished either way.
				if (exitingBaseGameActivity == false || exitingActivity == false)
				{
					for (int i = 0; i < 100; ++i)
					{
						Log.e("Framework", "***App: Main Activity is not the root. Super classes not exited correctly. FATAL ERROR****");
					}
				}
				validActivity = false;
				finish();
				return;
			}
		}
		// ensure package name is set before anything else
		super.setPackageName(getApplication().getPackageName());

		// Generate a View or ViewGroup for your content.

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		// The edit text is added first, so the GL view comes after it in the frame's child order;
		// setTextField links the two for text input.
		mFrameLayout = new FrameLayout(this);
		mFrameLayout.setLayoutParams(layoutParams);

		ViewGroup.LayoutParams layoutParamsEditTxt = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		Cocos2dxEditText editText = new Cocos2dxEditText(this);
		editText.setLayoutParams(layoutParamsEditTxt);
		mFrameLayout.addView(editText);

		mGLView = new Cocos2dxGLSurfaceView(this);
		mFrameLayout.addView(mGLView);
		mGLView.setTextField(editText); 
		this.setContentView(mFrameLayout, layoutParams);

		// init needs the finished GL view, so it comes after setContentView. It also has to
		// precede every other AppServices call, because it creates the handler and billing objects
		// they use.
		AppServices.init(this, mGLView);
		AppServices.onCreate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (validActivity) {
			AppServices.onDestroy();
		}
	}

	@Override
	public boolean onGenericMotionEvent(final MotionEvent event)
	{
		// Motion events go to the controller handler first, and an exception from it counts as
		// unconsumed. An invalid instance returns false without calling super.
		boolean retVal = false;
		if (validActivity)
		{
			try
			{
				retVal = AmazonGameController.onGenericMotionEvent(event);
			}
			catch (Exception e)
			{
			}
			if (retVal == true)
			{
				return true;
			}
			else
			{
				return super.onGenericMotionEvent(event);
			}
		}
		return retVal;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean retVal = false;
		if (validActivity)
		{
			try
			{
				retVal = AmazonGameController.onKeyDown(keyCode, event);
			}
			catch (Exception e)
			{
			}
			if (retVal == true)
			{
				return true;
			}
			else
			{
				// Back never reaches super here. It is queued onto the GL thread with queueEvent
				// so nativeOnBackKey runs alongside the renderer, and returning true marks it
				// handled.
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					mGLView.queueEvent(new Runnable() {
						@Override
						public void run() {
							nativeOnBackKey();
						}
					});

					return true;
				}
				else
				{
					return super.onKeyDown(keyCode, event);
				}
			}
		}
		return retVal;
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event)
	{
		boolean retVal = false;
		if (validActivity)
		{
			try
			{
				retVal = AmazonGameController.onKeyUp(keyCode, event);
			}
			catch (Exception e)
			{
			}
			if (retVal == true)
			{
				return true;
			}
			else
			{
				return super.onKeyUp(keyCode, event);
			}
		}
		return retVal;
	}

	@Override
	protected void onPause() {
		// An invalid instance never created mGLView, so only super runs.
		if (!validActivity)
		{
			super.onPause();
		}
		else
		{
			// The GL surface pauses before AppServices and the superclass do.
			mGLView.onPause();
			AppServices.onPause();
			super.onPause();
		}
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (validActivity) {
			// super.onResume runs first, then the GL surface and AppServices resume.
			mGLView.onResume();
			AppServices.onResume();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (validActivity) {
			AppServices.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (validActivity) {
			AppServices.onStop();
		}
	}



	/**
	 * The listener ignores every audio focus change.
	 */
	AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() 
	{
		@Override
		public void onAudioFocusChange(int focusChange) 
		{
			// at the moment - doin nothin
		}
	};




	public static native void nativeOnBackKey();

	public static native void nativeResumeAudio();

	@Override
	public void onWindowFocusChanged (boolean hasFocus)
	{
		if (validActivity)
		{
			super.onWindowFocusChanged(hasFocus);
			// Regaining focus queues nativeResumeAudio on the GL thread, and losing it does
			// nothing here. An invalid instance skips even the superclass call.
			if (hasFocus)
			{
				mGLView.queueEvent(new Runnable() {
					@Override
					public void run() {
						nativeResumeAudio();
					}
				});	
			}
		}
	}
}
