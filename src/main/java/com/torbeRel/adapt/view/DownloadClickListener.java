/*
 * Handles the prompt's download button. It asks DownloadHelper to download or install, and closes
 * the dialog with a positive result only when that call returns true; otherwise the dialog stays
 * open.
 */
package com.torbeRel.adapt.view;

import android.view.View;

import com.torbeRel.adapt.utils.DownloadHelper;
import com.torbeRel.input2.AppInfoProvider;
import com.umeng.analytics.MobclickAgent;

class DownloadClickListener implements View.OnClickListener {
	final RemindDownloadDialog dialog;

	DownloadClickListener(RemindDownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		boolean started = DownloadHelper.getInstance(
				this.dialog.activity).downloadOrInstall(dialog.activity);
		if (started)
			dialog.finishWithResult(true);

		// Logged whether or not the download started.
		if (dialog.statisticsEnabled) {
			MobclickAgent.onEvent(dialog.activity, "click_download_xy",
					AppInfoProvider.getAppInfo(this.dialog.activity));
		}
		return;
	}
}
