/*
 * Manages NativeX ads by placement name. initialize creates a session on the UI thread and, once
 * the session succeeds, fetches each location in the comma-separated pre-cache list. cache holds
 * the locations whose ad reported FETCHED: fetch requests missing locations, and show displays
 * only cached ones. Each request gets an OnAdEventListener bound to its location, which updates
 * cache, fetches again after expiry or dismissal, and logs displays to Flurry and AppServices.
 * init must come before initialize so that mContext is an Activity.
 */
package com.welnozo.framework;

import android.app.Activity;
import android.content.Context;

import com.nativex.monetization.ApplicationInputs;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.communication.RedeemCurrencyData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.listeners.CurrencyListenerV2;
import com.nativex.monetization.listeners.OnAdEvent;
import com.nativex.monetization.listeners.SessionListener;

import java.util.HashSet;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class NativeX 
{
	private static Context mContext = null;
	private static Cocos2dxGLSurfaceView mGLView = null;
	
	private static boolean		enabled = false;
	private static boolean		initialized = false;
	private static boolean		sessionReady = false;
	
	/**
	 * Holds the location names that have a fetched ad ready; OnAdEventListener writes it, and
	 * fetch and show read it.
	 */
	public static HashSet<String> cache = new HashSet<String>();
	private static String preCacheLocations = null;
	
	/**
	 * Returns true only when an ad for this location is already cached. For example, the first
	 * call for "menu" posts fetchAd and returns false; after FETCHED, the next call returns true
	 * without making a request. Calls repeated before FETCHED each post another request.
	 */
	public static boolean fetch(final String location)
	{	
		if(initialized && sessionReady)
		{
			if(!cache.contains(location))
			{
				((Activity)mContext).runOnUiThread(new Runnable() 
				{
					@Override
					public void run()
					{
						MonetizationManager.fetchAd((Activity)mContext, location, new OnAdEventListener(location));
					}
				});
				return false;
			}
			else
				return true;
		}
		else
		{
			return false;
		}
	}
	
	public static void init(Context context, Cocos2dxGLSurfaceView glview)
	{
		mContext = context;
		mGLView = glview;
	}
	
	public static void initialize(final String appID, final String preCacheLocations)
	{
		if(!initialized)
		{
			NativeX.preCacheLocations = preCacheLocations;
			
			((Activity)mContext).runOnUiThread(new Runnable() 
			{
				@Override
				public void run()
				{
					// Set before the session exists, so fetch and show also wait for sessionReady.
					initialized = true;
			
					ApplicationInputs appInputs = new ApplicationInputs();
					appInputs.setAppId(appID);

					MonetizationManager.enableLogging(true);
					MonetizationManager.createSession(mContext, appInputs, new SessionListener() 
					{			
								@Override
								public void createSessionCompleted(boolean hasSession, boolean hasError, String user)
								{
									// If no session is created, sessionReady stays false and fetch
									// and show remain no-ops; nothing here tries again.
									if(hasSession)
									{
										sessionReady = true;
										if(NativeX.preCacheLocations != null)
										{
											// Spaces are removed before splitting, e.g. " menu,
											// level_end" becomes "menu" and "level_end".
											String[] locations = NativeX.preCacheLocations.replaceAll(" ", "").split(",");
											for(String location : locations)
											{
												fetch(location);
											}
										}
									}
								}
					});
					MonetizationManager.setCurrencyListener(new CurrencyListenerV2() 
					{
						@Override
						public void onRedeem(RedeemCurrencyData data){}
					});
				}
			});
		}
	}
	
	/**
	 * Releases the manager whether or not initialize ran.
	 */
	public static void onDestroy()
	{
		MonetizationManager.release();
	}
	
	public static void onPause()
	{
	}
	
	public static void onResume()
	{
	}
	
	public static void show(final String location)
	{
		if(initialized)
		{
			if(sessionReady)
			{
				// An uncached location is silently ignored; show does not fetch it.
				if(cache.contains(location))
				{
					((Activity)mContext).runOnUiThread(new Runnable() 
					{
						@Override
						public void run()
						{
							MonetizationManager.showAd((Activity)mContext, location, new OnAdEventListener(location));
						}
					});
				}
			}
		}
	}
	
	/**
	 * One listener per request, holding its location because onEvent receives only the event and a
	 * message.
	 */
	public static class OnAdEventListener implements OnAdEvent
	{
		private String location = null;
		
		public OnAdEventListener(String location)
		{
			this.location = location;
		}
		
		@Override
		public void onEvent(AdEvent adEvent, String msg)
		{
			// EXPIRED and DISMISSED both clear the location and request a fresh ad, which keeps
			// each used location stocked.
			switch (adEvent) 
			{
			case EXPIRED:
				cache.remove(location);
				fetch(location);
				break;
			case DISMISSED:
				cache.remove(location);
				fetch(location);
				break;
			// A failed request is not repeated here; the next fetch call asks again.
			case ERROR:
				cache.remove(location);
				break;
			case FETCHED:
				cache.add(location);
				break;
			case USER_NAVIGATES_OUT_OF_APP:
				FlurryAnalytics.LogEvent("CompleteInterstitial", "Network", "NativeX");
				break;
			case DISPLAYED:
				FlurryAnalytics.LogEvent("ShowInterstitial", "Network", "NativeX");
				AppServices.willShowInterstitial();
				break;
			default:
				break;
			}
		}
	}
}
