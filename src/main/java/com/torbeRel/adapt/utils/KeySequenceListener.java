package com.torbeRel.adapt.utils;

/**
 * Called when a key sequence watched by KeySequenceDetector is complete.
 */
public interface KeySequenceListener {
    public void onTriggered();
}
