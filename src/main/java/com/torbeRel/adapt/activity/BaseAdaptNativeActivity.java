/*
 * NativeActivity counterpart of BaseAdaptActivity, routing key, touch and generic motion events
 * and lifecycle calls into a PointerOverlay kept in its own static field and set in onCreate.
 * Touch and generic motion events reach the overlay before the native activity's normal dispatch;
 * keys reach the native side only when the overlay declines them.
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.app.NativeActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

@SuppressLint("NewApi")
public class BaseAdaptNativeActivity extends NativeActivity {
    private static PointerOverlay pointerOverlay;

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        pointerOverlay.onTouch(ev);
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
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
        // Reassigned by each new instance, so the static field holds whatever getInstance returned
        // for the most recently created native activity.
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
