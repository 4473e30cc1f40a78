/*
 * Handles Bluetooth ACL broadcasts for BluetoothDeviceMonitor: a connect adds the device name to
 * the monitor's list and has GamepadManager load a model for it; a disconnect of a listed name
 * removes it and shows a long toast with that name.
 */
package com.torbeRel.input;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.torbeRel.gamepad.GamepadManager;

class AclStateReceiver extends BroadcastReceiver {
    final BluetoothDeviceMonitor monitor;

    AclStateReceiver(BluetoothDeviceMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String name = device.getName();

        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            this.monitor.deviceNames.add(name);
            GamepadManager.getInstance(this.monitor.context).loadGamepadModel(name);
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action) && this.monitor.deviceNames.contains(name)) {
            this.monitor.deviceNames.remove(name);
            String s1 = " \u624b\u67c4\u5df2\u65ad\u5f00";
            Toast.makeText(context, name + s1, Toast.LENGTH_LONG).show();
        }
    }
}
