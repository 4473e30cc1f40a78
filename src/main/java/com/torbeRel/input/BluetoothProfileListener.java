/*
 * Profile callback for BluetoothDeviceMonitor.register: once the proxy connects it records each
 * connected device's name in the monitor, has GamepadManager load its model, then releases the
 * proxy.
 */
package com.torbeRel.input;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.torbeRel.gamepad.GamepadManager;

class BluetoothProfileListener implements BluetoothProfile.ServiceListener {
    final BluetoothDeviceMonitor monitor;

    BluetoothProfileListener(BluetoothDeviceMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onServiceConnected(int profileType, BluetoothProfile profile) {
        for (BluetoothDevice device : profile.getConnectedDevices()) {
            String name = device.getName();
            this.monitor.deviceNames.add(name);
            GamepadManager.getInstance(this.monitor.context).loadGamepadModel(name);
        }

        // Closed straight away, since the proxy is needed only for this one listing.
        this.monitor.adapter.closeProfileProxy(profileType, profile);
    }

    @Override
    public void onServiceDisconnected(int profileType) {
    }
}
