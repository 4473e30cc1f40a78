/*
 * Turns gamepad keys and stick motion into synthetic touches, key events and a movable cursor
 * overlay for one Activity. Stick axes are read by readAxis, which can remap and re-centre them
 * through a per-device profile. stepX and stepY turn them into screen points around a configured
 * centre, and dispatchPointer sends them as one- or two-finger MotionEvents. Keys pass through
 * onKeyEvent to handleKeyEvent, which either touches a mapped screen point or re-sends the key
 * through injectKeyEvent. The right stick starts frameTask through updateMoveLoop, and R1 acts as
 * the mouse button at cursorX/cursorY. All deferred work runs on one Handler, and the finger
 * states stickMode and touchAction are shared by every path.
 */
package com.torbeRel.input;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torbeRel.adapt.activity.CustomKeyEventActivity;
import com.torbeRel.adapt.activity.GameIntroActivity;
import com.torbeRel.adapt.activity.PointerOverlay;
import com.torbeRel.adapt.utils.AssetUtils;
import com.torbeRel.adapt.utils.KeySequenceDetector;
import com.torbeRel.adapt.utils.PrefsHelper;
import com.torbeRel.input2.DeviceKeyProfile;
import com.torbeRel.input2.StandardKeyTranslator;
import com.torbeRel.input2.TouchKeyConfig;
import com.torbeRel.input2.TouchKeyPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * cursorX, cursorY, injectedDownTimes, maxStep and lastStepX/lastStepY are static, so every
 * instance shares them; the other fields belong to one instance.
 */
@SuppressLint({ "NewApi" })
public class VirtualMouse {

	// 光标位置已显示X坐标位置与Y坐标位置(s)
	public static int cursorX;

	// cursorX and cursorY are the cursor's screen point, recomputed by moveOverlay. They are the
	// coordinates that R1 presses and drags at.
	public static int cursorY;

	// 承载所有游戏手柄按键的绝对触屏屏幕点坐标配置类对象
	private TouchKeyConfig keyMap;

	// Step in pixels used when an axis is at or beyond 0.98. The constructor replaces the initial
	// 19 with scaleLong(25), so the most recently built instance sets it for all.
	private static int maxStep = 19;
	// Help image inside the overlay. It is removed the first time THUMBR hides the cursor, and the
	// field is then set to null so that removal happens only once.
	private ImageView cursorImage;

	// Must be set through setOverlayLayout before THUMBR is released, because onKeyEvent changes
	// its visibility without a null check.
	LinearLayout overlayLayout;

	Activity activity;

	private int touchAX;// 左摇杆按下坐标x值(s)
	private int touchAY;// 左摇杆按下坐标y值(s)
	// touchB is the finger used by both mapped keys and the right stick, because both call
	// dispatchPointer with isOverlay false. touchA is the left-stick finger.
	private int touchBX = 0;// 触摸屏点击键盘坐标x值(s)
	private int touchBY = 0;// 触摸屏点击键盘坐标y值(s)

	long lastMoveTime;

	// These two-slot arrays are refilled on every dispatchPointer call. MotionEvent.obtain reads
	// only the first pointerCount entries, so slot 0 must hold the finger being reported when a
	// single pointer is sent.
	private MotionEvent.PointerProperties[] pointerProps = new MotionEvent.PointerProperties[2];// 摇杆防乱屏(s)
	private MotionEvent.PointerCoords[] pointerCoords = new MotionEvent.PointerCoords[2];// 摇杆防乱屏(s)

	// Set when the key finger, sitting in slot 0, lifts while the stick finger stays down. Until
	// the stick finger lifts, it is then sent alone in slot 0 and keeps id 1.
	private boolean leftPointerHeld = false;// 摇杆防乱屏
	// The mirror case: the stick finger, sitting in slot 0, lifts while the key finger stays down.
	private boolean rightPointerHeld = false;// 摇杆防乱屏
	// True when the stick finger went down first and owns slot 0 and id 0. False when the key
	// finger went down first.
	private boolean pointersSwapped;// 摇杆防乱屏

	// Starts at 1 (up), so the first stick movement is sent as a press rather than a move.
	private int stickMode = 1; // 左摇杆为点击操作模式(0:down 1:up 2:move)

	private int touchAction = 1; // 右摇杆和鼠标或键盘为点击操作模式( 0:down 1:up 2:move)

	// Starting at -1 puts the last press far in the past, so the first press is never treated as a
	// bounce.
	private long lastLeftPressTime = -1; // 左摇杆为点击操作模式8方向防抖(s)

	private long lastRightPressTime; // 右摇杆为点击操作模式防抖(s)

	private float leftX;// 左摇杆左右取值(s)

	private float leftY;// 左摇杆上下取值(s)

	float rightX;// 右摇杆左右取值(s)

	float rightY;// 右摇杆上下取值(s)

	boolean cursorHidden = false;// 鼠标是否隐藏

	// The no-argument Handler binds to the Looper of the thread that builds this object. Every
	// posted task therefore runs on that thread.
	private Handler handler = new Handler();

	// Keeping the runnables lets a later off-centre stick sample cancel a release that is still
	// pending.
	private Runnable pendingLeftRelease; // 左摇杆

	private Runnable pendingRightRelease; // 右摇杆

	// Obtained in the constructor from the application context and used to reposition the overlay
	// window.
	private WindowManager windowManager = null;
	// Taken from the overlay view on the first moveOverlay call, then changed in place and passed
	// back on each update.
	private WindowManager.LayoutParams layoutParams = null;
	// Guards against posting frameTask a second time while the right stick is already deflected.
	private boolean moveLoopRunning = false;
	// True between an R1 down and its up. While true, cursor moves are also sent as ACTION_MOVE,
	// which drags the pressed point.
	private boolean mouseButtonDown = false;

	// Cleared when THUMBR hides the cursor, so that stick motion cannot show it again until THUMBR
	// is pressed.
	boolean moveEnabled = true;

	// The drag fields hold the latest and the previous stick values that moveOverlay uses to tell
	// real motion from repeats.
	private float dragX;

	private float prevDragX;

	private float prevRightY;
	private float prevRightX;
	private float prevLeftX;
	private float prevLeftY;

	private float dragY;

	private float prevDragY;

	// frameTask is posted by scheduleFrame while the right stick is deflected. idleTask is posted
	// by scheduleIdleHide five seconds after activity stops.
	private Runnable frameTask = new ViewRefreshTask(this);

	private Runnable idleTask = new HideViewTask(this);

	// Every key first passes through recordKey, together with a launcher callback, even before
	// injected keys are filtered out.
	private KeySequenceDetector inputDispatcher;

	// Holds the down times of injected key events as boxed Longs. A down and its up share one down
	// time, so a full press adds two equal entries, and each matching event that reaches
	// onKeyEvent removes one.
	public static List injectedDownTimes = new ArrayList<>();

	// Last off-centre point from handleRawStick or handleDeadzoneStick. It is used as the place to
	// lift the finger once the stick returns to centre.
	private static int lastStepX;
	private static int lastStepY;

	private VirtualMouse() {
	}

	// The key map and window manager come from the application context. The step cap is scaled to
	// the screen.
	public VirtualMouse(Activity activity) {
		this.activity = activity;
		keyMap = TouchKeyConfig.getInstance(activity.getApplicationContext());
		windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		inputDispatcher = new KeySequenceDetector();
		maxStep = PointerOverlay.scaleLong(25);
	}

	/**
	 * 提取摇杆数据
	 * 
	 *
	 */
	private static float readAxis(MotionEvent event, InputDevice device, int axis, int historyPos) {
		// The profile lookup runs on every call, which means four times for each motion event that
		// onMotionEvent handles.
		String deviceKey = StandardKeyTranslator.getDeviceKey(device);

		DeviceKeyProfile deviceKeyProfile;
		deviceKeyProfile = StandardKeyTranslator.findProfile(deviceKey);
		if (deviceKeyProfile != null) {

			// A device profile can redirect the stick axes to other axis codes.
			if (axis == MotionEvent.AXIS_X)
				axis = deviceKeyProfile.axisXCode;
			else if (axis == MotionEvent.AXIS_Y) {
				axis = deviceKeyProfile.axisYCode;
			}

			else if (axis == MotionEvent.AXIS_Z) {
				axis = deviceKeyProfile.axisRxCode;
			}
			else if (axis == MotionEvent.AXIS_RZ) {
				axis = deviceKeyProfile.axisRyCode;
			}
		}

		// Returns 0 when the device has no range for the axis. A negative historyPos reads the
		// current sample, and otherwise it reads that historical sample.
		InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());
		if (range != null) {
			final float flat = range.getFlat();
			float value = historyPos < 0 ? event.getAxisValue(axis) : event.getHistoricalAxisValue(axis, historyPos);

			if (deviceKeyProfile != null) {
				// handle X axis
				if (axis == deviceKeyProfile.axisXCode) {
					// The offset correction moves the profile's rest value to 0 and keeps both
					// ends at ±1. With an offset of 0.1, an input of 0.55 gives 0.45/0.9 = 0.5,
					// 1.0 stays 1.0, and -1.0 gives -1.1/1.1 = -1.0.
					if (deviceKeyProfile.axisXOffset != 0) {
						if (value >= deviceKeyProfile.axisXOffset) {
							value = (value - (float) deviceKeyProfile.axisXOffset)
									/ (1.0f - (float) deviceKeyProfile.axisXOffset);
						} else {
							value = (value - (float) deviceKeyProfile.axisXOffset)
									/ (1.0f + (float) deviceKeyProfile.axisXOffset);
						}
					}
				} else if (axis == deviceKeyProfile.axisYCode) {

					if (deviceKeyProfile.axisYOffset != 0) {
						if (value >= deviceKeyProfile.axisYOffset) {

							value = (value - (float) deviceKeyProfile.axisYOffset)
									/ (1.0f - (float) deviceKeyProfile.axisYOffset);
						} else {

							value = (value - (float) deviceKeyProfile.axisYOffset)
									/ (1.0f + (float) deviceKeyProfile.axisYOffset);
						}
					}
				} else if (axis == deviceKeyProfile.axisRxCode) {

					if (deviceKeyProfile.axisRxOffset != 0) {
						if (value >= deviceKeyProfile.axisRxOffset) {
							value = (value - (float) deviceKeyProfile.axisRxOffset)
									/ (1.0f - (float) deviceKeyProfile.axisRxOffset);
						} else {

							value = (value - (float) deviceKeyProfile.axisRxOffset)
									/ (1.0f + (float) deviceKeyProfile.axisRxOffset);
						}
					}
				} else if (axis == deviceKeyProfile.axisRyCode) {

					if (deviceKeyProfile.axisRyOffset != 0) {
						if (value >= deviceKeyProfile.axisRyOffset) {
							value = (value - (float) deviceKeyProfile.axisRyOffset)
									/ (1.0f - (float) deviceKeyProfile.axisRyOffset);
						} else {

							value = (value - (float) deviceKeyProfile.axisRyOffset)
									/ (1.0f + (float) deviceKeyProfile.axisRyOffset);
						}

					}

				}

			}

			// Ignore axis values that are within the 'flat' region of the
			// joystick axis center.
			// A joystick at rest does not always report an absolute position of
			// (0,0).
			if (Math.abs(value) > flat) {
				return value;
			}

		}
		return 0;
	}

	/**
	 * 计算摇杆Y坐标(s)
	 * 
	 * @param x1     x轴偏移比例(s)(-1.0f~1.0f)
	 * @param y1     y轴偏移比例(s)(-1.0f~1.0f)
	 * @param y      Y轴基准点(s)
	 * @param radius 移动半径(s)
	 * 
	 *
	 */
	private int stepY(float x1, float y1, int y, int radius) {
		int i = 0;
		double sqrt2 = Math.sqrt(2);

		// With radius 100, (0.6, 0.8) gives 0.64·1.414 ≈ 0.905, which is
		// 90 px. A diagonal (1, 1) gives exactly the radius, and a pure vertical (0, 1) gives
		// about 141 px. At (0, 0) the result is NaN, which casts to 0, so the centre is returned.
		double tan = y1 * y1 * sqrt2 / Math.sqrt(x1 * x1 + y1 * y1);

		// Only the sign of y1 sets the direction: the result is added for y1 ≥ 0 and subtracted
		// for y1 < 0. A stick pushed down (positive y) therefore gives a larger screen y.
		if (x1 >= 0 && y1 >= 0)
			i = (int) (radius * tan) + y;
		else if (x1 <= 0 && y1 <= 0)
			i = y - (int) (radius * tan);
		else if (x1 >= 0 && y1 <= 0)
			i = y - (int) (radius * tan);
		else if (x1 <= 0 && y1 >= 0)
			i = (int) (radius * tan) + y;
		return i;
	}

	// Turns a plain down or up into the pointer-down or pointer-up action used for a second
	// finger. Move and the other actions pass through unchanged.
	private static int mapButton(int btn) {
		switch (btn) {
		case MotionEvent.ACTION_DOWN:
			return MotionEvent.ACTION_POINTER_DOWN;
		case MotionEvent.ACTION_UP:
			return MotionEvent.ACTION_POINTER_UP;
		default:
			return btn;
		}
	}

	private int packButtonAction(int type, int actionIndex) {
		// ACTION_POINTER_INDEX_SHIFT is 8, so a POINTER_DOWN (5) at index 1 packs to 5 | 256 =
		// 261. Index 0 leaves the action unchanged.
		return type | (actionIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	}

	// The delay is in milliseconds. The runnable is returned so callers can cancel it.
	private Runnable scheduleTouch(int action, int x, int y, long delay, boolean isOverlay) {
		// Every call posts a new runnable. Only the ones stored in pendingLeftRelease or
		// pendingRightRelease can be cancelled later.
		DeferredCall eventRunner = new DeferredCall(this, action, x, y, isOverlay);
		handler.postDelayed(eventRunner, delay);
		return eventRunner;
	}

	/**
	 * 判断是否执行摇杆操作(s)
	 * 
	 *
	 */
	private void updateMoveLoop() {
		// A deflected right stick starts the frame loop once and cancels the idle hide. A centred
		// stick stops the loop and posts the idle hide again.
		if (rightX != 0 || rightY != 0) {
			if (!moveLoopRunning) {
				scheduleFrame();

				moveLoopRunning = true;
				handler.removeCallbacks(idleTask);
			}
		} else {
			handler.removeCallbacks(frameTask);
			moveLoopRunning = false;
			scheduleIdleHide();
		}

	}

	/**
	 * 键盘或摇杆或虚拟鼠标操作(s)
	 * 
	 *
	 */
	void dispatchPointer(int action, int x, int y, boolean isOverlay) {

		// In legacy mode, no touches are sent while the cursor is visible.
		if (FeatureFlags.isLegacy() && !cursorHidden) {
			return;
		}
		// Only the caller's finger gets a new position and state. The other finger keeps its last
		// values, so both can be reported in one event.
		if (isOverlay) {
			touchAX = x;
			touchAY = y;
			stickMode = action;
		} else {
			touchBX = x;
			touchBY = y;
			touchAction = action;
		}

		int actionIndex = 0;
		int pointerCount = 1;
		MotionEvent dispatchEvent;
		int evType = action;

		long now = SystemClock.uptimeMillis();
		long eventTime = SystemClock.uptimeMillis();

		MotionEvent.PointerProperties leftProps = new MotionEvent.PointerProperties();
		leftProps.toolType = MotionEvent.TOOL_TYPE_FINGER;
		MotionEvent.PointerProperties rightProps = new MotionEvent.PointerProperties();
		rightProps.toolType = MotionEvent.TOOL_TYPE_FINGER;

		MotionEvent.PointerCoords leftCoords = new MotionEvent.PointerCoords();
		leftCoords.pressure = 1.0f;
		leftCoords.size = 1.0f;
		MotionEvent.PointerCoords rightCoords = new MotionEvent.PointerCoords();
		rightCoords.pressure = 1.0f;
		rightCoords.size = 1.0f;

		// Slot order follows which finger went down first. If the stick goes down while the key
		// finger is up, the stick takes slot 0. If the key goes down while the stick is up, the
		// key finger takes slot 0.
		if (stickMode == 0 && touchAction == 1 && isOverlay) {
			pointersSwapped = true;
		} else if (touchAction == 0 && stickMode == 1 && !isOverlay) {
			pointersSwapped = false;
		}

		if (pointersSwapped) {
			leftCoords.x = touchAX;
			leftCoords.y = touchAY;
			leftProps.id = 0;
			rightProps.id = 1;
			rightCoords.x = touchBX;
			rightCoords.y = touchBY;
		} else {
			leftCoords.x = touchBX;
			leftCoords.y = touchBY;
			leftProps.id = 0;
			rightProps.id = 1;
			rightCoords.x = touchAX;
			rightCoords.y = touchAY;
		}
		pointerProps[0] = leftProps;
		pointerCoords[0] = leftCoords;
		pointerProps[1] = rightProps;
		pointerCoords[1] = rightCoords;

		// From here on, the states of both fingers choose the pointer count and the index the
		// action applies to. A lone press is a single-pointer event at index 0. When the other
		// finger is down, the event carries two pointers.
		if (stickMode == 0 && touchAction == 1 && isOverlay) {
			pointersSwapped = true;
			actionIndex = 0;
		} else if (touchAction == 0 && stickMode == 1 && !isOverlay) {
			pointersSwapped = false;
			actionIndex = 0;
		} else if (touchAction != 1 && stickMode == 1 && isOverlay) {
			// The stick finger lifts while the key finger is down. If the stick owns slot 0, a
			// POINTER_UP is sent at index 0; otherwise the index is 1 and the up is mapped at the
			// end.
			pointerCount = 2;
			if (pointersSwapped) {
				actionIndex = 0;
				evType = VirtualMouse.mapButton(evType);
				rightPointerHeld = true;
			} else {
				actionIndex = 1;
			}
		} else if (stickMode != 1 && touchAction == 1 && !isOverlay) {
			// The key finger lifts while the stick finger is down, with the same slot logic as
			// above.
			pointerCount = 2;
			if (!pointersSwapped) {
				actionIndex = 0;
				evType = VirtualMouse.mapButton(evType);
				leftPointerHeld = true;
			} else {
				actionIndex = 1;
			}
		} else if (stickMode != 1 && touchAction != 1 && isOverlay) {
			// Both fingers are active. The action goes to index 1 unless the other finger is
			// already the one left alone in slot 0.
			pointerCount = 2;
			actionIndex = 1;
			if (rightPointerHeld) {
				evType = VirtualMouse.mapButton(evType);
				actionIndex = 0;
			}
		} else if (touchAction != 1 && stickMode != 1 && !isOverlay) {
			pointerCount = 2;
			actionIndex = 1;
			if (leftPointerHeld) {
				evType = VirtualMouse.mapButton(evType);
				actionIndex = 0;
			}
		} else if (stickMode == 2 && touchAction != 1 && isOverlay) {
			actionIndex = 0;
			pointerCount = 2;
			if (rightPointerHeld) {
				evType = VirtualMouse.mapButton(evType);
				actionIndex = 0;
			}
		} else if (stickMode == 2 && touchAction == 1 && isOverlay && leftPointerHeld) {
			// Only the stick finger is left after the key finger lifted. It is sent alone in slot
			// 0 and keeps id 1, so it stays the same pointer to the receiver.
			actionIndex = 0;
			pointerCount = 1;

			pointerProps[1] = leftProps;
			pointerCoords[1] = leftCoords;
			pointerProps[0] = rightProps;
			pointerCoords[0] = rightCoords;

		} else if (touchAction == 2 && stickMode == 1 && !isOverlay && rightPointerHeld) {
			actionIndex = 0;
			pointerCount = 1;

			pointerProps[1] = leftProps;
			pointerCoords[1] = leftCoords;
			pointerProps[0] = rightProps;
			pointerCoords[0] = rightCoords;

		} else if (touchAction == 1 && stickMode == 1 && isOverlay) {
			// The last finger lifts. If it was the one kept in slot 0 with id 1, it is reported
			// that way once more and the flag is cleared.
			actionIndex = 0;
			if (leftPointerHeld) {

				pointerProps[1] = leftProps;
				pointerCoords[1] = leftCoords;
				pointerProps[0] = rightProps;
				pointerCoords[0] = rightCoords;
				leftPointerHeld = false;
			}
		} else if (touchAction == 1 && stickMode == 1 && !isOverlay) {
			actionIndex = 0;
			if (rightPointerHeld) {

				pointerProps[1] = leftProps;
				pointerCoords[1] = leftCoords;
				pointerProps[0] = rightProps;
				pointerCoords[0] = rightCoords;
				rightPointerHeld = false;
			}
		} else if (evType == 2) {
			// A plain move carries both pointers when either finger's last recorded state is down.
			actionIndex = 0;
			if (touchAction == 0 || stickMode == 0) {
				pointerCount = 2;

			}
		} else {

			// Any other combination is treated as a second-finger event at index 1.
			actionIndex = 1;
			pointerCount = 2;

		}

		// At index 1 the action always passes through mapButton, so a down becomes POINTER_DOWN
		// (for example 261). Every event is tagged as coming from a touchscreen, with device id 0.
		dispatchEvent = MotionEvent.obtain(now, eventTime, packButtonAction(actionIndex == 1 ? VirtualMouse.mapButton(evType)
				: evType, actionIndex), pointerCount, pointerProps, pointerCoords, 0, 0, 1.0f, 1.0f, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		// The activity's dispatchTouchEvent feeds it to the view hierarchy in the same way as a
		// real touch.
		activity.dispatchTouchEvent(dispatchEvent);
	}

	/**
	 * 注入键盘事件(s)
	 * 
	 *
	 */
	public static void injectKeyEvent(KeyEvent originEvent, int eventKey) {

		// 根据按键和Action
		long downtime = originEvent.getDownTime();
		long eventTime = originEvent.getEventTime();
		int metaState = originEvent.getMetaState();
		int action = originEvent.getAction();
		int repeatCount = originEvent.getRepeatCount();
		int deviceId = originEvent.getDeviceId();
		int scanCode = originEvent.getScanCode();
		int source = originEvent.getSource();
		int flag = originEvent.getFlags();

		// Unset fields get defaults: the source falls back to keyboard, a zero event time becomes
		// now, and a zero down time becomes the event time.
		if (source == InputDevice.SOURCE_UNKNOWN) {
			source = InputDevice.SOURCE_KEYBOARD;
		}
		if (eventTime == 0) {
			eventTime = SystemClock.uptimeMillis();
		}
		if (downtime == 0) {
			downtime = eventTime;
		}

		// The event is rebuilt with the new key code. Every other field is kept, and
		// FLAG_FROM_SYSTEM is added.
		KeyEvent event = new KeyEvent(downtime, eventTime, action, eventKey, repeatCount, metaState, deviceId, scanCode,
				flag | KeyEvent.FLAG_FROM_SYSTEM, source);
		// The down time is recorded so that onKeyEvent lets an event with this down time through
		// without handling it again.
		injectedDownTimes.add(downtime);
		KeyEventSender.getInstance().enqueue(event);
	}

	void moveOverlay(View overlayView, float x, float y) {

		// A view that is not attached to a window is left alone.
		if (overlayView.getParent() == null) {
			return;
		}
		dragX = x;
		dragY = y;
		// By operator precedence, any change in y counts as a move, but a change in x alone counts
		// only when one axis exceeds 0.3. For example, x going from 0.1 to 0.2 with y unchanged is
		// not a move.
		boolean isMove = (dragY != prevDragY || dragX != prevDragX
				&& (Math.abs(dragX) > 0.3 || Math.abs(dragY) > 0.3)) && moveEnabled;
		if (isMove) {
			if (cursorHidden) {
				cursorHidden = false;
				overlayView.setVisibility(View.VISIBLE);
			}
			prevDragY = dragY;
			prevDragX = dragX;
			lastMoveTime = System.currentTimeMillis();
		}
		if (!cursorHidden) {
			int move_x;
			int move_y;
			// Below 0.98 the step is scaled by scaleLong(12), or by scaleLong(5) in debug mode;
			// beyond that maxStep is used. The int cast truncates, so a deflection where the
			// scaled value is under 1 px does not move the cursor.
			if (Math.abs(x) < 0.98f) {

				if (FeatureFlags.isDebug())
					move_x = (int) (PointerOverlay.scaleLong(5) * x);
				else
					move_x = (int) (PointerOverlay.scaleLong(12) * x);

			} else {
				move_x = (int) (maxStep * x);
			}

			if (Math.abs(y) < 0.98f) {
				if (FeatureFlags.isDebug())
					move_y = (int) (PointerOverlay.scaleLong(5) * y);
				else
					move_y = (int) (PointerOverlay.scaleLong(12) * y);

			} else {
				move_y = (int) (maxStep * y);
			}

			if (layoutParams == null) {
				layoutParams = (WindowManager.LayoutParams) overlayView.getLayoutParams();
			}
			// The offset is free to change within ±longSide/2. Once past that bound, it only moves
			// back toward the centre, so it can overshoot by at most one step. With longSide 2000
			// and x at 1010, +5 is ignored and -5 gives 1005.
			if (Math.abs(layoutParams.x) <= PointerOverlay.longSide / 2) {
				layoutParams.x += move_x;
			} else {
				if (move_x > 0 && layoutParams.x < -PointerOverlay.longSide / 2) {
					layoutParams.x += move_x;
				} else if (move_x < 0 && layoutParams.x > PointerOverlay.longSide / 2) {
					layoutParams.x += move_x;
				}
			}
			if (Math.abs(layoutParams.y) <= PointerOverlay.shortSide / 2) {
				layoutParams.y += move_y;
			} else {
				if (move_y > 0 && layoutParams.y < -PointerOverlay.shortSide / 2) {
					layoutParams.y += move_y;
				} else if (move_y < 0 && layoutParams.y > PointerOverlay.shortSide / 2) {
					layoutParams.y += move_y;
				}
			}
			// The window offset is treated as relative to the screen centre. With longSide 2000,
			// an offset of 0 and a view width of 40, cursorX = 0 + 1000 - 20 = 980.
			cursorX = layoutParams.x + PointerOverlay.longSide / 2 - overlayView.getWidth() / 2;
			cursorY = layoutParams.y + PointerOverlay.shortSide / 2 - overlayView.getHeight() / 2;
			windowManager.updateViewLayout(overlayView, layoutParams);

			dispatchCursorMove();
		}
	}

	private void dispatchCursorMove() {
		MotionEvent dispatchEvent;

		// A cursor move becomes a drag only while R1 is held and the cursor is visible.
		if (!mouseButtonDown || cursorHidden) {
			return;
		}
		dispatchEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_MOVE, cursorX, cursorY, 0);

		activity.dispatchTouchEvent(dispatchEvent);
	}

	final void scheduleFrame() {
		// 17 ms is about one frame at 60 Hz.
		handler.postDelayed(frameTask, 17);
	}

	private void scheduleIdleHide() {
		// 5000 ms of inactivity before idleTask runs.
		handler.postDelayed(idleTask, 5000);
	}

	/**
	 * 右摇杆操作(s)
	 * 
	 *
	 */
	private void handleRightStick(MotionEvent event, float x, float y) {
		// Like the left stick's, the right stick's centre and radius are scaled to the screen.
		int cx = PointerOverlay.scaleLong(TouchKeyConfig.rightStickerCenterX);
		int cy = PointerOverlay.scaleLong(TouchKeyConfig.rightStickerCenterY);
		int radius = PointerOverlay.scaleLong(TouchKeyConfig.rightStickerRadius);

		int rightX = stepX(x, y, cx, radius);
		int rightY = stepY(x, y, cy, radius);

		// A computed coordinate of exactly 0 drops the sample.
		if (rightX == 0 || rightY == 0) {
			return;
		}
		// Near the centre (both axes under 0.008), a finger that is moving is lifted after 75 ms
		// at the current point. Any larger deflection cancels a pending lift.
		if (Math.abs(x) < 0.008f && Math.abs(y) < 0.008f) {
			if (touchAction == 2) {
				pendingRightRelease = scheduleTouch(1, rightX, rightY, 75L, false);
			}

		} else {

			handler.removeCallbacks(pendingRightRelease);

		}
		// Finger state machine. Up (1): press at the stick centre and record the time, and at full
		// deflection also schedule a move after 50 ms; otherwise the next sample takes the down
		// branch. Down (0): move to the point, deferred by 50 ms if the press was under 50 ms ago.
		// Move (2): move. touchAction is also changed by keys and R1, so a held key changes which
		// branch runs here.
		if (touchAction == 0) {
			if (System.currentTimeMillis() - lastRightPressTime < 50) {
				scheduleTouch(2, rightX, rightY, 50L, false);
			} else {

				dispatchPointer(2, rightX, rightY, false);

			}

		} else if (touchAction == 1) {

			dispatchPointer(0, cx, cy, false);

			lastRightPressTime = System.currentTimeMillis();

			if (Math.abs(x) == 1 || Math.abs(y) == 1) {

				scheduleTouch(2, rightX, rightY, 50L, false);
			}

		} else if (touchAction == 2) {
			dispatchPointer(2, rightX, rightY, false);
		}

	}

	/**
	 * 计算摇杆X坐标(s)
	 * 
	 * @param x1     x轴偏移比例(s)(-1.0f~1.0f)
	 * @param y1     y轴偏移比例(s)(-1.0f~1.0f)
	 * @param x      X轴基准点(s)
	 * @param radius 移动半径(s)
	 * 
	 *
	 */
	private int stepX(float x1, float y1, int x, int radius) {
		int i = 0;

		double sqrt2 = Math.sqrt(2);

		double tan = x1 * x1 * sqrt2 / Math.sqrt(x1 * x1 + y1 * y1);

		if (x1 >= 0 && y1 >= 0)
			i = (int) (radius * tan) + x;
		else if (x1 <= 0 && y1 <= 0)
			i = x - (int) (radius * tan);
		else if (x1 >= 0 && y1 <= 0)
			i = (int) (radius * tan) + x;
		else if (x1 <= 0 && y1 >= 0)
			i = x - (int) (radius * tan);
		return i;
	}

	/**
	 * 按键激活或停用(s)
	 * 
	 *
	 */
	public boolean onKeyEvent(KeyEvent event) {
		int action = event.getAction(); // 按键动作，1表示抬起(UP) 0表示按下(DOWN)
		// The key code is translated first, and every later check uses the translated code.
		int keyCode = StandardKeyTranslator.getInstance(activity.getApplicationContext()).translateKey(event);

		// While the intro screen is shown, only R1 and THUMBR are handled here.
		if (GameIntroActivity.isShowing && keyCode != KeyEvent.KEYCODE_BUTTON_R1
				&& keyCode != KeyEvent.KEYCODE_BUTTON_THUMBR) {
			return false;
		}
		if (CustomKeyEventActivity.running) {
			return false;
		}
		inputDispatcher.recordKey(keyCode, action, KeySequenceDetector.startKeys,
				new KeyEventActivityLauncher(this));
		// A key this class injected passes through unhandled, and one recorded entry is removed.
		if (injectedDownTimes.contains(event.getDownTime())) {
			injectedDownTimes.remove(event.getDownTime());
			return false;
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_BUTTON_START:

			// The intro screen opens on the press; the release is consumed as well.
			if (action == KeyEvent.ACTION_DOWN) {
				Intent intent = new Intent();
				intent.setClass(activity, GameIntroActivity.class);
				activity.startActivity(intent);
			}
			return true;

		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:

			// Volume keys are consumed only when they come from a gamepad device on Jelly Bean or
			// later.
			return AssetUtils.isAtLeastJellyBean() && AssetUtils.isGamepadDevice(event.getDevice());
		case KeyEvent.KEYCODE_BACK:

			// Back is consumed only in offline mode; otherwise it falls through and false is
			// returned.
			if (FeatureFlags.isOffline()) {
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return handleKeyEvent(event, keyCode);
		case KeyEvent.KEYCODE_BUTTON_THUMBR:
			if (event.getAction() == KeyEvent.ACTION_UP) {
				// Each release toggles the cursor. Showing it also re-enables movement and
				// restarts the idle timer.
				if (cursorHidden) {
					cursorHidden = false;
					overlayLayout.setVisibility(View.VISIBLE);
					moveEnabled = true;
					lastMoveTime = System.currentTimeMillis();
					scheduleIdleHide();
					Toast.makeText(activity, "鼠标已开启", Toast.LENGTH_SHORT).show();
				} else {
					cursorHidden = true;
					overlayLayout.setVisibility(View.INVISIBLE);
					moveEnabled = false;
					Toast.makeText(activity, "鼠标已关闭", Toast.LENGTH_SHORT).show();
					// On the first hide, the help image is removed, marked as shown in
					// preferences, and the left margin of the remaining child is reset.
					if (cursorImage != null) {
						overlayLayout.removeView(cursorImage);
						cursorImage = null;
						PrefsHelper.getInstance(activity).putBoolean("PREFS_KEY_SHOWED_POINTER_HELP", true);
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) overlayLayout.getChildAt(0).getLayoutParams();
						lp.leftMargin = 0;
						windowManager.updateViewLayout(overlayLayout, overlayLayout.getLayoutParams());
					}
				}
			}
			return true;
		case KeyEvent.KEYCODE_BUTTON_R1:

			// R1 acts as the mouse button. When the cursor is hidden, or the press repeats the
			// current state, it falls back to its key mapping; a button held while the cursor hid
			// is still released. This relies on KeyEvent and MotionEvent both using 0 for down and
			// 1 for up. touchAction is shared with the key finger.
			if ((cursorHidden && !mouseButtonDown) || touchAction == event.getAction()) {
				return handleKeyEvent(event, keyCode);
			}
			touchAction = action;
			if (action == MotionEvent.ACTION_DOWN) {
				mouseButtonDown = true;
			} else if (action == MotionEvent.ACTION_UP) {
				mouseButtonDown = false;
			}

			// Any R1 state change restarts the five-second idle timer.
			handler.removeCallbacks(idleTask);
			scheduleIdleHide();
			// This single-pointer event bypasses dispatchPointer, so touchB keeps its last point
			// even though touchAction has changed.
			MotionEvent mouseEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, cursorX,
					cursorY, 0);
			mouseEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
			activity.dispatchTouchEvent(mouseEvent);
			return true;
			
		case KeyEvent.KEYCODE_BUTTON_A:
		case KeyEvent.KEYCODE_BUTTON_B:
		case KeyEvent.KEYCODE_BUTTON_Y:
		case KeyEvent.KEYCODE_BUTTON_X:
		case KeyEvent.KEYCODE_BUTTON_L1:
		case KeyEvent.KEYCODE_BUTTON_L2:
		case KeyEvent.KEYCODE_BUTTON_R2:
		case KeyEvent.KEYCODE_BUTTON_THUMBL:
		case KeyEvent.KEYCODE_BUTTON_SELECT:
			return handleKeyEvent(event, keyCode);
		default:
		}
		return false;
	}

	/**
	 * 触摸或挵杆移动或按下事件回调(s)
	 * 
	 *
	 */
	public boolean onMotionEvent(MotionEvent ev) {
		// All four stick axes are read from every motion event. readAxis returns 0 for axes the
		// device lacks.
		InputDevice dev = ev.getDevice();

		leftX = readAxis(ev, dev, MotionEvent.AXIS_X, -1);
		leftY = readAxis(ev, dev, MotionEvent.AXIS_Y, -1);
		rightX = readAxis(ev, dev, MotionEvent.AXIS_Z, -1);
		rightY = readAxis(ev, dev, MotionEvent.AXIS_RZ, -1);

		updateMoveLoop();

		// A radius of 0 in the configuration turns that stick off.
		if (TouchKeyConfig.leftStickerRadius > 0) {
			if (leftX != prevLeftX || leftY != prevLeftY) {
				// The channel id chooses how the left stick behaves. With any other id the stick
				// sends nothing, but the previous values are still updated.
				if (FeatureFlags.getChannelId().equals("1"))
					handleLeftStick(ev, leftX, leftY);
				else if (FeatureFlags.getChannelId().equals("2"))
					handleRawStick(ev, leftX, leftY);
				else if (FeatureFlags.getChannelId().equals("3"))
					handleDeadzoneStick(ev, leftX, leftY);
				prevLeftX = leftX;
				prevLeftY = leftY;
			}

		}
		if (TouchKeyConfig.rightStickerRadius > 0) {
			if (prevRightX != rightX || prevRightY != rightY) {
				handleRightStick(ev, rightX, rightY);
				prevRightX = rightX;
				prevRightY = rightY;
			}

		}

		// Always returns false, so the caller does not treat the motion event as consumed.
		return false;
	}

	private boolean handleKeyEvent(KeyEvent event, int keyCode) {

		boolean consumed = true;

		int action = event.getAction(); // 按键动作，1表示抬起(UP) 0表示按下(DOWN)
		int rawKeyCode = event.getKeyCode(); // 系统按键值，固定值
		TouchKeyPoint touchKeyPoint = keyMap.getTouchKey(keyCode);
		// With no touch point for the key, SELECT is sent as BACK. A key whose translated code
		// differs from the raw code is re-sent as the translated key. Otherwise the key is not
		// consumed.
		if (touchKeyPoint == null) {

			// 游戏按键到系统按键的特别处理
			if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
				injectKeyEvent(event, KeyEvent.KEYCODE_BACK);
			} else if (keyCode != rawKeyCode) {
				injectKeyEvent(event, keyCode);
			} else
				consumed = false;
		} else {
			// A positive transKey remaps the key. If it equals the raw code, the original event is
			// let through instead of injecting a duplicate.
			if (touchKeyPoint.transKey > 0) { // 是转换按键
				if (touchKeyPoint.transKey == rawKeyCode) {
					consumed = false;
				} else {
					injectKeyEvent(event, touchKeyPoint.transKey);
				}
			} else { // 是触屏坐标转换按键

				// While the key finger is moving (for example, driven by the right stick), the key
				// is swallowed. Otherwise the finger presses or lifts at the mapped point when its
				// state changes; x is scaled by the long side and y by the short side. Repeated
				// downs of a held key are consumed with no effect.
				if (touchAction == 2) {
					consumed = true;
				} else if (FeatureFlags.isAutoStart() || touchAction != action) {
					consumed = true;
					dispatchPointer(action, PointerOverlay.scaleLong(touchKeyPoint.coordX),
							PointerOverlay.scaleShort(touchKeyPoint.coordY), false);
				} else {
					consumed = true;
				}
			}
		}
		
		return consumed;
	}

	/**
	 * 左摇杆操作(s)
	 * 
	 *
	 */
	protected void handleLeftStick(MotionEvent event, float x, float y) {
		// The configured centre and radius are scaled to the screen.
		int cx = PointerOverlay.scaleLong(TouchKeyConfig.leftStickerCenterX);
		int cy = PointerOverlay.scaleShort(TouchKeyConfig.leftStickerCenterY);
		int radius = PointerOverlay.scaleLong(TouchKeyConfig.leftStickerRadius);
		int leftX = stepX(x, y, cx, radius);
		int leftY = stepY(x, y, cy, radius);

		if (leftX == 0 || leftY == 0) {
			return;
		}
		// Near the centre, a moving stick finger is lifted after 150 ms. This is twice the right
		// stick's delay.
		if (Math.abs(x) < 0.008f && Math.abs(y) < 0.008f) {
			if (stickMode == 2) {
				pendingLeftRelease = scheduleTouch(1, leftX, leftY, 150L, true);
			}
		} else {
			handler.removeCallbacks(pendingLeftRelease);
		}
		if (stickMode == 0) {
			if (System.currentTimeMillis() - lastLeftPressTime < 50) {
				scheduleTouch(2, leftX, leftY, 50L, true);
			} else {

				dispatchPointer(2, leftX, leftY, true);
			}

		} else if (stickMode == 1) {
			// Pressing at the stick's centre first lets the following moves drag outward from
			// there.
			dispatchPointer(0, cx, cy, true);

			lastLeftPressTime = System.currentTimeMillis();

			if (Math.abs(x) == 1 || Math.abs(y) == 1) {

				scheduleTouch(2, leftX, leftY, 50L, true);
			}
		} else if (stickMode == 2) {
			dispatchPointer(2, leftX, leftY, true);
		}
	}

	// Each setter replaces the reference with no other effect. The activity is the target for
	// touches, toasts and intents.
	public void setOverlayLayout(LinearLayout overlayLayout) {
		this.overlayLayout = overlayLayout;
	}

	public void setCursorImage(ImageView cursorImage) {
		this.cursorImage = cursorImage;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	// Unlike handleLeftStick, the finger is lifted at the last off-centre point after 50 ms.
	// Presses and moves are sent only while the stick is off-centre.
	protected void handleRawStick(MotionEvent motionEvent, float f, float f2) {
		int leftStickerCenterX = PointerOverlay.scaleLong(TouchKeyConfig.leftStickerCenterX);
		int leftStickerCenterY = PointerOverlay.scaleShort(TouchKeyConfig.leftStickerCenterY);
		int leftStickerRadius = PointerOverlay.scaleLong(TouchKeyConfig.leftStickerRadius);
		int stepX = stepX(f, f2, leftStickerCenterX, leftStickerRadius);
		int stepY = stepY(f, f2, leftStickerCenterY, leftStickerRadius);
		if (stepX == 0 || stepY == 0) {
			return;
		}
		if (Math.abs(f) < 0.008f && Math.abs(f2) < 0.008f) {
			if (this.stickMode == 2) {
				pendingLeftRelease = scheduleTouch(1, lastStepX, lastStepY, 50, true);
			}
		} else {
			// Remembered so that the later release happens where the finger last was.
			lastStepX = stepX;
			lastStepY = stepY;
			handler.removeCallbacks(pendingLeftRelease);
			if (this.stickMode == 0) {
				if (System.currentTimeMillis() - this.lastLeftPressTime < 50) {
					scheduleTouch(2, stepX, stepY, 50, true);
				} else {
					dispatchPointer(2, stepX, stepY, true);
				}
			} else if (this.stickMode == 1) {
				dispatchPointer(0, leftStickerCenterX, leftStickerCenterY, true);
				lastLeftPressTime = System.currentTimeMillis();
				if (Math.abs(f) == 1.0f || Math.abs(f2) == 1.0f) {
					scheduleTouch(2, stepX, stepY, 50, true);
				}
			} else if (this.stickMode == 2) {
				dispatchPointer(2, stepX, stepY, true);
			}
		}
	}

	// Uses a wide dead zone: the stick counts as centred unless some axis reaches 0.5. For
	// example, (0.4, 0.3) is centred and (0.6, 0.0) is not.
	protected void handleDeadzoneStick(MotionEvent motionEvent, float f, float f2) {
		int leftStickerCenterX = PointerOverlay.scaleLong(TouchKeyConfig.leftStickerCenterX);
		int leftStickerCenterY = PointerOverlay.scaleShort(TouchKeyConfig.leftStickerCenterY);
		int leftStickerRadius = PointerOverlay.scaleLong(TouchKeyConfig.leftStickerRadius);
		int stepX = stepX(f, f2, leftStickerCenterX, leftStickerRadius);
		int stepY = stepY(f, f2, leftStickerCenterY, leftStickerRadius);
		if (stepX == 0 || stepY == 0) {
			return;
		}
		// A centred stick with the finger up does nothing at all.
		if ((Math.abs(f) < 0.5f && Math.abs(f2) < 0.5f) && this.stickMode == 1) {
			return;
		}
		if (Math.abs(f) < 0.5f && Math.abs(f2) < 0.5f) {
			if (this.stickMode == 2) {
				pendingLeftRelease = scheduleTouch(1, lastStepX, lastStepY, 50, true);
			}
		} else {
			lastStepX = stepX;
			lastStepY = stepY;
			handler.removeCallbacks(pendingLeftRelease);
			if (this.stickMode == 0) {
				if (System.currentTimeMillis() - this.lastLeftPressTime < 50) {
					scheduleTouch(2, stepX, stepY, 50, true);
				} else {
					dispatchPointer(2, stepX, stepY, true);
				}
			} else if (this.stickMode == 1) {
				// The press lands directly on the deflected point rather than on the stick centre.
				dispatchPointer(0, stepX, stepY, true);
				lastLeftPressTime = System.currentTimeMillis();
				if (Math.abs(f) == 1.0f || Math.abs(f2) == 1.0f) {
					scheduleTouch(2, stepX, stepY, 50, true);
				}
			} else if (this.stickMode == 2) {
				dispatchPointer(2, stepX, stepY, true);
			}
		}
	}
}
