/*
 * Static bridge that native game code and App call into for dialogs, billing, URLs, version and
 * locale queries and lifecycle forwarding. init must run first: it stores the context and GL view,
 * creates a Handler on its own thread, creates one billing object chosen by the store flags, and
 * initializes the helper modules. Dialog requests from any thread are packed into a DialogMessage
 * with a HANDLER_ code and posted to that handler, and showDialog later turns them into a toast or
 * an AlertDialog. Button choices act on the same code: they open URLs, buy products, save rating
 * preferences or move the task to the back. Calls into native code that must run beside the
 * renderer are queued on the GL view.
 */
package com.welnozo.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welnozo.configuration.AppConfig;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@SuppressLint("ParserError")
public class AppServices {

	/**
	 * Each code names a dialog request. The same value is passed to showDialog as its type, which
	 * decides what every button does.
	 */
	private static final int HANDLER_SHOW_DIALOG = 1;
	private static final int HANDLER_RATE_DIALOG = 2;
	private static final int HANDLER_SHOW_DIALOG_FOR_INAPP = 3;
	private static final int HANDLER_SHOW_DIALOG_OPEN_URL = 4;
	private static final int HANDLER_ASK_EXIT = 5;
	
	/**
	 * These stay null until init sets them. Only one of the two billing objects is ever created,
	 * so store-specific calls depend on the same flags used in init.
	 */
	private static Cocos2dxGLSurfaceView mGLView_;
	private static BillingAndroid billingAndroid = null;
	private static BillingAmazon billingAmazon = null;
	private static Context mContext;
	private static Handler handler;

	public static boolean androidBillingIsSupported() {
		// Amazon builds ask billingAmazon, Samsung builds have no billing and report false, and
		// all others ask billingAndroid.
		if (isAmazon())
			return billingAmazon.isBillingSupported();
		else if (isSamsung())
			return false;
		else
			return billingAndroid.isBillingSupported();
	}

	@SuppressLint("ParserError")
	public static void androidBillingMarkConsumable(String productId) {
		// Same three-way dispatch as the other billing calls; on Samsung builds it does nothing.
		if (isAmazon())
			billingAmazon.MarkConsumable(productId);
		else if (isSamsung())
			;
		else
			billingAndroid.MarkConsumable(productId);
	}

	/**
	 * Native callbacks into the game libraries App loads. The purchase dialog's decline button
	 * reports state 0 and nonce 0 through androidBillingNotifyPurchase.
	 */
	public static native void androidBillingNotifyPurchase(String productId,
			int purchaseState, int nonce);

	public static native void androidBillingNotifyRestore();

	public static native void androidBillingNotifySKUDetails(String productId,
			String price);

	@SuppressLint("ParserError")
	public static void androidBillingPurchase(String title,String message,String productId) {
		// title and message must be non-null. When both are non-empty, the purchase waits for a
		// Yes/No dialog that carries productId in its url slot; if either is empty, it starts at
		// once.
		if (title.length() > 0 && message.length() > 0) {
			Message msg = new Message();
			msg.what = HANDLER_SHOW_DIALOG_FOR_INAPP;
			msg.obj = new DialogMessage(title, message, "Yes", "No, thanks", null, productId);
			handler.sendMessage(msg);
		}
		else {
			if (isAmazon())
				billingAmazon.purchaseProduct(productId);		
			else if (isSamsung())
				;
			else
				billingAndroid.purchaseProduct(productId);
		}

	}

	@SuppressLint("ParserError")
	public static void androidBillingRegisterProduct(String productId) {
		if (isAmazon())
			billingAmazon.RegisterProduct(productId);
		else if (isSamsung())
			;
		else
			billingAndroid.RegisterProduct(productId);
	}

	public static boolean androidFacebookCheckForWelnozoLike() {
		return Facebook.checkForWelnozoLike();
	}

	public static void androidShowMessage(String title, String message, String ok, int isNotification) {
		// A non-zero isNotification becomes a long toast of the message alone. Zero gives a dialog
		// whose only button is OK, because the cancel and neutral labels are null.
		if (isNotification != 0) {
			Message msg = new Message();
			msg.what = HANDLER_SHOW_DIALOG;
			msg.obj = new DialogMessage(title, message, ok, null, null, null, true);
			handler.sendMessage(msg);
		}
		else {
			Message msg = new Message();
			msg.what = HANDLER_SHOW_DIALOG;
			msg.obj = new DialogMessage(title, message, ok, null, null, null);
			handler.sendMessage(msg);
		}
	}
	
	public static void askExit(String gameName) {
		Message msg = new Message();
		msg.what = HANDLER_ASK_EXIT;
		// Yes moves the task to the back rather than finishing the activity, and No just closes
		// the dialog.
		msg.obj = new DialogMessage("Confirm Exit", "Are you sure you want to exit " + gameName + "?", "Yes", "No", null, null);
		handler.sendMessage(msg);
	}

	public static String getBundleVersion() {
		// mContext must be the Cocos2dxActivity passed to init. Any failure during the lookup
		// leaves the fallback "0.0".
		Cocos2dxActivity activity = (Cocos2dxActivity)mContext;

		String version = "0.0";
		
		try {
			PackageInfo pInfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			Log.d("VERSION", "Version is " + pInfo.versionName);

			version = pInfo.versionName;
		} catch (Exception e) {
		}

		return version;
	}

	public static String getCountryCode() {
		Locale loc = Locale.getDefault();
		String country = loc.getCountry();
		if (country == null)
			country = "US";
		return country;
	}

	public static void init(Context context, Cocos2dxGLSurfaceView glSurfaceView)
	{
		mGLView_ = glSurfaceView;
		mContext = context;
		GoogleAnalyticsWrapper.init(mContext, glSurfaceView);

		// A Handler built with no arguments binds to the looper of the thread running init, the UI
		// thread when App.onCreate calls it. Dialog requests posted from other threads are
		// therefore shown on that thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// Every known code shows a dialog, and any other code is ignored.
				switch (msg.what) {
				case HANDLER_SHOW_DIALOG:
				case HANDLER_RATE_DIALOG:
				case HANDLER_SHOW_DIALOG_FOR_INAPP:
				case HANDLER_SHOW_DIALOG_OPEN_URL:
				case HANDLER_ASK_EXIT:
					showDialog((DialogMessage) msg.obj, msg.what);
					break;
				}
			}
		};

		// Because the fields are static, a billing object is created only on the first init and
		// reused after that.
		if (isAmazon())
		{
			if (AppServices.billingAmazon == null)
				AppServices.billingAmazon = new BillingAmazon(mContext);
		}
		else if (isSamsung())
			;
		else
		{
			if (AppServices.billingAndroid == null)
				AppServices.billingAndroid = new BillingAndroid(mContext);
		}
		// Each helper gets the same context and GL view. The ad helpers cast the context to
		// Activity, so init must receive an Activity.
		Facebook.init(mContext, glSurfaceView);
		GooglePlayServices.init(mContext, glSurfaceView);
		Downloader.init(mContext, glSurfaceView);
		Heyzap.init(mContext, glSurfaceView);
		AmazonAdInterstitial.init(mContext, glSurfaceView);
		MogaController.init(mContext, glSurfaceView);
		AmazonGameController.init(mContext, glSurfaceView);
		GoogleAds.init((Activity)mContext);
		AmazonAdBanner.init((Activity)mContext);
	}

	public static boolean isASB()
	{
		// True only on Amazon builds running on a device whose model name starts with "AFT".
		return AppConfig.isAmazon && Build.MODEL.startsWith("AFT");
	}

	public static boolean isAmazon() {
		return AppConfig.isAmazon;
	}

	public static native boolean isLite();

	public static boolean isPackageInstalled(String packagename) {
		PackageManager pm = mContext.getPackageManager();
		try {
			// A package that is not installed throws NameNotFoundException, which maps to false.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isSamsung() {
		return AppConfig.isSamsung;
	}

	public static native boolean nativeWillShowInterstitial();

	public static boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// billingAndroid stays null on Amazon and Samsung builds, hence the check. The method
		// always returns false.
		if (billingAndroid != null)
			billingAndroid.onActivityResult(requestCode, resultCode, data);
		Facebook.onActivityResult(requestCode, resultCode, data);
				
		return false;
	}

	public static boolean onBackPressed()
	{
		// Returns true when the back press is consumed, which stops App's default back handling.
		return Heyzap.onBackPressed();
	}
	

	public static void onCreate() { 

	}

	public static void onDestroy() { 
		GoogleAds.onDestroy();
	}

	public static void onPause() { 
		AmazonAdInterstitial.onPause();
		MogaController.onPause();
		GoogleAds.onPause();
	}

	public static void onResume() { 
		// Only Amazon builds forward resume to their billing object.
		if (isAmazon())
		{
			if (billingAmazon != null)
				billingAmazon.onResume();
		}
		
		Facebook.onResume();
		GoogleAds.onResume();
		AmazonAdInterstitial.onResume();
		MogaController.onResume();
	}

	public static void onStart() { 

	}

	public static void onStop() { 

	}

	public static void openURL(String url) {
		// Any failure while starting the view intent, such as no app able to open the link, is
		// swallowed.
		try {
			Intent i;
			i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			mContext.startActivity(i);

		} catch (Exception x) {

		}
	}

	public static void openURLMessageBox(String title, String message, String ok, String cancel, String url) {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_DIALOG_OPEN_URL;
		// The URL travels in the message's url field, and the positive button opens it.
		msg.obj = new DialogMessage(title, message, ok, cancel, null, url);
		handler.sendMessage(msg);
	}

	public static void playVideo(String fileName) {
		mContext.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(fileName)));
	}

	public static void restorePurchases() {
		if (isAmazon())
			billingAmazon.restorePurchases();
		else if (isSamsung())
			;
		else
			billingAndroid.restorePurchases();
	}

	private static void showDialog(final DialogMessage message, final int type) {

		// Runs on the handler's thread. A notification skips the dialog and shows only the message
		// text.
		if (message.isNotification) {
			Toast.makeText(mContext, message.msg, Toast.LENGTH_LONG).show();
		} else {
		new AlertDialog.Builder(mContext)
		.setTitle(message.title)
		.setMessage(message.msg)
		.setPositiveButton(message.buttonOk,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(
					DialogInterface dialog,
					int whichButton) {

				// The positive button acts on the request type taken from msg.what.
				switch (type) {
				case HANDLER_RATE_DIALOG: {
					// Rating opens the link and saves rated=true, which stops showRatingAlert from
					// prompting again.
					openURL(message.url);
					SharedPreferences prefs = mContext
							.getSharedPreferences(
									"apprater",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs
							.edit();
					editor.putBoolean(
							"rated",
							true);
					editor.commit();
					break;
				}
				case HANDLER_ASK_EXIT: {
					Activity activity = (Activity)mContext;
					activity.moveTaskToBack(true);
					break;
				}
				// For purchase dialogs the url field holds the product id.
				case HANDLER_SHOW_DIALOG_FOR_INAPP: {
					if (isAmazon())
						billingAmazon.purchaseProduct(message.url);
					else if (isSamsung())
						;
					else
						billingAndroid
							.purchaseProduct(
									message.url);
					break;
				}
				case HANDLER_SHOW_DIALOG_OPEN_URL: {
					openURL(message.url);
					break;
				}
				// Plain message dialogs fall through to here and also pass their url to openURL.
				default: 
					openURL(message.url);
					break;
				}
			}
		})
		.setNegativeButton(message.buttonCancel,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(
					DialogInterface dialog,
					int whichButton) {

				switch (type) {
				// "No, thanks" saves dontshowagain=true, which ends both counting and prompting in
				// showRatingAlert.
				case HANDLER_RATE_DIALOG: {
					SharedPreferences prefs = mContext
							.getSharedPreferences(
									"apprater",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs
							.edit();
					editor.putBoolean(
							"dontshowagain",
							true);
					editor.commit();
					break;
				}
				// Declining a purchase reports it to native code with state 0 and nonce 0; both
				// store branches make the same call.
				case HANDLER_SHOW_DIALOG_FOR_INAPP: {
					if (isAmazon())
						androidBillingNotifyPurchase(message.url, 0, 0);
					else if (isSamsung())
						;
					else
						androidBillingNotifyPurchase(message.url, 0, 0);
					break;
				}
				default:
					break;
				}
			}
		})
		.setNeutralButton(message.buttonNeutral,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(
					DialogInterface dialog,
					int whichButton) {

				switch (type) {
				// "Remind me later" resets launch_count to 0, so counting toward appRateLaunches
				// starts over.
				case HANDLER_RATE_DIALOG: {
					SharedPreferences prefs = mContext
							.getSharedPreferences(
									"apprater",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs
							.edit();
					editor.putLong(
							"launch_count",
							0);
					editor.commit();
					break;
				}
				default:
					break;
				}

			}
		}).create().show();
		}
	}

	public static void showRateDialog(final SharedPreferences.Editor editor, String appName, String appRateUrl) {
		Message msg = new Message();
		msg.what = HANDLER_RATE_DIALOG;
		// The three labels become the positive (rate), negative ("No, thanks") and neutral
		// ("Remind me later") buttons, and appRateUrl becomes the link.
		msg.obj = new DialogMessage("Rate " + appName, "If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!", "Rate " + appName, "No, thanks", "Remind me later", appRateUrl);
		handler.sendMessage(msg);
	}

	public static void showRatingAlert(final String appName, final String appRateUrl, int appRateLaunches) {
		// Example with appRateLaunches 3: the first two calls store 1 and 2, and the third stores
		// 3 and shows the dialog. Each later call shows it again until rated or dontshowagain is
		// set, or "Remind me later" resets the count.
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false) == false
				&& prefs.getBoolean("rated", false) == false) {
			SharedPreferences.Editor editor = prefs.edit();

			long launch_count = prefs.getLong("launch_count", 0L) + 1;
			editor.putLong("launch_count", launch_count);

			if (launch_count >= appRateLaunches)
				showRateDialog(editor, appName, appRateUrl);
			// The incremented count is committed whether or not the dialog was posted.
			editor.commit();
		}
	}

	public static void willShowInterstitial()
	{
		// nativeWillShowInterstitial runs on the GL thread through queueEvent, so mGLView_ must
		// already be set by init.
		mGLView_.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeWillShowInterstitial();
			}
		});
	}

}
