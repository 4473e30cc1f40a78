/*
 * Runnable that OtherActivity posts two seconds after creation, logging that activity's window
 * through the shared Logger.
 */
package com.test.activity;

import com.torbeRel.adapt.utils.Logger;

class ActivityWindowLogger implements Runnable {
    final OtherActivity activity;

    ActivityWindowLogger(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.logInfo(new StringBuilder("window=").append(activity.getWindow()).toString());
    }
}
