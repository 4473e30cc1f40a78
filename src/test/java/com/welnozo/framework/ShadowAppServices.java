package com.welnozo.framework;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The native game's side of AppServices in tests: it records each call the Java code hands it.
 */
@Implements(AppServices.class)
public class ShadowAppServices {
    public static List<String> calls = new ArrayList<String>();

    @Implementation
    protected static void androidBillingNotifyPurchase(String productId, int purchaseState, int nonce) {
        calls.add("purchase " + productId + " " + purchaseState + " " + nonce);
    }

    @Implementation
    protected static void androidBillingNotifyRestore() {
        calls.add("restore");
    }
}
