/*
 * Worker loop for KeyEventSender's thread: it blocks on the shared queue and replays each KeyEvent
 * or MotionEvent through Instrumentation, whose sync calls wait until the event is handled. Other
 * object types are taken and dropped.
 */
package com.torbeRel.input;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torbeRel.adapt.utils.Logger;

class KeyEventPump implements Runnable {
    final KeyEventSender sender;

    KeyEventPump(KeyEventSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        while (true) {
            while (true) {
                try {
                    Object event = this.sender.eventQueue.take();

                    if (event instanceof KeyEvent) {
                        this.sender.instrumentation.sendKeySync((KeyEvent) event);
                        continue;
                    }

                    if (event instanceof MotionEvent) {
                        this.sender.instrumentation.sendPointerSync((MotionEvent) event);
                    }
                } catch (InterruptedException e) {
                    // Errors are logged and the loop continues, so one interrupt or rejected
                    // injection does not stop the pump.
                    Logger.logError("SendVirtualKeyHandler", "e1 = " + e.getMessage());
                } catch (SecurityException e) {
                    Logger.logError("SendVirtualKeyHandler", "e2 = " + e.getMessage());
                }
            }
        }
    }
}
