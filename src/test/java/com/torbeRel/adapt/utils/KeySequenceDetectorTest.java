/*
 * Unit-tests KeySequenceDetector against startKeys, which these tests treat as L2, R2, L2, R2.
 * press feeds each key to recordKey as a down event and then an up event, with a shared listener
 * that counts completions. The detector keeps its progress across press calls, so one sequence may
 * be split over several calls.
 */
package com.torbeRel.adapt.utils;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;

public class KeySequenceDetectorTest {
    /**
     * Counts how many times the listener fired across every press call in the current test.
     */
    private int triggered;
    private final KeySequenceDetector detector = new KeySequenceDetector();
    private final KeySequenceListener listener = () -> triggered++;

    private void press(int... keys) {
        for (int key : keys) {
            // Each call passes the key, the action, the sequence to match and the listener to call
            // when the sequence completes.
            detector.recordKey(key, KeyEvent.ACTION_DOWN, KeySequenceDetector.startKeys, listener);
            detector.recordKey(key, KeyEvent.ACTION_UP, KeySequenceDetector.startKeys, listener);
        }
    }

    @Test
    public void theListenerIsCalledOnceEachTimeTheWholeSequenceIsPressed() {
        int l2 = KeyEvent.KEYCODE_BUTTON_L2;
        int r2 = KeyEvent.KEYCODE_BUTTON_R2;
        press(l2, r2, l2);
        assertEquals(0, triggered);
        press(r2);
        // The fourth key completes the sequence; progress then starts again from zero, so the next
        // full run of four triggers a second time.
        assertEquals(1, triggered);
        press(l2, r2, l2, r2);
        assertEquals(2, triggered);
    }

    @Test
    public void aWrongKeyStartsTheSequenceOver() {
        int l2 = KeyEvent.KEYCODE_BUTTON_L2;
        int r2 = KeyEvent.KEYCODE_BUTTON_R2;
        press(l2, r2, KeyEvent.KEYCODE_BUTTON_A, l2, r2);
        assertEquals(0, triggered);
        // a wrong key that begins the sequence counts as its first key
        press(l2, l2, r2, l2, r2);
        // In L2, L2, R2, L2, R2, the second L2 breaks the match but also begins a new one, and the
        // last four keys complete it once.
        assertEquals(1, triggered);
    }
}
