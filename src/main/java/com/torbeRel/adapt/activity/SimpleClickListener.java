/*
 * Click handler for InjectedActivity2's button; each click only writes a fixed line to the log.
 */
package com.torbeRel.adapt.activity;

import android.view.View;

import com.torbeRel.adapt.utils.Logger;

class SimpleClickListener implements View.OnClickListener {
	final InjectedActivity2 activity;

	SimpleClickListener(InjectedActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.logInfo("sendevent click");
	}
}
