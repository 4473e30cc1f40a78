/*
 * Runnable created by InputDeviceScanTask for a removed gamepad. It drops that device's touch-key
 * profile, keyed by StandardKeyTranslator.getDeviceKey, then toasts the device name, using the
 * overlay's activity as context.
 */
package com.torbeRel.adapt.activity;

import android.view.InputDevice;

import com.torbeRel.adapt.utils.ToastHelper;
import com.torbeRel.input2.StandardKeyTranslator;
import com.torbeRel.input2.TouchKeyManager;

class DeviceRemovedTask implements Runnable {
	final InputDeviceScanTask owner;
	private final InputDevice device;

	DeviceRemovedTask(InputDeviceScanTask owner, InputDevice device) {
		this.owner = owner;
		this.device = device;

	}

	@Override
	public void run() {
		TouchKeyManager.getInstance(owner.overlay.activity).removeProfile(
				StandardKeyTranslator.getDeviceKey(device));

		ToastHelper.getInstance(owner.overlay.activity).showToast(
				new StringBuilder(String.valueOf(device.getName())).append(" 手柄拔出").toString());
	}
}
