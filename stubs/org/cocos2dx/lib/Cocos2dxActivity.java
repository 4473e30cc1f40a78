package org.cocos2dx.lib;

import com.torbeRel.adapt.activity.BaseAdaptActivity;

/**
 * Stand-in for the cocos2d-x engine's activity; the engine is not rebuilt here. It extends the
 * gamepad adaptation layer's base activity, through which the layer reaches a game's screens.
 */
public abstract class Cocos2dxActivity extends BaseAdaptActivity {
	protected boolean exitingBaseGameActivity = false;
	protected boolean exitingActivity = false;
	private String packageName;

	protected void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
