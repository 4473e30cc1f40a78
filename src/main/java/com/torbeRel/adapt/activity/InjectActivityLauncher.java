package com.torbeRel.adapt.activity;

import com.torbeRel.adapt.view.SplashLayout;
import com.torbeRel.input.ActivityStack;
import com.torbeRel.input.FeatureFlags;

/**
 * Mode 1 always opens the main activity. In silent mode, any other mode restarts the app instead.
 */
class InjectActivityLauncher implements Runnable {
	
	final InjectActivity activity;
    private final int mode;
    
    InjectActivityLauncher(InjectActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }
    
    @Override
    public void run() {
        if (FeatureFlags.isSilent() && mode != 1) {
        	ActivityStack.getInstance().restartApp(activity);
        } else  {
            SplashLayout.launchMainActivity(activity);
        }
    }
}
