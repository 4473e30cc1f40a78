package com.torbeRel.adapt.view;

/**
 * Launches the main activity after the splash screen times out.
 */
class LaunchMainActivityTask implements Runnable {
	final SplashLayout splash;

	LaunchMainActivityTask(SplashLayout layout) {
		this.splash = layout;
	}

	@Override
	public void run() {
		// launchMainActivity also finishes hostActivity, which closes the splash.
		SplashLayout.launchMainActivity(splash.hostActivity);
	}
}
