/*
 * Process-wide singleton that draws a mouse pointer in a system-alert window and passes gamepad
 * input to a VirtualMouse. The first getInstance creates the storage directories, computes scale
 * factors against a 1920x1080 base, starts Bluetooth monitoring and a 5-second input-device scan,
 * and builds the VirtualMouse. Activities are pushed onto ActivityStack on start and popped on
 * destroy. When the stack empties, the timer stops, the pointer window is removed and the
 * singleton is cleared.
 */
package com.torbeRel.adapt.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torbeRel.adapt.utils.AssetUtils;
import com.torbeRel.adapt.utils.StorageUtils;
import com.torbeRel.input.ActivityStack;
import com.torbeRel.input.BluetoothDeviceMonitor;
import com.torbeRel.input.FeatureFlags;
import com.torbeRel.input.VirtualMouse;
import com.torbeRel.input2.StandardKeyTranslator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PointerOverlay {

	private ImageView pointerImage;
	private LinearLayout pointerLayout;
	/**
	 * Current activity; setActivity replaces it and hands it on to the VirtualMouse.
	 */
	Activity activity;
	List deviceList = new ArrayList();
	private VirtualMouse touchDispatcher;
	/**
	 * Static; startTimer creates a timer and registers Bluetooth monitoring only while this is
	 * null, so repeated calls do not stack timers.
	 */
	private static Timer refreshTimer = null;

	List previousDevices = new ArrayList();
	/**
	 * Ids of devices whose sources include gamepad or joystick; only events from these reach the
	 * VirtualMouse, and this class only ever adds to it.
	 */
	private List attachedDeviceIds = new ArrayList();

	private PointerOverlay(Activity activity) {
		this.activity = activity;

		// The static paths must be set before init, which creates the directories.
		keymapDir = StorageUtils.getKeymapDir(activity);
		keytransDir = StorageUtils.getKeytransDir(activity);
		testDir = StorageUtils.getTestDir();

		init();
	}

	private void removePointer() {
		if (pointerLayout == null || pointerLayout.getParent() == null) {
			pointerLayout = null;
			return;
		}
		WindowManager windowManager = (WindowManager) activity.getApplicationContext()
				.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		pointerLayout.setVisibility(View.GONE);
		windowManager.removeView(pointerLayout);
		pointerLayout = null;
	}

	/**
	 * When the stack empties, stops Bluetooth monitoring and the scan timer, removes the pointer
	 * and clears the singleton, so the next getInstance rebuilds it and starts both again.
	 */
	public void onActivityDestroy(Activity activity) {
		ActivityStack.getInstance().pop(activity);
		if (ActivityStack.getInstance().peek() == null) {
			BluetoothDeviceMonitor.getInstance(activity).unregister();
			if (refreshTimer != null) {
				refreshTimer.cancel();
				refreshTimer = null;
			}

			removePointer();

			instance = null;
		}
	}

	private void startTimer(final Context activity) {

		if (refreshTimer == null) {
			BluetoothDeviceMonitor.getInstance(activity).register();

			final StandardKeyTranslator keyTranslator = StandardKeyTranslator
					.getInstance(activity);

			refreshTimer = new Timer();

			InputDeviceScanTask refreshTimerTask = new InputDeviceScanTask(this,
					keyTranslator);

			// The first scan runs at once, then every 5000 ms on the Timer's own thread.
			refreshTimer.schedule(refreshTimerTask, 0, 5 * 1000);
		}
	}

	private WindowManager.LayoutParams createOverlayParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// A system-alert window that neither takes focus nor holds touches outside itself, so the
		// windows below still get that input.
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// 控件尺寸
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		return params;
	}

	private static PointerOverlay instance;

	private static String keymapDir = null;
	private static String keytransDir = null;
	private static String testDir = null;

	public static int shortSide;
	public static int longSide;
	/**
	 * Pixels per base unit; 0.0 until initScreenSize runs, so the scale helpers need it called
	 * first.
	 */
	private static double shortScale;
	private static double longScale;

	/**
	 * The first caller's activity is kept; later arguments are ignored until onActivityDestroy
	 * clears the instance.
	 */
	public static PointerOverlay getInstance(Activity activity) 
	{
		if (instance == null) {
			instance = new PointerOverlay(activity);
		}

		return instance;
	}

	/**
	 * Base units to pixels, truncated: with a 1280-pixel long side, scaleLong(370) = (int)(370 *
	 * 0.6667) = 246.
	 */
	public static int scaleLong(int src) 
	{
		return (int) (src * longScale);
	}

	public static int scaleShort(int src) 
	{
		return (int) (src * shortScale);
	}

	/**
	 * Pixels to base units, the inverse of scaleLong up to truncation: on a 3840-pixel long side,
	 * unscaleLong(1920) = 960.
	 */
	public static int unscaleLong(int src) 
	{
		return (int) (src / longScale);
	}

	public static int unscaleShort(int src) 
	{
		return (int) (src / shortScale);
	}

	// 以1920x1080为基准计算缩放比例
	public static void initScreenSize(Context activity) 
	{
		DisplayMetrics displayMetrics = activity.getResources()
				.getDisplayMetrics();
		shortSide = Math.min(displayMetrics.widthPixels,
				displayMetrics.heightPixels);
		longSide = Math.max(displayMetrics.widthPixels,
				displayMetrics.heightPixels);
		// The long side maps to 1920 and the short side to 1080 whatever the rotation; a 2560x1440
		// screen gives 1.3333 for both.
		longScale = longSide / 1920.0;
		shortScale = shortSide / 1080.0;
	}

	private void init() 
	{
		// Directories come first; the timer and VirtualMouse are created only after the scale
		// factors are set.
		createDirectories();
		initScreenSize(activity);
		startTimer(activity);

		touchDispatcher = new VirtualMouse(activity);

	}

	public void setActivity(Activity activity) 
	{
		this.activity = activity;
		touchDispatcher.setActivity(this.activity);
	}

	// 记录手柄、摇杆类输入设备
	private void refreshInputDevices() 
	{
		// Adds the ids whose sources contain all bits of SOURCE_GAMEPAD or of SOURCE_JOYSTICK,
		// skipping ids already listed.
		for (int deviceId : InputDevice.getDeviceIds()) {
			InputDevice device = InputDevice.getDevice(deviceId);
			int sources = device.getSources();
			if ( ((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD)
					|| ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK ))
					{
				if (!attachedDeviceIds.contains(deviceId))
				{
					attachedDeviceIds.add(deviceId);
				}
			}
		}
	}

	public void onTouch(MotionEvent event) {
		// The device list is refreshed only for an unknown id; events from devices that still fail
		// the test are dropped.
		if( !attachedDeviceIds.contains( event.getDeviceId() ) ){
			refreshInputDevices();
			if( !attachedDeviceIds.contains( event.getDeviceId() ) ){
				return;
			}
		}
		touchDispatcher.onMotionEvent(event);
	}

	// 拦截物理键盘事件消息
	public boolean dispatchKey(KeyEvent event) 
	{
		return touchDispatcher.onKeyEvent(event);
	}

	public void checkPointer(Activity theActivity) {
		String topActivity = ActivityStack.getTopActivityName(theActivity);
		// Removes the pointer when the top activity's name does not contain this package's name.
		if (topActivity.contains(theActivity.getPackageName()) == false) {
			removePointer();
		}
	}

	public void onActivityStart(Activity activity) {
		ActivityStack.getInstance().push(activity);
	}

	public void onActivityPause(Activity activity) {
	}

	public void onHide() {
	}

	/**
	 * Pointer size in base units; both sides use the long-side factor, so the image keeps its
	 * shape.
	 */
	static private int width = 57;
	static private int height = 72;

	public void showPointer() 
	{
		RelativeLayout.LayoutParams pointerLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The window is built only once; later calls do nothing while it exists.
		if (pointerLayout == null) {
			pointerLayout = new LinearLayout(activity.getApplicationContext());
			pointerLayout.setLayoutParams(pointerLayoutParams);
			pointerLayout.setOrientation(LinearLayout.VERTICAL);
			WindowManager windowManager = (WindowManager) activity.getApplicationContext()
					.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams windowLayoutParams = createOverlayParams();

			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					scaleLong(width), scaleLong(height));
			pointerImage = new ImageView(activity.getApplicationContext());
			pointerImage.setBackgroundDrawable(AssetUtils.loadAssetDrawable(activity,
					"pointer.png"));
			pointerImage.setLayoutParams(imageParams);
			pointerLayout.addView(pointerImage);

			windowManager.addView(pointerLayout, windowLayoutParams);
			touchDispatcher.setOverlayLayout(pointerLayout);
		}

	}

	public void onMotionEvent(MotionEvent event) {

	}

	private void createDirectories() {
		StorageUtils.ensureDirectory(keymapDir);
		StorageUtils.ensureDirectory(keytransDir);
		if (FeatureFlags.isTestDirEnabled()) {
			StorageUtils.ensureDirectory(testDir);
		}
	}

	/**
	 * Needs showPointer to have run first, since it changes pointerImage and pointerLayout.
	 * Re-adding the pointer after the hint places it below the hint in the vertical layout,
	 * shifted right by 370 base units.
	 */
	public void showDismissPointer()
	{
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				scaleLong(width), scaleLong(height));
		imageParams.leftMargin = scaleLong(370);
		pointerImage.setLayoutParams(imageParams);

		LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
				scaleLong(544),
				scaleLong(213));
		ImageView hintImage = new ImageView(
				activity.getApplicationContext());
		hintImage.setLayoutParams(hintParams);
		hintImage.setBackgroundDrawable(AssetUtils.loadAssetDrawable(activity,
				"alert_dismiss_pointer_view.png"));
		touchDispatcher.setCursorImage(hintImage);
		pointerLayout.removeView(pointerImage);
		pointerLayout.addView(hintImage);
		pointerLayout.addView(pointerImage);

	}
}
