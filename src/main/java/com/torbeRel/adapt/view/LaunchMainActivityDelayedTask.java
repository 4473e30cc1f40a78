/*
 * Runnable posted by showDownloadOrLaunch that launches the main activity and finishes the splash
 * host.
 */
package com.torbeRel.adapt.view;

class LaunchMainActivityDelayedTask implements Runnable {
	final SplashLayout splash;
	LaunchMainActivityDelayedTask(SplashLayout layout) {
		this.splash = layout;
	}
	@Override
	public void run() {
		SplashLayout.launchMainActivity(splash.hostActivity);
	}
}
