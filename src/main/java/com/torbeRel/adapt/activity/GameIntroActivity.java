/*
 * Intro page built from a GameIntroView and set up by the splash, download and statistics flags in
 * the launching intent. With downloads enabled, a reminder dialog is scheduled 800 ms after
 * creation. In debug mode it adds a hint for each touch-key profile, keeps the hints current
 * through a TouchKeyManager listener, shows the pointer and watches keys. The static isShowing
 * flag is true from onCreate until onDestroy, and a result for request 100 relaunches through
 * GameIntroLauncher after 600 ms.
 */
package com.torbeRel.adapt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.torbeRel.adapt.utils.KeySequenceDetector;
import com.torbeRel.adapt.utils.PrefsHelper;
import com.torbeRel.adapt.utils.DownloadPromptChecker;
import com.torbeRel.adapt.view.GameIntroView;
import com.torbeRel.adapt.view.RemindDownloadDialog;
import com.torbeRel.input.FeatureFlags;
import com.torbeRel.input2.StandardKeyTranslator;
import com.torbeRel.input2.TouchKeyManager;

/**
 * 游戏介绍页面
 */
public class GameIntroActivity extends BaseAdaptActivity {

	// 是否开启下载功能
	private boolean downloadEnabled = false;
	/**
	 * Taken from the enableStatistics extra and passed to both DownloadPromptChecker and
	 * RemindDownloadDialog.
	 */
	private boolean statisticsEnabled = false;

	// 是否为启动页
	boolean splashPage = true;

	/**
	 * Package-visible so GamepadHintListener can add and remove hints as profiles change.
	 */
	GameIntroView introView;

	// 游戏介绍页是否正在显示
	public static boolean isShowing = false;

	private KeySequenceDetector sequenceDetector;
	
	/**
	 * Runs from RemindDialogTask 800 ms after onCreate, and only when downloads are enabled. The
	 * dialog opens only if DownloadPromptChecker agrees.
	 */
	final void showRemindDialog() {
		if (DownloadPromptChecker.shouldPromptDownload(this, statisticsEnabled)) {
			RemindDownloadDialog.start(this, statisticsEnabled);
		}
	}

	// 按键事件拦截
	@Override
	public boolean dispatchKeyEvent(KeyEvent origEvent) {
		// sequenceDetector exists only in debug mode, so this check must match the one in onCreate. The
		// Start key is consumed on both down and up, but only the down press dismisses the intro,
		// so one press clicks once.
		if (FeatureFlags.isDebugMode()) {
			sequenceDetector.onKeyEvent(origEvent, KeySequenceDetector.konamiKeys, new GameIntroInfoReporter(this));
			// 开始键拦截
			int action = origEvent.getAction();
			switch (StandardKeyTranslator.getInstance(
					getApplicationContext()).translateKey(origEvent)) {
			case KeyEvent.KEYCODE_BUTTON_START:
				{
					if (action == KeyEvent.ACTION_DOWN) {
						introView.getDismissTv().performClick();
					}
				}
				return true;

			}
		}
		return super.dispatchKeyEvent(origEvent);

	}
	
	@Override
	public void finish() {
		// The pointer help is shown only on a legacy build and while the pref is unset. It also
		// appears only on the first finish call, since isFinishing turns true once super.finish
		// has run.
		if (!PrefsHelper.getInstance(this).getBoolean(
				"PREFS_KEY_SHOWED_POINTER_HELP", false)
				&& FeatureFlags.isLegacy() && !this.isFinishing()) {
			PointerOverlay.getInstance(this).showDismissPointer();
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			Handler handler = new Handler();
			handler.postDelayed(new GameIntroLauncher(this, resultCode), 600);
		}
	}

	@Override
	/**
	 * 会在Activity创建时触发
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		splashPage = getIntent().getBooleanExtra("isSplashPage", false);
		downloadEnabled = getIntent().getBooleanExtra("enableDown", false);
		statisticsEnabled = getIntent().getBooleanExtra("enableStatistics",
				false);
		// The splash flag is read before the view is built because the constructor takes it.
		introView = new GameIntroView(this, splashPage);
		setContentView(introView);
		// gameIntroClickListener is set by a field initializer, so it is already non-null when
		// onCreate runs.
		introView.setGameIntroOnClickLsn(gameIntroClickListener);
		if (downloadEnabled) {
			Handler handler = new Handler();
			handler.postDelayed(new RemindDialogTask(this), 800);
		}
		isShowing = true;
		
		if (FeatureFlags.isDebugMode()) {
			sequenceDetector = new KeySequenceDetector();
			TouchKeyManager manager = TouchKeyManager
					.getInstance(GameIntroActivity.this);
			// Hints for profiles already present come first; the listener set next covers later
			// additions and removals.
			for (String profile : manager.getProfileNames().values()) {
				introView.addGamepadHint(profile);
			}
			manager.setListener(new GamepadHintListener(this));

			super.showPointer();
		}
	}

	// 完全清理退出时，静态变量置为false
	@Override
	protected void onDestroy() {
		isShowing = false;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, whereas onCreate shows the pointer only in debug mode.
		super.showPointer();
	}

	private View.OnClickListener gameIntroClickListener = new GameIntroClickListener(
			this);

	
}
