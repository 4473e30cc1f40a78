/*
 * ActivityGroup counterpart of BaseAdaptActivity, wiring the same PointerOverlay hooks into input
 * dispatch and the lifecycle through a static field of its own. onCreate must run before any
 * dispatch or lifecycle hook, because it is what loads the overlay via getInstance(this).
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class BaseAdaptActivityGroup extends ActivityGroup {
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
        pointerOverlay = PointerOverlay.getInstance(this);
        pointerOverlay.onActivityStart(this);
    }

    @Override
    protected void onDestroy() {
        // The overlay hears of the destroy before the platform tears the group down, while finish,
        // pause, resume and stop notify it only after the super call.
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
