/*
 * Delayed task that InjectActivity posts after each matching key; running it refills the expected
 * key sequence.
 */
package com.torbeRel.adapt.activity;

class KeySequenceResetTask implements Runnable {
	final InjectActivity activity;

	KeySequenceResetTask(InjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resetSequence();
	}
}
