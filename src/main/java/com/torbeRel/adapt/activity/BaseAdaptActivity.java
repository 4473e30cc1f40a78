/*
 * Activity base that forwards input and lifecycle calls to a PointerOverlay held in a static field
 * shared by every instance of this class. onCreate fills that field with getInstance(this) and
 * reports the start, so the dispatch and lifecycle methods rely on onCreate having run in some
 * instance first. Touch and generic motion events are shown to the overlay and then still
 * dispatched normally, while keys reach the platform only when the overlay does not take them.
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

@SuppressLint("NewApi")
public class BaseAdaptActivity extends Activity {
    private static PointerOverlay pointerOverlay;

    protected void showPointer() {
        pointerOverlay.showPointer();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        pointerOverlay.onTouch(ev);
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true from dispatchKey marks the key consumed, and the activity's views never receive
        // it.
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
