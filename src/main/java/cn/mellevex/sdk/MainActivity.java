/*
 * Sample activity that wires the SDK to buttons and lifecycle. One button calls init with the app
 * key and secret, and another calls East2westSDK.onDestroy. onPause and onResume are forwarded so
 * the service binding and KTPlay follow the activity.
 */
package cn.mellevex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kryptanium_adapter_item_chat_blocked_users);
		
		// Kept in a static field so the click listener can pass this activity to init.
		activity = this;
		Button btn = (Button)findViewById(R.id.kryptanium_chat_friend_info_genderImage);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				East2westSDK.init(activity, "YOUR_KTPLAY_APP_KEY", "YOUR_KTPLAY_APP_SECRET");
			}
		});
		Button remove = (Button)	findViewById(R.id.kryptanium_chat_blocked_user_unblock);
		remove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				East2westSDK.onDestroy();
			}
		});
	}
	private static MainActivity activity;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		East2westSDK.onDestroy();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.e("000", "onPause");
		// Unbinds the floating-button service if it is bound; onResume rebinds it once init has
		// created the intent.
		East2westSDK.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("000", "onResume");
		East2westSDK.onResume(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
