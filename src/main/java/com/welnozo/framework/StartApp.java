/*
 * Wraps a single StartApp interstitial. init turns it on only when AppConfig.startAppID is set,
 * and in that case initializes the SDK and creates the StartAppAd; every other method does nothing
 * while the wrapper is disabled. showInterstitial starts a load if no ad is ready, then shows one
 * if ready and reports the display to FlurryAnalytics and AppServices. Calls run directly on the
 * caller's thread.
 */
package com.welnozo.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.welnozo.configuration.AppConfig;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class StartApp
{	
	private static Context mContext = null;
	public static Cocos2dxGLSurfaceView	mGLView = null;
	
	private static boolean		enabled = false;
	private static boolean		initialized = false;
	
	private static StartAppAd startAppAd = null;
	
	public static void fetchInterstitial()
	{
		if(enabled)
		{
			// Skips the load when an ad is already ready; the load results are only logged.
			if(!isInterstitialAvailable())
			{
				Log.d("STARTAPP", "Fetching...");
				startAppAd.loadAd(new AdEventListener()
				{
					@Override
					public void onFailedToReceiveAd(Ad ad){Log.d("STARTAPP", "Failed Ad");}
					@Override
					public void onReceiveAd(Ad ad){Log.d("STARTAPP", "Got Ad");}
				});
			}
		}
	}
	
	public static void init(Context context)
	{
		mContext = context;
		
		// Same rule as FlurryAnalytics: a null, "0" or empty ID disables every StartApp call.
		if(AppConfig.startAppID != null && !AppConfig.startAppID.equals("0") && !AppConfig.startAppID.equals(""))
		{
			enabled = true;
			
			// Casts the context to Activity, so callers must pass an Activity.
			StartAppAd.init((Activity)mContext, AppConfig.startAppDeveloperID, AppConfig.startAppID);
			startAppAd = new StartAppAd((Activity)mContext);
		}
		else
		{
			enabled = false;
		}
	}
	
	public static boolean isInterstitialAvailable()
	{
		if(enabled)
		{
			// Queries readiness once for the log message and again for the return value.
			Log.d("STARTAPP", "Checking ready " + startAppAd.isReady());
			return startAppAd.isReady();
		}
		
		return false;
	}
	
	public static void onPause()
	{
		if(!enabled)
			return;
	}
	
	public static void onResume()
	{
		if(!enabled)
			return;
		
		startAppAd.onResume();
	}
	
	public static void showInterstitial()
	{
		if(enabled)
		{
			Log.d("STARTAPP", "Showing...");
			// If nothing is ready, this starts a load. The second check only succeeds if an ad is
			// ready at that point; otherwise a later call can show it.
			if(!isInterstitialAvailable())
			{
				fetchInterstitial();
			}
			
			if(isInterstitialAvailable())
			{
				Log.d("STARTAPP", "Showing, is ready");
				
				startAppAd.showAd(new AdDisplayListener()
				{
					@Override
					public void adDisplayed(Ad ad)
					{
						FlurryAnalytics.LogEvent("ShowInterstitial", "Network", "StartApp");
						AppServices.willShowInterstitial();
					}
					
					@Override
					public void adHidden(Ad ad){}
				});
			}
		}
	}
}
