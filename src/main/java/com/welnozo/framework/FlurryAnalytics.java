/*
 * Wraps the Flurry agent so game code can log events through static calls. The constructor
 * registers itself as the shared instance and uses AppConfig.flurryID to decide whether analytics
 * is on. The static LogEvent methods do nothing until an instance exists and is enabled, and
 * onStart/onStop open and close the Flurry session with the stored context.
 */
package com.welnozo.framework;

import android.content.Context;

import com.welnozo.configuration.AppConfig;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FlurryAnalytics 
{
	/**
	 * Set by the most recent constructor call and read by the static LogEvent methods.
	 */
	public static FlurryAnalytics analytics = null;
	
	private boolean				enabled = false;
	private Cocos2dxGLSurfaceView	mGLView = null;
	private Context mContext = null;

	public FlurryAnalytics(Context context, Cocos2dxGLSurfaceView glview)
	{
		analytics = this;
		
		this.mGLView = glview;
		this.mContext = context;
		
		// A null, "0" or empty ID leaves the wrapper disabled, so logging and session calls become
		// no-ops.
		if(AppConfig.flurryID != null && !AppConfig.flurryID.equals("0") && !AppConfig.flurryID.equals(""))
		{
			enabled = true;
		}
		else
		{
			enabled = false;
		}
	}
	
	public static void LogEvent(String string)
	{
		if (analytics != null && analytics.enabled)
		{
			FlurryAgent.logEvent(string);
		}
	}
	
	public static void LogEvent(String string, String paramName, String paramValue)
	{
		if (analytics != null && analytics.enabled)
		{
			// Builds a one-entry map: ("ShowInterstitial", "Network", "Inmobi") sends event
			// ShowInterstitial with Network=Inmobi.
			Map<String, String> logParams = new HashMap<String, String>();
			logParams.put(paramName, paramValue);
			
			FlurryAgent.logEvent(string, logParams);
		}
	}
	
	public void onStart()
	{
		if(enabled)
			FlurryAgent.onStartSession(mContext, AppConfig.flurryID);
		
		// Runs whether or not the wrapper is enabled.
		FlurryAgent.setLogEnabled(true);
	}
	
	public void onStop()
	{
		if(enabled)
			FlurryAgent.onEndSession(mContext);	
	}
}
