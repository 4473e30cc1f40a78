package com.welnozo.framework;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Play billing, which is not rebuilt here. It answers unpaid: billing is not
 * supported, a purchase is reported to the game as not bought, and a restore restores nothing.
 */
public class BillingAndroid {
	public BillingAndroid(Context context) {
	}

	public boolean isBillingSupported() {
		return false;
	}

	public void MarkConsumable(String productId) {
	}

	public void RegisterProduct(String productId) {
	}

	public void purchaseProduct(String productId) {
		AppServices.androidBillingNotifyPurchase(productId, 0, 0);
	}

	public void restorePurchases() {
		AppServices.androidBillingNotifyRestore();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
