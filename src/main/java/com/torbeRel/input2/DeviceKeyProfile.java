/*
 * Holds one input device's profile: keyMap maps the device's raw key code to its translated code,
 * and the four axis codes default to AXIS_X, AXIS_Y, AXIS_Z and AXIS_RZ, each with a zero offset.
 */
package com.torbeRel.input2;

import android.view.MotionEvent;

import java.util.HashMap;

public class DeviceKeyProfile {
    final StandardKeyTranslator owner;
    public String deviceKey;
    public HashMap keyMap;
    public int axisXCode;
    public int axisYCode;
    public int axisRxCode;
    public int axisRyCode;
    public double axisXOffset;
    public double axisYOffset;
    public double axisRxOffset;
    public double axisRyOffset;

    public DeviceKeyProfile(StandardKeyTranslator owner) {
        this.owner = owner;
        keyMap = new HashMap();
        axisXCode = MotionEvent.AXIS_X;
        axisYCode = MotionEvent.AXIS_Y;
        axisRxCode = MotionEvent.AXIS_Z;
        axisRyCode = MotionEvent.AXIS_RZ;
        axisXOffset = 0.0;
        axisYOffset = 0.0;
        axisRxOffset = 0.0;
        axisRyOffset = 0.0;
    }
}
