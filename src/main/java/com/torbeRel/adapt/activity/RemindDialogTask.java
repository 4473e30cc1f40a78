/*
 * Posted by GameIntroActivity's onCreate; running it calls showRemindDialog, which may open the
 * download reminder.
 */
package com.torbeRel.adapt.activity;

class RemindDialogTask implements Runnable {
	final GameIntroActivity activity;

	RemindDialogTask(GameIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showRemindDialog();

	}
}
