/*
 * Holds the owner and all four arguments in final fields, so the call runs with the values from
 * construction time even if the mouse state changes before run.
 */
package com.torbeRel.input;

/**
 * Replays one dispatchPointer call later with the values captured here.
 */
class DeferredCall implements Runnable {
    final VirtualMouse owner;
    private final int action;
    private final int x;
    private final int y;
    private final boolean isOverlay;

    DeferredCall(VirtualMouse owner, int action, int x, int y, boolean isOverlay) {
        this.owner = owner;
        this.action = action;
        this.x = x;
        this.y = y;
        this.isOverlay = isOverlay;
    }

    @Override
    public void run() {
        this.owner.dispatchPointer(this.action, this.x, this.y, this.isOverlay);
    }
}
