/*
 * Runnable that, when run, calls the host SplashLayout's startIntro with its download flags.
 */
package com.torbeRel.adapt.view;

class DelayedIntroTask implements Runnable {
  final SplashLayout host;

  DelayedIntroTask(SplashLayout host) {
    this.host = host;
  }

  @Override
  public void run() {
    this.host.startIntro(this.host.downloadPromptEnabled, SplashLayout.downloadEnabled);
  }
}
