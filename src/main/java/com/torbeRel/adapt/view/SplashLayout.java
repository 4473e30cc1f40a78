/*
 * Decides at construction what the splash screen does, from four FeatureFlags values. With the
 * splash off it launches the main activity at once. Otherwise it shows a black full-screen logo
 * and posts one task to run 3000 ms later, which starts the intro, runs the download check, or
 * launches the main activity. The tasks reach back into the package-visible hostActivity and the
 * methods below. downloadEnabled is static and overwritten by each new instance.
 */
package com.torbeRel.adapt.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torbeRel.adapt.activity.GameIntroActivity;
import com.torbeRel.adapt.utils.AssetUtils;
import com.torbeRel.adapt.utils.DownloadPromptChecker;
import com.torbeRel.adapt.utils.ScreenAdapter;
import com.torbeRel.input.FeatureFlags;

public class SplashLayout extends LinearLayout {

	Activity hostActivity;
	private boolean splashEnabled = false;
	private boolean introEnabled = false;
	boolean downloadPromptEnabled = false;
	ScreenAdapter helper;
	/**
	 * Filled from FeatureFlags.isTrackingEnabled and passed both to the download check and as the
	 * dialog's statistics switch.
	 */
	public static boolean downloadEnabled = false;

	public SplashLayout(Activity activity) {
		super(activity);
		hostActivity = activity;
		splashEnabled = FeatureFlags.isSplashEnabled();
		introEnabled = FeatureFlags.isIntroEnabled();
		downloadPromptEnabled = FeatureFlags.isDownloadPromptEnabled();
		downloadEnabled = FeatureFlags.isTrackingEnabled();
		helper = ScreenAdapter.getInstance(activity);
		if (!splashEnabled) {
			// This path adds no views; the host activity is finished inside launchMainActivity.
			launchMainActivity(activity);
		} else {
			setupBackground();
			addLogoView(this);

			// Binds to the constructing thread's Looper, so the layout must be built on a thread
			// that has one, such as the UI thread; the task runs there.
			Handler handler = new Handler();
			// Within this branch splashEnabled is always true. The three cases cover every
			// combination of the two intro flags, so exactly one task is posted, and
			// introEnabled wins when both are set.
			if (splashEnabled && !introEnabled && !downloadPromptEnabled) {
				// plain splash: launch the main activity after the timeout
				Runnable splashTimeout = new LaunchMainActivityTask(this);
				handler.postDelayed(splashTimeout, 3000L);
			} else if (splashEnabled && introEnabled) {
				Runnable splashTimeout = new DelayedIntroTask(this);
				handler.postDelayed(splashTimeout, 3000L);
			} else if (splashEnabled && !introEnabled && downloadPromptEnabled) {
				Runnable splashTimeout = new ShowDownloadDialogTask(this);
				handler.postDelayed(splashTimeout, 3000L);
			}
		}
	}

	private ViewGroup addLogoView(ViewGroup host) {
		RelativeLayout logoLayout = new RelativeLayout(hostActivity);
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams hostParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ImageView logoView = new ImageView(hostActivity);
		// CENTER_INSIDE keeps the logo's aspect ratio and only shrinks it to fit, never enlarges
		// it.
		logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		Drawable logoDrawable = AssetUtils.loadAssetDrawable(hostActivity, "logo_pic.png");
		logoView.setImageDrawable(logoDrawable);
		logoLayout.addView(logoView, logoParams);
		host.addView(logoLayout, hostParams);
		return logoLayout;
	}

	/**
	 * Launches the main (target) activity and closes this one.
	 */
	public static void launchMainActivity(Activity starter) {
		Intent targetIntent = new Intent(starter, FeatureFlags.getAppClass());
		targetIntent.setAction("");
		targetIntent.addCategory("");
		targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		starter.startActivity(targetIntent);
		// Finishing the starter keeps the splash out of the back stack.
		starter.finish();
	}

	/**
	 * Opens GameIntroActivity with the two switches and isSplashPage set to true, then finishes
	 * the host so back does not return to the splash.
	 */
	final void startIntro(boolean showDownload, boolean showStatistics) {
		Intent intent = new Intent(hostActivity, GameIntroActivity.class);
		intent.putExtra("enableDown", showDownload);
		intent.putExtra("enableStatistics", showStatistics);
		intent.putExtra("isSplashPage", true);
		hostActivity.startActivity(intent);
		hostActivity.finish();
	}

	final void showDownloadOrLaunch() {
		// On yes the dialog opens over the host, which is not finished here. On no a second 3000
		// ms wait follows, so the main activity starts about 6000 ms after construction.
		if (DownloadPromptChecker.shouldPromptDownload(hostActivity, downloadEnabled)) {
			RemindDownloadDialog.start(hostActivity, downloadEnabled);
		} else {
			Handler handler = new Handler();
			Runnable splashTimeout = new LaunchMainActivityDelayedTask(this);
			handler.postDelayed(splashTimeout, 3000L);
		}
	}

	/**
	 * Sets up the overall splash layout and its background.
	 */
	private void setupBackground() {
		setBackgroundColor(0xFF000000);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
	}

	public void refresh() {
	}

}
