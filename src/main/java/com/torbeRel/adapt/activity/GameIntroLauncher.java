/*
 * Runnable that asks ActivityStack to restart the app only when silent mode is on and the result
 * code is not 1; in every other case run does nothing.
 */
package com.torbeRel.adapt.activity;

import com.torbeRel.input.ActivityStack;
import com.torbeRel.input.FeatureFlags;

class GameIntroLauncher implements Runnable {
    
	final GameIntroActivity activity;
    private final int resultCode;
    
    GameIntroLauncher(GameIntroActivity act, int resultCode) {
        this.activity = act;
        this.resultCode = resultCode;
    }
    
    @Override
    public void run() {
        if (FeatureFlags.isSilent() && resultCode != 1) {
            ActivityStack.getInstance().restartApp(activity);
        }
	}
}
