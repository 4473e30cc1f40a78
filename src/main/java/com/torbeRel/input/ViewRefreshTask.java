/*
 * Frame task that moves VirtualMouse's overlay to rightX, rightY and calls scheduleFrame again;
 * once overlayLayout is null it does neither.
 */
package com.torbeRel.input;

class ViewRefreshTask implements Runnable {
    final VirtualMouse host;

    ViewRefreshTask(VirtualMouse host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (this.host.overlayLayout != null) {
            this.host.moveOverlay(this.host.overlayLayout, this.host.rightX, this.host.rightY);
            this.host.scheduleFrame();
        }

    }
}
