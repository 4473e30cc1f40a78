/*
 * Closes the download prompt with a negative result when its cancel button is clicked, then logs a
 * cancel-click analytics event if the dialog's statistics flag is set.
 */
package com.torbeRel.adapt.view;

import android.view.View;

import com.torbeRel.input2.AppInfoProvider;
import com.umeng.analytics.MobclickAgent;

class CancelDownloadClickListener implements View.OnClickListener {

	final RemindDownloadDialog dialog;

	CancelDownloadClickListener(RemindDownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finishWithResult(false);
		if (dialog.statisticsEnabled) {
			MobclickAgent.onEvent(dialog.activity, "click_cancel_download",
					AppInfoProvider.getAppInfo(this.dialog.activity));
		}
		return;
	}

}
