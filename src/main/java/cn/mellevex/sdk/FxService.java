/*
 * Runs the floating button as a service. onCreate builds window params at the top-left corner,
 * adds the button, and starts KTPlay from the key and secret that East2westSDK stored. The params,
 * window manager and button are static, so the static showView and hideView can be called from the
 * KTPlay availability listener. A null fw marks the button as removed.
 */
package cn.mellevex.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.ktplay.open.KTPlay;

public class FxService extends Service {
	private static final String TAG = "FxService";
	public FxService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "oncreat");
		createFloatView();
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.e(TAG, "onBind");
		// Returning null gives binding clients no interface to call; the binding still keeps the
		// service running.
		return null;
	}

	private static WindowManager.LayoutParams wmParams = null;
	private static WindowManager mWindowManager = null;
	private static FloatWindowTvView fw = null;

	private void createFloatView() {
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = getWindowManager(this);
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.x = 0;
		wmParams.y = 0;

		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		showView();

		// KTPlay starts only when init stored all three values before this service was created.
		if (East2westSDK._context != null && East2westSDK._key != null
				&& East2westSDK._secret != null) {
			KTPlay.startWithAppKey(East2westSDK._context, East2westSDK._key,
					East2westSDK._secret);
			KTPlay.setOnAvailabilityChangedListener(new KTPlay.OnAvailabilityChangedListener() {
				@Override
				public void onAvailabilityChanged(boolean isEnabled) {
					if(KTPlay.isEnabled())
					FxService.showView();
					else
					FxService.hideView();
				}
				});
		}
	}

	public static void showView() {
		// The null check on fw stops a second call from adding another view.
		if (fw == null && mWindowManager != null
				&& East2westSDK._context != null) {
			fw = new FloatWindowTvView(East2westSDK._context,
					mWindowManager.getDefaultDisplay().getWidth(),
					mWindowManager.getDefaultDisplay().getHeight(), 0);

			mWindowManager.addView(fw, wmParams); // 创建View
		}

	}

	public static void hideView() {
		if (fw != null && mWindowManager != null) {
			// Clearing fw lets a later showView add a fresh button.
			mWindowManager.removeView(fw); // 移除View
			fw = null;
		}
	}

	/**
	 * Caches the window manager in the static field on first use, so showView can reach it later.
	 */
	private static WindowManager getWindowManager(Context context) {
		// 取得系统窗体
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hideView();
		Log.e(TAG, "destroy FxService");
	}
}
