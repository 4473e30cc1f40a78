package com.torbeRel.input;

/**
 * Replays one dispatchPointer call later with the values captured here. pointerId is stored as
 * axisIndex.
 */
class DeferredCall implements Runnable {
    final VirtualMouse owner;
    private final int axisIndex;
    private final int eventTime;
    private final int motionMask;
    private final boolean isDrag;

    DeferredCall(VirtualMouse owner, int pointerId, int eventTime, int motionMask, boolean isDrag) {
        this.owner = owner;
        this.axisIndex = pointerId;
        this.eventTime = eventTime;
        this.motionMask = motionMask;
        this.isDrag = isDrag;
    }

    @Override
    public void run() {
        this.owner.dispatchPointer(this.axisIndex, this.eventTime, this.motionMask, this.isDrag);
    }
}
