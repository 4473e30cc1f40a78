/*
 * Implements a draggable floating image button that lives in its own system window. Drags move the
 * window through this view's own layout params, and release snaps it to the left or right edge.
 * Drawables swap by side and state. A tap without a move opens KTPlay through East2westSDK and, on
 * the left side, also calls the stored click listener.
 */
package cn.mellevex.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class FloatWindowTvView extends ImageView {
	private Context _context;
	/**
	 * Latest raw touch position in screen pixels, with y shifted up by the status bar height; it
	 * is rewritten on every event.
	 */
	private float x;
	private float y;
	/**
	 * Offset of the touch inside the view at ACTION_DOWN, subtracted so the window's top-left
	 * corner follows the finger instead of jumping to it.
	 */
	private float mTouchX;
	private float mTouchY;
	/**
	 * Vertical position at which the last move was applied; later moves compare against it to
	 * detect a drag of more than 5 pixels.
	 */
	private float yMoving = 0;
	private float xMove;
	private float yMove;
	private float recPosX;
	private float recPosY;
	private WindowManager windowManager = (WindowManager) getContext()
			.getApplicationContext().getSystemService(
					Context.WINDOW_SERVICE);
	private WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
	private Resources res;
	private boolean isMove = false;
	private boolean isRight = false;
	
	/**
	 * Starts the window at x equal to the given width and y at half the given height; for example,
	 * 1080 by 1920 gives (1080, 960) with integer division.
	 */
	public FloatWindowTvView(Context context, int iScreenW, int iScreenH,
			int buttonTextId) {
		super(context);
		_context = context;
		isMove = false;
		isRight = false;
		res = context.getResources();
		setImageResource(res.getIdentifier("esat2west_left_window_normal", "drawable", _context.getPackageName() ));// 设置背景
		windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		windowManagerParams.format = PixelFormat.RGBA_8888;
		windowManagerParams
				.flags = (WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
		Log.d("View", "---- view ---- " + iScreenW + " " + iScreenH);
		// 以屏幕左上角为原点，设置x、y初始值
		windowManagerParams.x = iScreenW;
		windowManagerParams.y = iScreenH / 2;
		recPosX = iScreenW;
		recPosY = iScreenH / 2;
		windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		setPadding(0, 0, 0, 0);
	}
	/**
	 * Unlike the int version, uses the height as given for y without halving it, and pads 10
	 * pixels on the left and right.
	 */
	public FloatWindowTvView(Context context, float iScreenW, float iScreenH,
			int buttonTextId) {
		super(context);
		_context = context;
		isMove = false;
		isRight = false;
		res = context.getResources();
		setImageResource(res.getIdentifier("esat2west_left_window_normal", "drawable", context.getPackageName() ));// 设置背景
		windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		windowManagerParams.format = PixelFormat.RGBA_8888;
		windowManagerParams
				.flags = (WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
		Log.d("View", "---- view ---- " + iScreenW + " " + iScreenH);
		// 以屏幕左上角为原点，设置x、y初始值
		windowManagerParams.x = (int) iScreenW;
		windowManagerParams.y = (int) iScreenH;
		recPosX = iScreenW;
		recPosY = iScreenH;
		windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		setPadding(10, 0, 10, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Rect frame = new Rect();
		this.getWindowVisibleDisplayFrame(frame);
		// The visible frame's top is taken as the status bar height, so y lines up with window
		// coordinates below it.
		int statusBarHeight = frame.top;

		x = event.getRawX();// 获取触摸事件触摸位置的原始X坐标
		y = event.getRawY() - statusBarHeight;

		int width = getContext().getResources().getDisplayMetrics().widthPixels;// 屏幕宽度

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTouchX = event.getX();// 获取相对View的坐标，即以此View左上角为原点
			mTouchY = event.getY();
			yMoving = y;
			isMove = false;
			isRight = false;
			// Side is decided by a fixed 250-pixel threshold on the raw x, not by the screen
			// width.
			if (x > 250)
			{
				isRight = true;
			}
			if(isRight)
				setImageResource(res.getIdentifier("esat2west_right_window_pressed", "drawable", _context.getPackageName() ));// 设置背景
			else
				setImageResource(res.getIdentifier("esat2west_left_window_pressed", "drawable", _context.getPackageName() ));// 设置背景
			break;
		case MotionEvent.ACTION_MOVE:
			xMove = event.getRawX();
			yMove = event.getRawY() - statusBarHeight;
			Log.d("tag", " move " + x + " " + width);
			Log.d("tag", " move " + xMove + " " + yMove + " " + yMoving);
			// A move is applied when the finger is more than 85 pixels from both screen edges, or
			// has moved more than 5 pixels vertically since the last applied move; on a 1080-pixel
			// screen, an x of 50 only moves on vertical drags.
			if ((x > 85 && width - x > 85)
					|| ((Math.abs(yMove - yMoving) > 5))) {
				isMove = true;
			
				yMoving = yMove;
				setImageResource(res.getIdentifier("esat2west_icon_normal", "drawable", _context.getPackageName() ));// 设置背景
				updateViewPosition();
			}
			break;
		case MotionEvent.ACTION_UP:

			Log.d("tag", " up --- isMove " + isMove + " isRight " + isRight);
			if (isMove) {
				isMove = false;
				// Snaps to the nearer edge. On a 1080-pixel screen with a 100-pixel view grabbed
				// 30 pixels in, release at x 400 gives x -50 and window x -80; release at x 700
				// gives x 1130 and window x 1100.
				if (x <= width / 2) {
					setImageResource(res.getIdentifier("esat2west_left_window_normal", "drawable", _context.getPackageName() ));// 设置背景
					x = 0 - getWidth() / 2;
					isRight = false;
				} else {
					setImageResource(res.getIdentifier("esat2west_right_window_normal", "drawable", _context.getPackageName() ));// 设置背景
					x = getWidth() / 2 + width;
					isRight = true;
				}
				updateViewPosition();
			} else {
				if (isRight) {
					setImageResource(res.getIdentifier("esat2west_right_window_normal", "drawable", _context.getPackageName() ));// 设置背景
					// A tap leaves the window in place and only records its top-left corner as the
					// raw point minus the offset inside the view.
					recPosX = x - event.getX();
					recPosY = y - event.getY();
					East2westSDK.showKTPlay();
				} else {
					setImageResource(res.getIdentifier("esat2west_left_window_normal", "drawable", _context.getPackageName() ));// 设置背景
					recPosX = x - event.getX();
					recPosY = y - event.getY();
					if (mClickListener != null)
						mClickListener.onClick(this);
					East2westSDK.showKTPlay();
				}
			}
			
			mTouchY = mTouchX = 0;
			break;
		}
		// Consuming every event stops the platform's own click handling from firing, which is why
		// the listener is called by hand.
		return true;
	}

	/**
	 * 悬浮窗口的点击事件监听
	 */
	private View.OnClickListener mClickListener;

	/**
	 * Stores the listener instead of registering it, so it runs only from a left-side tap in
	 * onTouchEvent.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		mClickListener = l;
	}

	public float[] getCurrPostion() {
		float[] curPos = { recPosX, recPosY };
		return curPos;
	}

	// 更新窗口位置
	private void updateViewPosition() {

		// Applies the drag offset to the current touch point and pushes this view's own layout
		// params to the window manager.
		recPosX = x - mTouchX;
		recPosY = y - mTouchY;
		windowManagerParams.x = (int) (recPosX);
		windowManagerParams.y = (int) (recPosY);
		windowManager.updateViewLayout(this, windowManagerParams);// 刷新显示
	}
}
