package com.torbeRel.adapt.activity;

import com.torbeRel.adapt.view.SplashLayout;
import com.torbeRel.input.ActivityStack;
import com.torbeRel.input.FeatureFlags;

/**
 * Result 1 always opens the main activity. In silent mode, any other result restarts the app instead.
 */
class InjectActivityLauncher implements Runnable {
	
	final InjectActivity activity;
    private final int resultCode;
    
    InjectActivityLauncher(InjectActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }
    
    @Override
    public void run() {
        if (FeatureFlags.isSilent() && resultCode != 1) {
        	ActivityStack.getInstance().restartApp(activity);
        } else  {
            SplashLayout.launchMainActivity(activity);
        }
    }
}
