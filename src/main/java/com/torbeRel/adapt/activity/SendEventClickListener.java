/*
 * Click handler for InjectedActivity's button: each click writes a fixed line to the log and shows
 * the same text in a short toast.
 */
package com.torbeRel.adapt.activity;

import android.view.View;
import android.widget.Toast;

import com.torbeRel.adapt.utils.Logger;

class SendEventClickListener implements View.OnClickListener {
	final InjectedActivity activity;

	SendEventClickListener(InjectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.logInfo("sendevent click");
		Toast.makeText(activity, "sendevent click", Toast.LENGTH_SHORT).show();
	}
}
