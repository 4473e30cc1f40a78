/*
 * Key-sequence callback that opens CustomKeyEventActivity from VirtualMouse's current activity,
 * but only while FeatureFlags reports checks disabled or debug on.
 */
package com.torbeRel.input;

import android.content.Intent;

import com.torbeRel.adapt.activity.CustomKeyEventActivity;
import com.torbeRel.adapt.utils.KeySequenceListener;

class KeyEventActivityLauncher implements KeySequenceListener {
    final VirtualMouse host;

    KeyEventActivityLauncher(VirtualMouse host) {
        this.host = host;
    }

    @Override
    public void onTriggered() {
        // With the declared flag values isDisabled is true, so the screen opens on every trigger.
        if (FeatureFlags.isDisabled() || FeatureFlags.isDebug()) {
            Intent intent = new Intent();
            // Brings an existing mapping screen forward instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(host.activity, CustomKeyEventActivity.class);
            host.activity.startActivity(intent);
        }
    }
}
