/*
 * Launcher activity that shows a SplashLayout. When SplashLayout.downloadEnabled is set, it starts
 * Umeng analytics and reports a start event with the app info. In debug mode it creates the
 * pointer overlay, gamepad manager and touch-key config singletons early. It also watches key
 * presses for a fixed D-pad sequence and, once that sequence is complete, toasts the online config
 * params, feature switches and channel.
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.torbeRel.adapt.utils.Logger;
import com.torbeRel.adapt.view.SplashLayout;
import com.torbeRel.input.FeatureFlags;
import com.torbeRel.gamepad.GamepadManager;
import com.torbeRel.input2.AppInfoProvider;
import com.torbeRel.input2.TouchKeyConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * activity入口点
 */
public class InjectActivity extends Activity {

	/**
	 * Longest gap allowed between two matching keys before KeySequenceResetTask refills the
	 * sequence.
	 */
	private final int timeoutMs = 500;

	private Handler handler = new Handler();
	private Runnable resetTask = new KeySequenceResetTask(
			this);
	/**
	 * Keys still expected, in order; onKeyDown removes from the front.
	 */
	private List<Integer> keySequence = new ArrayList<>();

	/**
	 * Refills the full order: right three times, down three times, then left.
	 */
	final void resetSequence() {
		keySequence.clear();
		keySequence.add(KeyEvent.KEYCODE_DPAD_RIGHT);
		keySequence.add(KeyEvent.KEYCODE_DPAD_RIGHT);
		keySequence.add(KeyEvent.KEYCODE_DPAD_RIGHT);
		keySequence.add(KeyEvent.KEYCODE_DPAD_DOWN);
		keySequence.add(KeyEvent.KEYCODE_DPAD_DOWN);
		keySequence.add(KeyEvent.KEYCODE_DPAD_DOWN);
		keySequence.add(KeyEvent.KEYCODE_DPAD_LEFT);
	}

	// 按键序列统计
	@Override
	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent ev) {
		// Pops the next expected key, or 0 when the list is empty. The list is filled in onCreate,
		// and after a completed sequence the reset task refills it timeoutMs after the last key. A
		// mismatch refills the list, and each match must come within timeoutMs of the previous
		// one.
		int expectedKey = keySequence.size() > 0 ? keySequence.remove(0) : 0;
		// A wrong key restarts from the first key and is not itself counted: right, right, down
		// leaves all seven keys expected again.
		if (expectedKey != keyCode) {
			resetSequence();
		} else {
			handler.removeCallbacks(resetTask);
			handler.postDelayed(resetTask, timeoutMs);
		}
		// Empty only right after the seventh match, because every reset refills all seven keys.
		if (keySequence.size() == 0) {
			// 序列输入完整，显示调试信息
			String downloadSwitch = MobclickAgent.getConfigParams(this,
					"download_xy_switch");
			String downloadChannels = MobclickAgent.getConfigParams(this,
					"download_xy_for_channel");
			// String.valueOf turns a missing value into the text null, so an absent pair reads
			// null|null.
			String params = new StringBuilder(String.valueOf(downloadSwitch)).append("|").append(downloadChannels)
					.toString();
			String switchInfo = " L:" + FeatureFlags.isSplashEnabled() + " O:"
					+ FeatureFlags.isIntroEnabled() + " DD:"
					+ FeatureFlags.isDownloadPromptEnabled() + " FD:"
					+ FeatureFlags.isSilent();

			String channelName = "";
			try {
				PackageManager pm = this.getPackageManager();
				ApplicationInfo appinfo = pm.getApplicationInfo(
						this.getPackageName(),
						PackageManager.GET_META_DATA);
				// The channel may be stored as text or as a number. The string lookup defaults to
				// -1, and only then is the integer value read. Any exception leaves the channel
				// empty.
				channelName = appinfo.metaData.getString("UMENG_CHANNEL",
						"-1");
				if (channelName.equals("-1")) {
					channelName = String.valueOf(appinfo.metaData.getInt(
							"UMENG_CHANNEL", -1));
				}
			} catch (Exception e) {
			}

			Toast.makeText(
					this,
					String.format(
							"params:[%s], swich:[%s], channel:[%s], LOG:[%s] ,Debug:[%s]",
							params, switchInfo, channelName,
							Logger.class.getName(),
							String.valueOf(false)),
					Toast.LENGTH_LONG).show();

		}
		return super.onKeyDown(keyCode, ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			Handler handler = new Handler();
			handler.postDelayed(new InjectActivityLauncher(this, resultCode),
					600);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		return super.dispatchKeyEvent(event);
	}

	SplashLayout splashLayout;

	@Override
	public void onPause() {
		super.onPause();
		if (SplashLayout.downloadEnabled) {
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		resetSequence();
		splashLayout = new SplashLayout(this);
		// onPause and onResume check the same flag, so their analytics calls pair with this setup.
		if (SplashLayout.downloadEnabled) {
			MobclickAgent.setDebugMode(false);
			MobclickAgent.openActivityDurationTrack(false);
			MobclickAgent.updateOnlineConfig(this);
			MobclickAgent.onEvent(this, "start_game_name", AppInfoProvider.getAppInfo(this));
		}
		
		// Creating PointerOverlay here also starts its device scan timer and Bluetooth monitoring.
		if (FeatureFlags.isDebugMode()) {
			PointerOverlay.getInstance(this);
			GamepadManager.getInstance(this);
			TouchKeyConfig.getInstance(getApplicationContext());
		}

		setContentView(splashLayout);
	}

	@Override
	protected void onDestroy() {
		splashLayout.refresh();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (SplashLayout.downloadEnabled) {
			MobclickAgent.onResume(this);
		}
	}
}
