/*
 * Handles clicks on the intro screen by view id. One id opens the companion package, or starts its
 * download or install when that package has no launch intent. One closes the screen and reopens
 * the main activity when it was entered from the splash page. One restarts the app. Clicks on any
 * other view fall through the switch and do nothing.
 */
package com.torbeRel.adapt.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.torbeRel.adapt.utils.DownloadHelper;
import com.torbeRel.adapt.utils.DownloadPromptChecker;
import com.torbeRel.adapt.utils.Logger;
import com.torbeRel.adapt.view.SplashLayout;
import com.torbeRel.input.ActivityStack;

class GameIntroClickListener implements View.OnClickListener {
    
    final GameIntroActivity activity;
    GameIntroClickListener(GameIntroActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 9201816://启动目标应用，未安装时下载
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher entry, and that null selects the download branch below.
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(DownloadPromptChecker.COMPANION_PACKAGE);
                    if (intent != null) {
                        activity.startActivity(intent);
                    } else {
                        DownloadHelper.getInstance(activity)
                        .downloadOrInstall(activity);
                    }
                } catch (ActivityNotFoundException e) {
                    Logger.logError("GameIntroActivity", "ActivityNotFoundException e = " + e);
                }
                break;
            case 9201815://关闭页面，从启动页进入时再打开主界面
                // finish only schedules the close, so this activity can still be used as the
                // context for launching the main activity on the next line.
                activity.finish();
                if (activity.splashPage)
                    SplashLayout.launchMainActivity(activity);
                break;
            case 9201814://重启应用
                ActivityStack.getInstance().restartApp(activity);
                activity.finish();
                break;
        }
    }
}
