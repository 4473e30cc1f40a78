/*
 * Timer task that rescans input devices. It registers each gamepad with the key translator and
 * collects it in the overlay's device list. For each gamepad found in the previous scan but
 * missing now, it posts a DeviceRemovedTask to the UI thread.
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.view.InputDevice;

import com.torbeRel.adapt.utils.AssetUtils;
import com.torbeRel.input2.StandardKeyTranslator;

import java.util.List;
import java.util.TimerTask;

class InputDeviceScanTask extends TimerTask {
	final PointerOverlay overlay;
	private final StandardKeyTranslator keyTranslator;
	InputDeviceScanTask(PointerOverlay overlay, StandardKeyTranslator keyTranslator) {
		this.overlay = overlay;
		this.keyTranslator = keyTranslator;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		// deviceList is rebuilt from scratch on every run. previousDevices keeps the previous
		// run's result until the end of this method.
		overlay.deviceList.clear();
		int ids[] = InputDevice.getDeviceIds();
		for (int id : ids) {
			InputDevice inputDevice = InputDevice.getDevice(id);
			if (AssetUtils.isGamepadDevice(inputDevice)) {
				// Called for every gamepad on every scan, not only for newly connected ones.
				keyTranslator.onDeviceAttached(inputDevice);
				overlay.deviceList.add(inputDevice);
			}
		}
		// 上次扫描到、这次已不存在的设备视为已移除
		for (InputDevice device : (List<InputDevice>) overlay.previousDevices) {
			if (!overlay.deviceList.contains(device)) {
				// run executes on the Timer's thread, so the removal handling is posted to the UI
				// thread rather than run here.
				overlay.activity.runOnUiThread(new DeviceRemovedTask(this, device));
			}
		}
		overlay.previousDevices.clear();
		overlay.previousDevices.addAll(overlay.deviceList);
	}
}
