/*
 * Checks the two test screens. InjectedActivity logs an MD5 of the app's signing signature and
 * shows a row with a button and a seek bar; its button toasts. InjectedActivity2 logs its button
 * click and each sensor reading. Assertions find log output by exact message text through logged.
 */
package com.torbeRel.adapt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.torbeRel.adapt.utils.AssetCrypto;
import com.welnozo.StickmanBasketball.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class InjectedActivityTest extends AppTestBase {

    /**
     * Scans every log entry Robolectric has captured so far, under any tag, and reports whether
     * any entry's message equals text exactly.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theTestScreenToastsItsButtonAndLogsTheSignatureHash() {
        // The signature is set on the package info before the activity is built, because the hash
        // is logged during setup.
        Signature signature = new Signature("3082");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] { signature };
        InjectedActivity screen = Robolectric.buildActivity(InjectedActivity.class).setup().get();
        // The test expects the logged hash to be AssetCrypto.md5 of the signature's string form.
        assertTrue(logged("signaturesMD5 = " + AssetCrypto.md5(signature.toString())));
        // The first child of the content frame is the screen's root row, holding the button at
        // index 0 and the seek bar at index 1.
        ViewGroup row = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(row.getChildAt(1) instanceof SeekBar);
        row.getChildAt(0).performClick();
        assertEquals("sendevent click", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSecondTestScreenLogsItsButtonAndTheSensorReadings() {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is registered before setup so that the screen finds it when it
        // registers its listener.
        shadowOf(sensors).addSensor(accelerometer);
        InjectedActivity2 screen = Robolectric.buildActivity(InjectedActivity2.class).setup().get();
        ViewGroup column = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        column.getChildAt(0).performClick();
        assertTrue(logged("sendevent click"));
        // No toast appears, because this screen logs the click instead of toasting it.
        assertNull(ShadowToast.getLatestToast());

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] { 1f, 2f, 9.8f }).build());
        // The event values {1f, 2f, 9.8f} are expected in the log as the sensor's name followed by
        // [1.0, 2.0, 9.8].
        assertTrue(logged("sensor " + accelerometer.getName() + " = [1.0, 2.0, 9.8]"));
    }
}
