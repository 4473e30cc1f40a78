package com.torbeRel.adapt.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether to offer the companion app: only when downloads are enabled and it is not installed.
 */
public class DownloadPromptChecker {
    public static final String COMPANION_PACKAGE = "com.stvgame.xiaoy";

    public static boolean shouldPromptDownload(Context context, boolean downloadEnabled) {
        if (!downloadEnabled) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(COMPANION_PACKAGE, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
