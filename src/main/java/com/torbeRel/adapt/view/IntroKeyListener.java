/*
 * Gives D-pad center presses visual feedback on the same three GameIntroView views. On key down
 * the view gets its pressed image and on any other action its focused image, chosen by view id.
 * Unlike the focus listener, it changes the passed view directly. Ids outside the three and keys
 * other than center change nothing.
 */
package com.torbeRel.adapt.view;

import android.view.KeyEvent;
import android.view.View;

import com.torbeRel.adapt.utils.AssetUtils;

class IntroKeyListener implements View.OnKeyListener {

	final GameIntroView owner;

	IntroKeyListener(GameIntroView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		int intId = view.getId();
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (intId) {
				// The dismiss view follows owner.intoMode, read per event, to choose between the
				// into and back images.
				case 9201815: {
					view.setBackgroundDrawable(AssetUtils
							.loadAssetDrawable(owner.context,
									owner.intoMode ? "game_intro_into_pressed.png"
											: "game_intro_back_pressed.png"));
					return false;
				}
				case 9201814: {
					view.setBackgroundDrawable(AssetUtils.loadAssetDrawable(
							owner.context, "game_intro_exit_pressed.png"));
					return false;
				}
				case 9201816: {
					view.setBackgroundDrawable(AssetUtils
							.loadAssetDrawable(owner.context,
									"game_intro_more_pressed.png"));
					return false;
				}
				}
			} else {
				switch (intId) {
				case 9201815: {
					view.setBackgroundDrawable(AssetUtils
							.loadAssetDrawable(owner.context,
									owner.intoMode ? "game_intro_into_focused.png"
											: "game_intro_back_focused.png"));
					return false;
				}
				case 9201814: {
					view.setBackgroundDrawable(AssetUtils.loadAssetDrawable(
							owner.context, "game_intro_exit_focused.png"));
					return false;
				}
				case 9201816: {
					view.setBackgroundDrawable(AssetUtils
							.loadAssetDrawable(owner.context,
									"game_intro_more_focused.png"));
					return false;
				}
				}
			}
		}
		// Every path returns false, so the click still reaches the view's click listener.
		return false;
	}

}
