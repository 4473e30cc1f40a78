package com.torbeRel.adapt.activity;

import com.torbeRel.input.ActivityStack;
import com.torbeRel.input.FeatureFlags;

/**
 * Uses the same check as InjectActivityLauncher, but when it fails nothing happens at all.
 */
class GameIntroLauncher implements Runnable {
    
	final GameIntroActivity activity;
    private final int mode;
    
    GameIntroLauncher(GameIntroActivity act, int mode) {
        this.activity = act;
        this.mode = mode;
    }
    
    @Override
    public void run() {
        if (FeatureFlags.isSilent() && mode != 1) {
            ActivityStack.getInstance().restartApp(activity);
        }
	}
}
