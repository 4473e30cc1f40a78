package com.torbeRel.adapt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.torbeRel.adapt.utils.StorageUtils;
import com.torbeRel.input2.StandardKeyTranslator;
import com.torbeRel.input2.TouchKeyManager;
import com.welnozo.StickmanBasketball.AppTestBase;

import java.io.FileWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DeviceScanTest extends AppTestBase {
    private GameIntroActivity screen;
    private InputDeviceScanTask scan;

    private void open() throws Exception {
        screen = Robolectric.buildActivity(GameIntroActivity.class).setup().get();
        stopScanTimer();
        scan = new InputDeviceScanTask(PointerOverlay.getInstance(screen), StandardKeyTranslator.getInstance(context));
    }

    private int translated(InputDevice device, int keyCode) {
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, 0, device.getId(), 0);
        shadowOf(event).setDevice(device);
        return StandardKeyTranslator.getInstance(context).translateKey(event);
    }

    @Test
    public void aScannedGamepadGetsItsProfileFromTheBundledListAndIsDroppedWhenItGoes() throws Exception {
        open();
        InputDevice pad = addGamepad(7, "USB Gamepad", "usb-gamepad-0001");
        InputDevice other = addGamepad(8, "USB Gamepad", "another-descriptor");
        scan.run();
        idle();
        String key = "USB_Gamepad_usb-gamepad-0001";
        assertEquals(key, StandardKeyTranslator.getDeviceKey(pad));
        assertEquals(KeyEvent.KEYCODE_BUTTON_A, translated(pad, 188));
        assertEquals(KeyEvent.KEYCODE_BUTTON_START, translated(pad, 197));
        assertEquals(KeyEvent.KEYCODE_BUTTON_16, translated(pad, KeyEvent.KEYCODE_BUTTON_16));
        // the same name with another descriptor is not that gamepad
        assertEquals(188, translated(other, 188));
        assertEquals("USB_Gamepad", TouchKeyManager.getInstance(context).getProfileNames().get(key));

        shadowOf((InputManager) context.getSystemService(Context.INPUT_SERVICE)).removeInputDevice(7);
        scan.run();
        assertEquals("USB Gamepad 手柄拔出", ShadowToast.getTextOfLatestToast());
        assertNull(StandardKeyTranslator.findProfile(key));
        assertFalse(TouchKeyManager.getInstance(context).getProfileNames().containsKey(key));
    }

    @Test
    public void aSavedProfileComesBeforeTheBundledOne() throws Exception {
        open();
        InputDevice pad = addGamepad(7, "USB Gamepad", "usb-gamepad-0001");
        String key = StandardKeyTranslator.getDeviceKey(pad);
        FileWriter saved = new FileWriter(StorageUtils.getKeymapDir(context) + key);
        saved.write("{\"STANDARD_KEYS\": {\"97\": \"188\", \"x\": \"y\"}, \"AXIS_X_KEY\": \"0\", \"AXIS_Y_KEY\": \"1\","
                + " \"AXIS_RX_KEY\": \"12\", \"AXIS_RY_KEY\": \"13\", \"AXIS_RX_OFFSET\": \"-0.2\"}");
        saved.close();
        scan.run();
        assertEquals(KeyEvent.KEYCODE_BUTTON_B, translated(pad, 188));
        assertEquals(189, translated(pad, 189));
        assertEquals(12, StandardKeyTranslator.findProfile(key).axisRxCode);
        assertEquals(-0.2, StandardKeyTranslator.findProfile(key).axisRxOffset, 0);
        assertEquals(0.0, StandardKeyTranslator.findProfile(key).axisXOffset, 0);
    }

    @Test
    public void aSavedProfileWithoutAnAxisIsSkippedAndItsGamepadLeavesOutsideTheIntro() throws Exception {
        InjectedActivity game = Robolectric.buildActivity(InjectedActivity.class).setup().get();
        stopScanTimer();
        scan = new InputDeviceScanTask(PointerOverlay.getInstance(game), StandardKeyTranslator.getInstance(context));
        InputDevice pad = addGamepad(7, "USB Gamepad", "usb-gamepad-0001");
        String key = StandardKeyTranslator.getDeviceKey(pad);
        FileWriter saved = new FileWriter(StorageUtils.getKeymapDir(context) + key);
        saved.write("{\"STANDARD_KEYS\": {\"97\": \"188\"}, \"AXIS_X_KEY\": \"0\", \"AXIS_Y_KEY\": \"1\", \"AXIS_RX_KEY\": \"12\"}");
        saved.close();
        scan.run();
        assertNull(StandardKeyTranslator.findProfile(key));
        assertEquals(188, translated(pad, 188));

        shadowOf((InputManager) context.getSystemService(Context.INPUT_SERVICE)).removeInputDevice(7);
        scan.run();
        idle();
        assertEquals("USB Gamepad 手柄拔出", ShadowToast.getTextOfLatestToast());
    }
}
