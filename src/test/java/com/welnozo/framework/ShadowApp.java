package com.welnozo.framework;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The native game's side of App in tests: it records each call the Java code hands it.
 */
@Implements(App.class)
public class ShadowApp extends ShadowActivity {
    @Implementation
    protected static void nativeOnBackKey() {
        ShadowAppServices.calls.add("back key");
    }

    @Implementation
    protected static void nativeResumeAudio() {
        ShadowAppServices.calls.add("resume audio");
    }
}
