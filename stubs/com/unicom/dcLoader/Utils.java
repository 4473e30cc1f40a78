package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for the carrier billing SDK, which is not rebuilt here: it is initialised and never
 * reports a payment.
 */
public class Utils {
	private static Utils instance;

	public interface UnipayPayResultListener {
		public void PayResult(String code, int flag, int flag1, String error);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}
}
