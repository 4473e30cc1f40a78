package com.welnozo.framework;

import android.content.Context;

/**
 * Stand-in for Amazon in-app purchasing, which is not rebuilt here. Like BillingAndroid it answers
 * unpaid: billing is not supported, a purchase is reported to the game as not bought, and a
 * restore restores nothing.
 */
public class BillingAmazon extends BillingAndroid {
	public BillingAmazon(Context context) {
		super(context);
	}

	public void onResume() {
	}
}
