/*
 * Switches background images on three views of a GameIntroView as they gain or lose focus, picking
 * the target by view id. It sets the image on the owner's field for that id rather than on the
 * passed view, and ignores any other id. The dismiss view takes its images from the into set or
 * the back set according to owner.intoMode, read at each event.
 */
package com.torbeRel.adapt.view;

import android.view.View;

import com.torbeRel.adapt.utils.AssetUtils;

class IntroFocusListener implements View.OnFocusChangeListener {
	final GameIntroView owner;

	IntroFocusListener(GameIntroView view) {
		this.owner = view;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		int intId = view.getId();
		if (hasFocus) {
			switch (intId) {
			case 9201815: {
				owner.dismissTv.setBackgroundDrawable(AssetUtils
						.loadAssetDrawable(
								this.owner.context,
								this.owner.intoMode ? "game_intro_into_focused.png"
										: "game_intro_back_focused.png"));
				break;
			}
			case 9201814: {
				owner.exitTv
						.setBackgroundDrawable(AssetUtils.loadAssetDrawable(
								this.owner.context,
								"game_intro_exit_focused.png"));
				break;
			}
			case 9201816: {
				owner.moreTv
						.setBackgroundDrawable(AssetUtils.loadAssetDrawable(
								this.owner.context,
								"game_intro_more_focused.png"));
				break;
			}
			}
		} else {
			// Same id mapping as above, restoring the unfocused images.
			switch (intId) {
			case 9201815: {
				owner.dismissTv
						.setBackgroundDrawable(AssetUtils.loadAssetDrawable(
								this.owner.context,
								this.owner.intoMode ? "game_intro_into.png"
										: "game_intro_back.png"));
				break;
			}
			case 9201814: {
				owner.exitTv.setBackgroundDrawable(AssetUtils
						.loadAssetDrawable(this.owner.context,
								"game_intro_exit.png"));
				break;
			}
			case 9201816: {
				owner.moreTv.setBackgroundDrawable(AssetUtils
						.loadAssetDrawable(this.owner.context,
								"game_intro_more.png"));
				break;
			}
			}
		}
	}
}
