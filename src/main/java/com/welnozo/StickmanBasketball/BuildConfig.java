package com.welnozo.StickmanBasketball;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
