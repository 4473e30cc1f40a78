/*
 * Checks that opening InjectedActivity starts a Bluetooth monitor that announces gamepads to
 * TouchKeyManager. It covers pads already connected on the input profile and pads reported by
 * ACL-connected broadcasts, and it toasts a disconnect only for pads it has announced. It also
 * checks that once the last screen is destroyed, a new screen sets the monitor up again.
 */
package com.torbeRel.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import com.torbeRel.adapt.activity.InjectedActivity;
import com.torbeRel.input2.TouchKeyManager;
import com.welnozo.StickmanBasketball.AppTestBase;

import java.lang.reflect.Proxy;
import java.util.Collections;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

public class BluetoothDeviceMonitorTest extends AppTestBase {

    private static BluetoothDevice device(String address, String name) {
        // A Robolectric Bluetooth device with the given address, carrying name as its reported
        // name.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    private void acl(String action, BluetoothDevice device) {
        // Sends the broadcast with the device extra, then idles so registered receivers run before
        // the assertions.
        context.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
    }

    @Test
    public void connectedGamepadsAreAnnouncedAndKnownOnesThatDisconnectAreToasted() {
        // Grants the connect permission that newer platform versions require before Bluetooth
        // devices can be queried.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        final BluetoothDevice early = device("00:11:22:33:44:01", "Early Pad");
        // a gamepad already connected when the input profile comes up
        BluetoothProfile input = (BluetoothProfile) Proxy.newProxyInstance(BluetoothProfile.class.getClassLoader(),
                new Class<?>[] { BluetoothProfile.class }, (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0]
                        : Collections.singletonList(early));
        // The proxy answers equals by identity and every other call with a one-element list
        // holding early, so any connected-device query returns it; it is registered as profile 4.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(4, input);
        ActivityController<InjectedActivity> first = Robolectric.buildActivity(InjectedActivity.class).setup();
        idle();
        assertEquals("Early Pad", TouchKeyManager.getInstance(context).getProfileNames().get("Early Pad"));

        BluetoothDevice pad = device("00:11:22:33:44:02", "BT Pad");
        acl(BluetoothDevice.ACTION_ACL_CONNECTED, pad);
        assertEquals("BT Pad", TouchKeyManager.getInstance(context).getProfileNames().get("BT Pad"));
        acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, device("00:11:22:33:44:03", "Stranger"));
        // A device that was never announced disconnects without a toast.
        assertNull(ShadowToast.getLatestToast());
        acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, pad);
        // The toast is the pad's name followed by a fixed suffix.
        assertEquals("BT Pad 手柄已断开", ShadowToast.getTextOfLatestToast());
        acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, early);
        assertEquals("Early Pad 手柄已断开", ShadowToast.getTextOfLatestToast());

        // once the last screen has closed, the next one listens again
        first.pause().stop().destroy();
        // The new screen is set up only after the first has been destroyed, so Next Pad being
        // announced shows the monitor listening again.
        Robolectric.buildActivity(InjectedActivity.class).setup();
        acl(BluetoothDevice.ACTION_ACL_CONNECTED, device("00:11:22:33:44:04", "Next Pad"));
        assertEquals("Next Pad", TouchKeyManager.getInstance(context).getProfileNames().get("Next Pad"));
    }
}
