/*
 * PreferenceActivity counterpart of BaseAdaptActivity: settings screens get the same
 * PointerOverlay forwarding of keys, motion and lifecycle through a static field filled in
 * onCreate.
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class BaseAdaptPreferenceActivity extends PreferenceActivity {
    private static PointerOverlay pointerOverlay;

    @Override
    @SuppressLint("NewApi")
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        pointerOverlay.onTouch(ev);
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true without calling super keeps a consumed key away from the preference list
        // as well, so it never moves focus or selection there.
        return pointerOverlay.dispatchKey(event) ? true : super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        pointerOverlay.onMotionEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        pointerOverlay.onHide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pointerOverlay = PointerOverlay.getInstance(this);
        pointerOverlay.onActivityStart(this);
    }

    @Override
    protected void onDestroy() {
        pointerOverlay.onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pointerOverlay.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pointerOverlay.setActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        pointerOverlay.checkPointer(this);
    }
}
