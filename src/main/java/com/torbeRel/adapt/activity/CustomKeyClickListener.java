/*
 * Handles clicks on the key-configuration screen by switching on the clicked view's id and reading
 * the shared VirtualMouse cursor. Stick calibration converts the cursor back to base units through
 * PointerOverlay's unscale methods. It then stores the center or radius in TouchKeyConfig's static
 * fields and updates the activity's gamepad view. A radius click measures from whichever center
 * was stored last, so the center click for a stick has to come first.
 */
package com.torbeRel.adapt.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.torbeRel.input.VirtualMouse;
import com.torbeRel.input2.TouchKeyConfig;

/**
 * View ids double as key codes. D-pad ids bind a key at the cursor, 200 clears the config and 202 to
 * 205 are calibration actions.
 */
class CustomKeyClickListener implements View.OnClickListener 
{
	/**
	 * The owning screen; its bindButton, gamepad view and keyStore receive every action.
	 */
	final CustomKeyEventActivity activity;

	CustomKeyClickListener(CustomKeyEventActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		switch (id) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Raw screen-pixel cursor coordinates go here, unlike the calibration cases, which
			// store base units.
			activity.bindButton(v, id, VirtualMouse.cursorX,
					VirtualMouse.cursorY);
			break;

		case 202:
		{
			// 记录摇杆中心位置。
			String calDx = String.valueOf(PointerOverlay
					.unscaleLong(VirtualMouse.cursorX));
			String calDy = String.valueOf(PointerOverlay
					.unscaleShort(VirtualMouse.cursorY));
			// Stored in base units, with X divided by the long-side scale and Y by the short-side
			// scale: on a 3840x2160 screen both scales are 2.0, so a cursor at (1920, 1080) is
			// stored as (960, 540).
			TouchKeyConfig.leftStickerCenterX = PointerOverlay
					.unscaleLong(VirtualMouse.cursorX);
			TouchKeyConfig.leftStickerCenterY = PointerOverlay
					.unscaleShort(VirtualMouse.cursorY);
			activity.gamepad.setLeftCenterXY(calDx, calDy);
		}
			break;
		case 203:
		{
			// 计算摇杆半径。
			int radius = 0;
			int dx = PointerOverlay.unscaleLong(VirtualMouse.cursorX)
					- TouchKeyConfig.leftStickerCenterX;
			int dy = PointerOverlay.unscaleShort(VirtualMouse.cursorY)
					- TouchKeyConfig.leftStickerCenterY;
			if (dx != 0 || dy != 0) {
				// Euclidean distance truncated to int: a cursor 30 base units right of and 40
				// below the center gives sqrt(900 + 1600) = 50.
				radius = (int) Math.sqrt(dx * dx + dy * dy);
				TouchKeyConfig.leftStickerRadius = radius;
				activity.gamepad.setLeftRadiusText(radius + "");
			} else {
				// A cursor exactly on the stored center gives zero distance, so nothing is stored
				// and only a short toast appears.
				Toast.makeText(activity, "失败:还没有设置圆心",
						Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case 204:
		{
			// 记录摇杆中心位置。
			String calDx = String.valueOf(PointerOverlay
					.unscaleLong(VirtualMouse.cursorX));
			String calDy = String.valueOf(PointerOverlay
					.unscaleShort(VirtualMouse.cursorY));
			TouchKeyConfig.rightStickerCenterX = PointerOverlay
					.unscaleLong(VirtualMouse.cursorX);
			TouchKeyConfig.rightStickerCenterY = PointerOverlay
					.unscaleShort(VirtualMouse.cursorY);
			activity.gamepad.setRightCenterXY(calDx, calDy);
		}
			break;
		case 205:
		{
			// 计算摇杆半径。
			int radius = 0;
			// Same radius computation as 203, measured from the right stick's center.
			int dx = PointerOverlay.unscaleLong(VirtualMouse.cursorX)
					- TouchKeyConfig.rightStickerCenterX;
			int dy = PointerOverlay.unscaleShort(VirtualMouse.cursorY)
					- TouchKeyConfig.rightStickerCenterY;
			if (dx != 0 || dy != 0) {
				radius = (int) Math.sqrt(dx * dx + dy * dy);
				TouchKeyConfig.rightStickerRadius = radius;
				activity.gamepad.setRightRadiusText(radius + "");
			} else {
				Toast.makeText(activity, "失败:还没有设置圆心",
						Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case 200:
		{
			// clearProp: clears the key store first, then restores the gamepad view's labels.
			activity.keyStore.resetConfig();
			activity.gamepad.resetLabels();
		}
			break;
		default:
			break;
		}
	}
}
