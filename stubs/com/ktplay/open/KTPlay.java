package com.ktplay.open;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the KTPlay social and sign-in service, which is not rebuilt here: once started with
 * an app key it is enabled, and show() only says so in a toast.
 */
public class KTPlay {
	private static Context context;
	private static boolean enabled = false;

	public interface OnAvailabilityChangedListener {
		public void onAvailabilityChanged(boolean isEnabled);
	}

	public static void startWithAppKey(Context appContext, String appKey, String appSecret) {
		context = appContext;
		enabled = true;
	}

	public static void setOnAvailabilityChangedListener(OnAvailabilityChangedListener listener) {
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void show() {
		if (context != null) {
			Toast.makeText(context, "KTPlay", Toast.LENGTH_SHORT).show();
		}
	}

	public static void onPause(Context activity) {
	}

	public static void onResume(Context activity) {
	}
}
