package com.torbeRel.adapt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.torbeRel.adapt.utils.KeySequenceDetector;
import com.torbeRel.input.VirtualMouse;
import com.torbeRel.input2.TouchKeyConfig;
import com.welnozo.StickmanBasketball.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CustomKeyEventActivityTest extends AppTestBase {

    private CustomKeyEventActivity open() {
        return Robolectric.buildActivity(CustomKeyEventActivity.class).setup().get();
    }

    private static String text(CustomKeyEventActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void clickAt(CustomKeyEventActivity screen, int id, int x, int y) {
        VirtualMouse.cursorX = x;
        VirtualMouse.cursorY = y;
        screen.findViewById(id).performClick();
    }

    @Test
    public void theGamepadSequenceOpensItOnlyInDebugBuilds() throws Exception {
        for (String check : new String[] { "false", "true" }) {
            setFlag("enableCheck", check);
            InjectedActivity game = Robolectric.buildActivity(InjectedActivity.class).setup().get();
            for (int key : KeySequenceDetector.startKeys) {
                game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
                game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            }
            Intent started = shadowOf(game).getNextStartedActivity();
            if (check.equals("false")) {
                assertEquals(CustomKeyEventActivity.class.getName(), started.getComponent().getClassName());
            } else {
                assertNull(started);
            }
        }
    }

    @Test
    public void keysAreBoundToThePointersPlaceOrNamed() {
        CustomKeyEventActivity screen = open();
        clickAt(screen, KeyEvent.KEYCODE_DPAD_UP, 500, 400);
        assertEquals("500,400", text(screen, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(500, screen.keyStore.getTouchKey(KeyEvent.KEYCODE_DPAD_UP).coordX);

        Button a = (Button) screen.findViewById(KeyEvent.KEYCODE_BUTTON_A);
        a.setFocusableInTouchMode(true);
        a.requestFocus();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
        assertEquals("KEYCODE_BUTTON_B", a.getText().toString());
        assertEquals(KeyEvent.KEYCODE_BUTTON_A, screen.keyStore.getTouchKey(KeyEvent.KEYCODE_BUTTON_B).transKey);
        // pressing the key the button names binds the button at the pointer
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
        assertEquals("500,400", a.getText().toString());
        assertEquals(400, screen.keyStore.getTouchKey(KeyEvent.KEYCODE_BUTTON_A).coordY);
    }

    @Test
    public void eachSticksCentreAndRadiusAreSetAtThePointer() {
        CustomKeyEventActivity screen = open();
        clickAt(screen, 202, 300, 800);
        clickAt(screen, 203, 340, 830);
        assertEquals("300,800", text(screen, 202));
        assertEquals("50", text(screen, 203));
        assertEquals(300, TouchKeyConfig.leftStickerCenterX);
        assertEquals(50, TouchKeyConfig.leftStickerRadius);

        clickAt(screen, 204, 1400, 700);
        clickAt(screen, 205, 1400, 700);
        assertEquals("失败:还没有设置圆心", ShadowToast.getTextOfLatestToast());
        clickAt(screen, 205, 1400, 600);
        assertEquals("1400,700", text(screen, 204));
        assertEquals(100, TouchKeyConfig.rightStickerRadius);
    }

    @Test
    public void clearPropForgetsEveryBindingAndRestoresTheLabels() {
        CustomKeyEventActivity screen = open();
        clickAt(screen, KeyEvent.KEYCODE_DPAD_UP, 500, 400);
        clickAt(screen, 202, 300, 800);
        screen.findViewById(200).performClick();
        assertNull(screen.keyStore.getTouchKey(KeyEvent.KEYCODE_DPAD_UP));
        assertNull(screen.keyStore.getTouchKey(KeyEvent.KEYCODE_BUTTON_A));
        assertEquals(-1, TouchKeyConfig.leftStickerCenterX);
        assertEquals("UP", text(screen, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals("leftCenterXY", text(screen, 202));
    }

    @Test
    public void bindingsAreSavedOnLeavingAndShownOnReturn() {
        CustomKeyEventActivity screen = open();
        assertTrue(CustomKeyEventActivity.running);
        clickAt(screen, KeyEvent.KEYCODE_DPAD_LEFT, 500, 400);
        clickAt(screen, 202, 300, 800);
        clickAt(screen, 203, 300, 860);
        screen.finish();

        CustomKeyEventActivity again = open();
        assertEquals("500,400", text(again, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("1600,860", text(again, KeyEvent.KEYCODE_BUTTON_A));
        assertEquals("300,800", text(again, 202));
        assertEquals("60", text(again, 203));
        assertEquals("-1,-1", text(again, 204));
    }
}
