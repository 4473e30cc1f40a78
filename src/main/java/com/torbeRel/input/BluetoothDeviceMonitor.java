/*
 * Tracks names of connected Bluetooth input devices so GamepadManager can load a matching model.
 * register snapshots the bonded devices, requests a profile proxy whose listener adds devices
 * already connected, and registers AclStateReceiver for later connects and disconnects; unregister
 * removes that receiver. deviceNames, adapter and context are package-visible and shared with both
 * helpers.
 */
package com.torbeRel.input;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceMonitor {
    private static BluetoothDeviceMonitor instance;
    BluetoothAdapter adapter;
    Context context;
    List<String> deviceNames = new ArrayList<String>();
    private boolean registered = false;
    private List bondedDevices = new ArrayList();
    private BluetoothProfile.ServiceListener serviceListener = new BluetoothProfileListener(this);
    private BroadcastReceiver receiver = new AclStateReceiver(this);

    private BluetoothDeviceMonitor() {}

    public BluetoothDeviceMonitor(Context context) {
        // Keeps the application context, so the singleton holds no activity and the receiver is
        // registered and removed on one context.
        this.context = context.getApplicationContext();
    }

    public static BluetoothDeviceMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothDeviceMonitor(context);
        }

        return instance;
    }

    public void register() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

        // With no adapter or no bonded-device set nothing is registered and registered stays
        // false, so unregister does nothing.
        if (btAdapter == null || btAdapter.getBondedDevices() == null) {
            return;
        }

        for (BluetoothDevice device : btAdapter.getBondedDevices()) {
            bondedDevices.add(device);
        }

        this.adapter = BluetoothAdapter.getDefaultAdapter();
        // 4 is the hidden BluetoothProfile.INPUT_DEVICE
        this.adapter.getProfileProxy(context, serviceListener, 4);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    public void unregister() {
        if (receiver != null && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
