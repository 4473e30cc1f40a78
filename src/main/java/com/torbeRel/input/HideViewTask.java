/*
 * Hides VirtualMouse's cursor overlay once it has gone more than 5000 ms without moving; setting
 * cursorHidden first means later runs change nothing until that flag is cleared.
 */
package com.torbeRel.input;

import android.view.View;

class HideViewTask implements Runnable {
    final VirtualMouse host;

    HideViewTask(VirtualMouse host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (this.host.overlayLayout != null && System.currentTimeMillis() - this.host.lastMoveTime > 5000L && !this.host.cursorHidden) {
            this.host.cursorHidden = true;
            this.host.overlayLayout.setVisibility(View.INVISIBLE);
            this.host.moveEnabled = true;
        }

    }
}
