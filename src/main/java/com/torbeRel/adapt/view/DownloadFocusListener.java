/*
 * Swaps a prompt button's background between the focused and normal asset images as focus arrives
 * or leaves. Both prompt buttons share one instance, so it changes whichever view the callback
 * passes in.
 */
package com.torbeRel.adapt.view;

import android.view.View;

import com.torbeRel.adapt.utils.AssetUtils;

class DownloadFocusListener implements View.OnFocusChangeListener {

	final RemindDownloadDialog dialog;

	DownloadFocusListener(RemindDownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			view.setBackgroundDrawable(AssetUtils.loadAssetDrawable(
					this.dialog.activity, "game_intro_btn_focused.png"));
		} else {
			view.setBackgroundDrawable(AssetUtils.loadAssetDrawable(
					this.dialog.activity, "game_intro_btn.png"));
		}
	}
}
