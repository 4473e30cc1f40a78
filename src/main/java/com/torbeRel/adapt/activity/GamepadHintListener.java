/*
 * Forwards TouchKeyManager profile changes to the intro view, adding a gamepad hint when a profile
 * appears and removing it when it goes away.
 */
package com.torbeRel.adapt.activity;

import com.torbeRel.input2.ProfileChangeListener;

class GamepadHintListener implements ProfileChangeListener {
	final GameIntroActivity activity;

	GamepadHintListener(GameIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProfileAdded(String profile) {
		activity.introView.addGamepadHint(profile);
	}

	@Override
	public void onProfileRemoved(String profile) {
		activity.introView.removeGamepadHint(profile);
	}
}
