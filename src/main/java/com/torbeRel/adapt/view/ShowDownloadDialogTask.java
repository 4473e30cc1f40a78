package com.torbeRel.adapt.view;

/**
 * Runs after the splash screen times out and either shows the download
 * dialog or launches the main activity.
 */
class ShowDownloadDialogTask implements Runnable {
	final SplashLayout splash;

	ShowDownloadDialogTask(SplashLayout splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		// Posted only when downloadPromptEnabled is set and introEnabled is not.
		splash.showDownloadOrLaunch();

	}
}
