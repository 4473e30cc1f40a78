/*
 * Singleton that owns an unbounded event queue and a thread running KeyEventPump; enqueue only
 * adds a key event while that thread performs the injection, so callers do not wait on
 * Instrumentation.
 */
package com.torbeRel.input;

import android.annotation.SuppressLint;
import android.app.Instrumentation;
import android.view.KeyEvent;

import java.util.concurrent.LinkedBlockingQueue;

public class KeyEventSender {
    private static KeyEventSender instance;
    LinkedBlockingQueue eventQueue = new LinkedBlockingQueue();
    public Thread thread = new Thread(new KeyEventPump(this));
    Instrumentation instrumentation = new Instrumentation();

    private KeyEventSender() {
        // Started by the first getInstance call; its loop never exits, so the thread lasts as long
        // as the process.
        this.thread.start();
    }

    public static KeyEventSender getInstance() {
        if (instance == null) {
            instance = new KeyEventSender();
        }

        return instance;
    }

    @SuppressLint("NewApi")
    public synchronized void enqueue(KeyEvent keyEvent) {
        this.eventQueue.add(keyEvent);
    }
}
