/*
 * Key-mapping screen that shows a GamepadView of on-screen buttons and lets a physical gamepad
 * button be bound to whichever one has focus, storing each binding in the shared TouchKeyConfig.
 * onCreate builds the view, fetches the config and restores saved button labels; dispatchKeyEvent
 * edits bindings; finish writes the config back. The public static running flag is true from
 * onCreate until finish.
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torbeRel.adapt.utils.AssetUtils;
import com.torbeRel.adapt.utils.KeyEventNames;
import com.torbeRel.adapt.view.GamepadView;
import com.torbeRel.input.VirtualMouse;
import com.torbeRel.input2.TouchKeyConfig;
import com.torbeRel.input2.TouchKeyPoint;

import java.util.Enumeration;
import java.util.Properties;

public class CustomKeyEventActivity extends BaseAdaptActivity {
    public static boolean running = false;
    TouchKeyConfig keyStore;
    GamepadView gamepad;
    private View.OnClickListener clickListener;

    public CustomKeyEventActivity() {
        this.clickListener = new CustomKeyClickListener(this);
    }

    /**
     * Unscales the cursor position (long screen axis for x, short for y), stores it as keyId's
     * touch point, and labels the button "x,y", e.g. stored values 640 and 360 show "640,360".
     */
    final void bindButton(View view, int keyId, int x, int y) {
        x = PointerOverlay.unscaleLong(x);
        y = PointerOverlay.unscaleShort(y);
        TouchKeyPoint point = new TouchKeyPoint();
        point.coordX = x;
        point.coordY = y;
        this.keyStore.putTouchKey(keyId, point);
        TextView textView = (TextView) view;
        StringBuilder builder = new StringBuilder(String.valueOf(x));
        String suffix = "," + y;
        textView.setText(builder.append(suffix).toString());
    }

    /**
     * Stores a new TouchKeyPoint under keyCode carrying only transKey = viewId, so that key
     * becomes tied to the focused button.
     */
    private void updateKeyName(TextView view, int keyCode, int viewId) {
        TouchKeyPoint point = new TouchKeyPoint();
        point.transKey = viewId;
        this.keyStore.putTouchKey(keyCode, point);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return super.dispatchGenericMotionEvent(ev);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();

        // Only the twelve gamepad buttons listed are captured for mapping; every other key takes
        // BaseAdaptActivity's path, overlay included.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BUTTON_X:
            case KeyEvent.KEYCODE_BUTTON_Y:
            case KeyEvent.KEYCODE_BUTTON_L1:
            case KeyEvent.KEYCODE_BUTTON_R1:
            case KeyEvent.KEYCODE_BUTTON_L2:
            case KeyEvent.KEYCODE_BUTTON_R2:
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                // Anything but ACTION_DOWN is consumed without effect, so one press edits a
                // binding only once.
                if (action != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                ViewGroup gamepadView = this.gamepad.getGamepadView();
                Button focusedButton = (Button) gamepadView.getFocusedChild();

                if (focusedButton == null) {
                    return true;
                }
                int buttonId = focusedButton.getId();
                String keyName = KeyEventNames.getName(keyCode);
                String buttonText = focusedButton.getText().toString();

                // pressing the key already shown on the button binds it to the cursor position
                if (keyName.endsWith(buttonText)) {
                    this.bindButton(focusedButton, buttonId, VirtualMouse.cursorX, VirtualMouse.cursorY);
                    return true;
                }

                // The first press of a key relabels the button with that key's name; a second
                // press of the same key then matches the label and binds the cursor position.
                this.updateKeyName(focusedButton, keyCode, buttonId);
                focusedButton.setText(keyName);
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        running = false;
        this.keyStore.saveConfig(this);
    }

    /**
     * For each saved property whose key equals a button id written in decimal, the button shows
     * the stored value; a null config leaves every label as built.
     */
    public void loadKeyBindings() {
        Properties properties = AssetUtils.loadConfig(this, TouchKeyConfig.getConfigFilePath(this));

        if (properties != null) {
            Enumeration keys = properties.keys();

            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();

                if (key instanceof String) {
                    String value = (String) properties.get(key);
                    ViewGroup gamepadView = this.gamepad.getGamepadView();
                    int index = 0;

                    while (index < gamepadView.getChildCount()) {
                        Button button = (Button) gamepadView.getChildAt(index);
                        String buttonId = String.valueOf(button.getId());

                        if (key.equals(buttonId)) {
                            button.setText(value);
                        }

                        ++index;
                    }

                    // These stick centres and radii are re-read and applied on each pass of the
                    // key loop, so they are set whenever the file has any entry; absent keys come
                    // back as null.
                    String leftCenterX = (String) properties.get("KEY_FOR_LEFT_STICKER_CENTER_X");
                    String leftCenterY = (String) properties.get("KEY_FOR_LEFT_STICKER_CENTER_Y");
                    String leftRadius = (String) properties.get("KEY_FOR_LEFT_STICKER_RADIUS");
                    String rightCenterX = (String) properties.get("KEY_FOR_RIGHT_STICKER_CENTER_X");
                    String rightCenterY = (String) properties.get("KEY_FOR_RIGHT_TICKER_CENTER_Y");
                    String rightRadius = (String) properties.get("KEY_FOR_RIGHT_STICKER_RADIUS");
                    this.gamepad.setLeftCenterXY(leftCenterX, leftCenterY);
                    this.gamepad.setLeftRadiusText(leftRadius);
                    this.gamepad.setRightCenterXY(rightCenterX, rightCenterY);
                    this.gamepad.setRightRadiusText(rightRadius);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.gamepad = new GamepadView(this);
        this.gamepad.setBtnOnClickListener(this.clickListener);
        this.setContentView(this.gamepad);
        this.keyStore = TouchKeyConfig.getInstance(this);
        running = true;
        // Must follow the GamepadView setup, since it walks the gamepad's buttons.
        this.loadKeyBindings();
    }
}
