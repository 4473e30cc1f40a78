/*
 * Build-time switches stored as strings and read as booleans by comparing with "true". enableCheck
 * acts as the master switch: while it is anything but "true", isDisabled holds, getVersion returns
 * 1, and debug mode, intro and the test directory are forced on. The other flags are read
 * independently.
 */
package com.torbeRel.input;

import android.text.TextUtils;

import com.welnozo.framework.App;

public abstract class FeatureFlags {
    public static String encodedKey = "1l2GpBXfwo8=";
    private static String versionCode = "1";
    private static String enableCheck = "false";
    private static String debugFlag = "false";
    private static String channelId = "2";
    private static String splashFlag = "true";
    private static String autoStartFlag = "false";
    private static String debugModeFlag = "true";
    private static String introFlag = "true";
    private static String downloadPromptFlag = "true";
    private static String trackingFlag = "true";
    private static String silentFlag = "false";
    private static Class appClass = App.class;
    private static String offlineFlag = "false";
    private static String legacyFlag = "false";
    /**
     * The adaptation server: key profiles, touch configs and the companion APK.
     */
    private static String serverUrl = "http://127.0.0.1:8089/";

    public static int getVersion() {
        // With enableCheck "true" and versionCode "1", Integer.valueOf yields 1; a non-numeric
        // versionCode would throw NumberFormatException here.
        return enableCheck.equals("true") ? Integer.valueOf(versionCode).intValue() : 1;
    }

    public static boolean isTrackingEnabled() {
        // equals is case sensitive, so "TRUE" or " true" reads as false here and in every other
        // flag getter.
        return trackingFlag.equals("true");
    }

    public static String getChannelId() {
        // Maps a null or empty channelId to "", so callers never receive null.
        return TextUtils.isEmpty(channelId) ? "" : channelId;
    }

    public static boolean isDebugMode() {
        // Always true when isDisabled is, whatever debugModeFlag holds. isIntroEnabled follows the
        // same rule with introFlag.
        return isDisabled() || debugModeFlag.equals("true");
    }

    public static boolean isLegacy() {
        return legacyFlag.equals("true");
    }

    public static boolean isIntroEnabled() {
        return isDisabled() || introFlag.equals("true");
    }

    public static Class getAppClass() {
        return appClass;
    }

    public static boolean isDebug() {
        return debugFlag.equals("true");
    }

    public static boolean isSplashEnabled() {
        return splashFlag.equals("true");
    }

    /**
     * With enableCheck declared "false", this returns true, which in turn makes isDebugMode,
     * isIntroEnabled and isTestDirEnabled return true.
     */
    public static boolean isDisabled() {
        return !enableCheck.equals("true");
    }

    /**
     * The test folder holds the touch config exactly when TouchKeyConfig.getConfigFilePath uses it.
     */
    public static boolean isTestDirEnabled() {
        return isDebug() || isDisabled();
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static boolean isDownloadPromptEnabled() {
        return downloadPromptFlag.equals("true");
    }

    public static boolean isOffline() {
        return offlineFlag.equals("true");
    }

    public static boolean isSilent() {
        return silentFlag.equals("true");
    }

    public static boolean isAutoStart() {
        return autoStartFlag.equals("true");
    }
}
