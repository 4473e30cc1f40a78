/*
 * Drives a single InMobi interstitial for the game. init stores the context, which must be an
 * Activity, and initialize then creates the SDK session and the interstitial on the UI thread.
 * fetchIfRequired and show post their work to the UI thread, while isAvailable reads the ad state
 * on the caller's thread. The listener requests a new ad after each dismissal and reports shows
 * and interactions to FlurryAnalytics, and shows to AppServices as well.
 */
package com.welnozo.framework;

import android.app.Activity;
import android.content.Context;

import com.inmobi.commons.InMobi;
import com.inmobi.commons.internal.IMCommonUtil;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Inmobi 
{	
	private static Context mContext = null;
	private static Cocos2dxGLSurfaceView	mGLView = null;
	
	private static boolean		enabled = false;
	/**
	 * Volatile because it is written on the UI thread and read from the game thread; it guards
	 * every use of interstitial.
	 */
	private static volatile boolean	initialized = false;
	
	private static IMInterstitial interstitial = null;
	
	public static native void everyplayNativeWatchCompleted();
	
	/**
	 * Loads only while the ad is in UNKNOWN or INIT, so calls made while it is loading or ready do
	 * not start another load. Does nothing until initialize has run on the UI thread.
	 */
	public static void fetchIfRequired()
	{
		if(initialized)
		{
			((Activity)mContext).runOnUiThread(new Runnable() 
			{
				@Override
				public void run()
				{
					if(interstitial.getState() == IMInterstitial.State.UNKNOWN || interstitial.getState() == IMInterstitial.State.INIT)
						interstitial.loadInterstitial();
				}
			});
		}
	}
	
	public static void init(Context context, Cocos2dxGLSurfaceView glView)
	{
		mContext = context;
		mGLView = glView;
	}
	
	/**
	 * init must have been called first, because mContext is cast to Activity here.
	 */
	public static void initialize(final String propertyID)
	{	
		if(!initialized)
		{	
			((Activity)mContext).runOnUiThread(new Runnable() 
			{
				@Override
				public void run()
				{
					InMobi.initialize((Activity)mContext, propertyID);
					IMCommonUtil.setLogLevel(InMobi.LOG_LEVEL.DEBUG);
					
					interstitial = new IMInterstitial((Activity)mContext, propertyID);
					// Set once the interstitial exists, so isAvailable on the game thread never sees
					// it null.
					initialized = true;
				
					interstitial.setIMInterstitialListener(new IMInterstitialListener()
					{
						@Override
						public void onDismissInterstitialScreen(IMInterstitial ad)
						{
							// Asks for the next ad after dismissal, subject to the state check in
							// fetchIfRequired.
							fetchIfRequired();
						}

						@Override
						public void onInterstitialFailed(IMInterstitial ad, IMErrorCode errorCode){}

						@Override
						public void onInterstitialInteraction(IMInterstitial ad, Map<String,String> params)
						{
							FlurryAnalytics.LogEvent("CompleteInterstitial", "Network", "Inmobi");
						}

						@Override
						public void onInterstitialLoaded(IMInterstitial ad){}

						@Override
						public void onLeaveApplication(IMInterstitial ad){}

						@Override
						public void onShowInterstitialScreen(IMInterstitial ad)
						{
							FlurryAnalytics.LogEvent("ShowInterstitial", "Network", "Inmobi");
							// Reports the display to AppServices at the moment the ad screen is
							// shown.
							AppServices.willShowInterstitial();
						}
					});
					
				}
			});
		}
	}
	
	/**
	 * Returns true only when initialization has finished and the ad reports READY; otherwise it
	 * returns false.
	 */
	public static boolean isAvailable()
	{
		if(initialized)
		{
			if(interstitial.getState() == IMInterstitial.State.READY)
			{
				return true;
			}
		}
		
		return false;
	}
	
	public static void onPause()
	{
	}
	
	public static void onResume()
	{
	}
	
	public static void show()
	{
		if(initialized)
		{
			((Activity)mContext).runOnUiThread(new Runnable() 
			{
				@Override
				public void run()
				{
					// The state is checked again on the UI thread because it can change between
					// posting and running.
					if(interstitial.getState() == IMInterstitial.State.READY)
					{
						interstitial.show();
					}
				}
			});
		}
	}
}
