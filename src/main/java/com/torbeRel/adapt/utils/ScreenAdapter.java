package com.torbeRel.adapt.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes given on a 1920x1080 screen, mapped by the long side onto this one.
 */
public class ScreenAdapter {
    private static ScreenAdapter instance;
    private double longSideScale;
    private float density;

    private ScreenAdapter(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        longSideScale = Math.max(dm.widthPixels, dm.heightPixels) / 1920.0;
        density = dm.density;
    }

    public static ScreenAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenAdapter(context);
        }
        return instance;
    }

    public int scalePx(int px) {
        return (int) (px * longSideScale);
    }

    /**
     * A text size for setTextSize: the scaled pixels in dp, as GameIntroView sizes its buttons.
     */
    public int scaleDp(int px) {
        return (int) (px * longSideScale / density);
    }
}
