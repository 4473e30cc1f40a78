package com.torbeRel.adapt.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.torbeRel.input.FeatureFlags;

import java.io.File;

/**
 * Gets the companion app: its APK comes from the adaptation server through the system
 * DownloadManager, and InjectReceiver installs it once the download stored here completes.
 */
public class DownloadHelper {
    private static DownloadHelper instance;
    private Context context;
    private DownloadManager manager;

    private DownloadHelper(Context context) {
        this.context = context.getApplicationContext();
        manager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper(context);
        }
        return instance;
    }

    /**
     * Installs the APK of the stored download when it has finished, else starts a new download
     * and stores its id under "extra_download_id". Returns false only while the stored download
     * is still under way.
     */
    public boolean downloadOrInstall(Activity activity) {
        long id = PrefsHelper.getInstance(context).getLong("extra_download_id", -1);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor != null && cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String filename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            cursor.close();
            if (status == DownloadManager.STATUS_SUCCESSFUL && filename != null && new File(filename).exists()) {
                installApk(activity, filename);
                return true;
            }
            if (status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
                return false;
            }
        }
        String apk = DownloadPromptChecker.COMPANION_PACKAGE + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(FeatureFlags.getServerUrl() + "apk/" + apk));
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apk);
        PrefsHelper.getInstance(context).putLong("extra_download_id", manager.enqueue(request));
        return true;
    }

    /**
     * Hands the APK file to the system installer.
     */
    public static void installApk(Context context, String file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(file)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
