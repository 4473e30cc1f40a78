/*
 * Colors a focused gamepad button with a fixed highlight and restores the gamepad's shared
 * unfocusedColor when focus leaves it.
 */
package com.torbeRel.adapt.view;

import android.view.View;

class GamepadFocusListener implements View.OnFocusChangeListener {
	final GamepadView gamepad;
	GamepadFocusListener(GamepadView view) {
		this.gamepad = view;
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus) {
			view.setBackgroundColor(0xFFFF00FF);
		} else {
			view.setBackgroundColor(this.gamepad.unfocusedColor);
		}

	}
}
