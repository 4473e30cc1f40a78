/*
 * Reacts to two broadcasts. On download completion it compares the completed id with the one saved
 * under "extra_download_id" and, when they match and the local file exists, hands the file to
 * DownloadHelper.installApk. On package-added it checks whether the new package is the companion
 * package and, if so, closes a RemindDownloadDialog at the top of the activity stack with result
 * 1. While SplashLayout.downloadEnabled is set, each branch also records an analytics event
 * through MobclickAgent.
 */
package com.torbeRel.adapt.receiver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.torbeRel.adapt.utils.DownloadHelper;
import com.torbeRel.adapt.utils.DownloadPromptChecker;
import com.torbeRel.adapt.utils.PrefsHelper;
import com.torbeRel.adapt.view.RemindDownloadDialog;
import com.torbeRel.adapt.view.SplashLayout;
import com.torbeRel.input.ActivityStack;
import com.torbeRel.input2.AppInfoProvider;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class InjectReceiver extends BroadcastReceiver {

	@SuppressLint("NewApi")
	@Override
    public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {//监听下载完成情况
        	// The success event is logged before the id comparison, so it fires for every
        	// completed-download broadcast this receiver gets, not only for the saved id.
        	if(SplashLayout.downloadEnabled) {
        		//统计下载成功事件
            	MobclickAgent.onEvent(context, "download_success", AppInfoProvider.getAppInfo(context));
        	}
            long downloadId = PrefsHelper.getInstance(context).getLong(
                    "extra_download_id", -1);
            // With no saved id the stored value reads as -1, and a broadcast without the extra
            // yields 0, so that pair never matches and nothing is installed.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if (downloadId == id) {
                DownloadManager manager = (DownloadManager)context.
                        getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(id);
                Cursor cursor = manager.query(query);
                // The query is filtered to the single id, so moveToFirst is false when the
                // download manager has no row for it.
                if (cursor != null && cursor.moveToFirst()) {
                    String filename = cursor.getString(cursor
                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    if (filename != null && new File(filename).exists())
                        DownloadHelper.installApk(context, filename);
                }
                if (cursor != null)
                    cursor.close();
            }
        } else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {//安装完成
        	String data = intent.getDataString();
        	// A data string such as "package:com.example.app" splits on "package:" into an empty
        	// first part and "com.example.app", so parts[1] is the bare package name.
        	String[] parts = data.split("package:");
        	if(DownloadPromptChecker.COMPANION_PACKAGE.equals(parts[1])) {
        		if(SplashLayout.downloadEnabled) {
              		//统计安装成功事件
            		MobclickAgent.onEvent(context, "install_success", AppInfoProvider.getAppInfo(context));
        		}
        		
        		// Only the topmost activity is checked; if the reminder dialog is open but not on
        		// top, it stays open.
        		Activity top = ActivityStack.getInstance().peek();
                if (top != null && top instanceof RemindDownloadDialog) {
                    top.setResult(1);
                    top.finish();
                }
        	}
        }
    }
}
