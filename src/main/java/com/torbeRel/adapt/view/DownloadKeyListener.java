/*
 * Shows the pressed image while the D-pad center key is down and the focused image on any other
 * action of that key, so a remote press gets visual feedback; other keys change nothing.
 */
package com.torbeRel.adapt.view;

import android.view.KeyEvent;
import android.view.View;

import com.torbeRel.adapt.utils.AssetUtils;

class DownloadKeyListener implements View.OnKeyListener {
	final RemindDownloadDialog dialog;

	DownloadKeyListener(RemindDownloadDialog dlg) {
		this.dialog = dlg;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				view.setBackgroundDrawable(AssetUtils
						.loadAssetDrawable(this.dialog.activity,
								"game_intro_btn_pressed.png"));
			} else {
				view.setBackgroundDrawable(AssetUtils
						.loadAssetDrawable(this.dialog.activity,
								"game_intro_btn_focused.png"));
			}
		}
		// Never consumes the event, so the normal click and focus handling still run.
		return false;
	}
}
