/*
 * When a KeySequenceListener trigger fires, shows a two-line text in the intro view: the touch-key
 * config description, then the translator's adapt key.
 */
package com.torbeRel.adapt.activity;

import com.torbeRel.adapt.utils.KeySequenceListener;
import com.torbeRel.input2.StandardKeyTranslator;
import com.torbeRel.input2.TouchKeyConfig;

class GameIntroInfoReporter implements KeySequenceListener {
	
	final GameIntroActivity activity;
	GameIntroInfoReporter(GameIntroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTriggered() {
		TouchKeyConfig config = TouchKeyConfig.getInstance(activity);
		// String.valueOf turns a null description into "null" instead of throwing.
		String text = new StringBuilder(String.valueOf(config.describeConfig()))
				.append("\n").append(StandardKeyTranslator
				.getInstance(activity).getAdaptKey()).toString();
		activity.introView.showMessage(text);
	}
}
