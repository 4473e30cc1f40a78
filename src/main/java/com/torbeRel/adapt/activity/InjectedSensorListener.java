package com.torbeRel.adapt.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.torbeRel.adapt.utils.Logger;

import java.util.Arrays;

/**
 * Logs each sensor reading of InjectedActivity2.
 */
class InjectedSensorListener implements SensorEventListener {
	final InjectedActivity2 activity;

	InjectedSensorListener(InjectedActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Logger.logInfo("sensor " + event.sensor.getName() + " = " + Arrays.toString(event.values));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
