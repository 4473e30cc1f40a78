/*
 * Test screen with a button and a seek bar in a padded horizontal LinearLayout, with the shared
 * pointer shown over it. Button clicks go to SendEventClickListener. Every dispatched key event is
 * logged before normal dispatch, and creation logs an MD5 of the app's signing signatures.
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.torbeRel.adapt.utils.AssetCrypto;
import com.torbeRel.adapt.utils.Logger;

@SuppressLint("NewApi")
public class InjectedActivity extends BaseAdaptActivity {

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Logger.log("InjectedActivity", "dispatchKeyEvent origEvent = " + event, "d");
		return super.dispatchKeyEvent(event);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sizes and margins are raw pixels and are not scaled through PointerOverlay.
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				180, 180);
		layoutParams.topMargin = 100;
		layoutParams.leftMargin = 100;

		Button button = new Button(this);
		button.setLayoutParams(layoutParams);
		button.setOnClickListener(new SendEventClickListener(this));
		final FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
				500, 80);
		layoutParams2.topMargin = 400;
		layoutParams2.leftMargin = 200;

		SeekBar seekBar = new SeekBar(this);
		seekBar.setLayoutParams(layoutParams2);

		LinearLayout layout = new LinearLayout(this);
		// 200 pixels of padding on every side.
		layout.setPadding(200, 200, 200, 200);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(button);
		layout.addView(seekBar);
		setContentView(layout);
		showPointer();
		// 签名md5
		try {
			// Joins the string form of each signature in array order and hashes the result with
			// AssetCrypto.md5. A null package info or signature array logs nothing, and any
			// exception is swallowed, so creation goes on regardless.
			PackageInfo info = getPackageManager().getPackageInfo(
					this.getPackageName(), PackageManager.GET_SIGNATURES);
			if (info != null) {
				Signature[] signatures = info.signatures;
				if (signatures != null) {
					StringBuffer allSignatures = new StringBuffer();
					for (int i = 0; i < signatures.length; i++) {
						allSignatures.append(signatures[i]);
					}
					String signaturesMD5 = AssetCrypto.md5(allSignatures
							.toString());
					Logger.logInfo("signaturesMD5" + " = " + signaturesMD5);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
