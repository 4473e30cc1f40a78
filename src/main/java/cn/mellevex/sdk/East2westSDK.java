/*
 * Keeps process-wide SDK state in static fields. init stores the context, key and secret that
 * FxService reads when it is created. It then binds that service from the application context, so
 * the floating button exists while the binding holds. The activity lifecycle hooks unbind on
 * pause, rebind on resume, and forward each call to KTPlay.
 */
package cn.mellevex.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.ktplay.open.KTPlay;

public class East2westSDK {
	public static Context _context = null;
	private static final String TAG = "East2westSDK";
	public static String _key;
	public static String _secret;
	public static Intent _intent = null;
	public static boolean  isBind = false;
	/**
	 * Must run before FxService is created, because the service reads these fields in its
	 * onCreate. A repeat call updates the fields but binds nothing new, since _intent is already
	 * set.
	 */
	public static void init(Context context,String key,String secret)
	{
		_context = context;
		_key = key;
		_secret = secret;
		Log.e(TAG,"init");
		if(_intent==null)
		{
			_intent = new Intent(context,FxService.class);
			
			isBind = context.getApplicationContext().bindService(_intent, conn, Context.BIND_AUTO_CREATE);
			Log.e(TAG,"bindService:"+isBind);
		}
	}
	/**
	 * Both callbacks are empty; the binding exists only so that BIND_AUTO_CREATE creates the
	 * service and keeps it alive.
	 */
	private static ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

	};
	public static void showKTPlay() {
		if(_context!=null)
		{
			// Posting to the main looper lets callers on any thread open KTPlay; before init,
			// _context is null and the call does nothing.
			Handler handler = new Handler(_context.getMainLooper());
			handler.post(new Runnable() {

				@Override
				public void run() {
					KTPlay.show();
				}
			});
		}
	}
	public static void onDestroy()
	{
		 Log.e(TAG,"onDestroy");

	}
	public static void onPause(Context context )
	{
		Log.e(TAG,"onPause");
		if(isBind)
		{
			context.getApplicationContext().unbindService(conn);
		}
		KTPlay.onPause(context);
	}
	public static void onResume(Context context )
	{
		Log.e(TAG,"onResume");
		if(_intent!=null)
		{
			isBind = context.getApplicationContext().bindService(_intent, conn, Context.BIND_AUTO_CREATE);
		}
		KTPlay.onResume(context);
	}
}
