/*
 * Builds a full-screen intro with a background image, a hidden message line, three image buttons
 * along the bottom and a gamepad hint strip above them. Sizes scale from a 1920 by 1080 design by
 * the screen's long and short sides, held in static fields that each constructor overwrites. The
 * middle exit button anchors the layout: dismiss sits to its left, more to its right, the hint
 * strip above it. Callers attach one click listener to all three buttons, show messages, and add
 * or remove hint titles.
 */
package com.torbeRel.adapt.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbeRel.adapt.utils.AssetUtils;
import com.torbeRel.input2.TouchKeyManager;

public class GameIntroView extends RelativeLayout {
	Context context;
	/**
	 * Static, so scaleByShortSide and scaleByLongSide use the most recently constructed view's
	 * values, and return 0 before any view is built.
	 */
	private static double shortSideScale,
			longSideScale;
	TextView exitTv, dismissTv, moreTv;
	private LinearLayout gamepadHintLayout;
	private TextView messageTv;
	private DisplayMetrics dm;
	/**
	 * Picks the dismiss button's image: the into image when true, the back image otherwise.
	 */
	boolean intoMode;
	/**
	 * Field initializers run before the constructor body, so both listeners exist when initButtons
	 * attaches them.
	 */
	private View.OnFocusChangeListener focusListener = new IntroFocusListener(this);
	private View.OnKeyListener keyListener = new IntroKeyListener(this);

	public GameIntroView(Context context, boolean intoMode) {
		super(context);
		this.context = context;
		this.intoMode = intoMode;
		setBackgroundDrawable(AssetUtils.loadAssetDrawable(context, "game_intro_background.jpg"));
		setFocusable(false);
		setFocusableInTouchMode(false);
		dm = getResources().getDisplayMetrics();
		// Computed before the init methods, which size every view through these scales.
		shortSideScale = Math.min(dm.widthPixels, dm.heightPixels) / 1080.0;
		longSideScale = Math.max(dm.widthPixels, dm.heightPixels) / 1920.0;
		initMessageView();
		initButtons();
		initGamepadHint();
	}


	private void initMessageView() {
		messageTv = new TextView(context);
		messageTv.setBackgroundColor(0xff888888);
		messageTv.setTextColor(Color.WHITE);
		messageTv.setVisibility(GONE);
		addView(messageTv);
	}

	private void initButtons() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scaleByLongSide(240), scaleByLongSide(78));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = scaleByShortSide(80);
		exitTv = new TextView(context);
		exitTv.setFocusable(true);
		exitTv.setTextColor(Color.WHITE);
		exitTv.setGravity(Gravity.CENTER);
		// Divided by density because setTextSize takes scaled pixels; on a 960 by 540 screen with
		// density 1.5 this is 30 * 0.5 / 1.5 = 10.
		int textSize = (int) (30 * longSideScale / dm.density);
		exitTv.setTextSize(textSize);
		exitTv.setLayoutParams(params);
		exitTv.setBackgroundDrawable(AssetUtils.loadAssetDrawable(context, "game_intro_exit.png"));
		// The dismiss, more and hint layout rules all refer to this id, so it must stay equal to
		// the ids used below.
		exitTv.setId(9201814);
		exitTv.setOnFocusChangeListener(focusListener);
		exitTv.setOnKeyListener(keyListener);

		params = new RelativeLayout.LayoutParams(scaleByLongSide(240), scaleByLongSide(78));
		params.addRule(RelativeLayout.ALIGN_BOTTOM,  9201814);
		params.addRule(RelativeLayout.LEFT_OF, 9201814);
		params.rightMargin = scaleByLongSide(60);
		dismissTv = new TextView(context);
		dismissTv.setFocusable(true);
		dismissTv.setLayoutParams(params);
		dismissTv.setTextColor(Color.WHITE);
		dismissTv.setGravity(Gravity.CENTER);
		textSize = (int) (30 * longSideScale / dm.density);
		dismissTv.setTextSize(textSize);
		Drawable drawable = AssetUtils.loadAssetDrawable(context, intoMode ? "game_intro_into_focused.png" : "game_intro_back_focused.png");
		dismissTv.setBackgroundDrawable(drawable);
		dismissTv.setId(9201815);
		// Dismiss is the only button that asks for focus here.
		dismissTv.requestFocus();
		dismissTv.setOnFocusChangeListener(focusListener);
		dismissTv.setOnKeyListener(keyListener);

		params = new RelativeLayout.LayoutParams(scaleByLongSide(240), scaleByLongSide(78));
		params.addRule(RelativeLayout.ALIGN_BOTTOM, 9201814);
		params.addRule(RelativeLayout.RIGHT_OF, 9201814);
		params.leftMargin = scaleByLongSide(60);
		moreTv = new TextView(context);
		moreTv.setFocusable(true);
		moreTv.setTextColor(Color.WHITE);
		moreTv.setGravity(Gravity.CENTER);
		textSize = (int) (30 * longSideScale / dm.density);
		moreTv.setTextSize(textSize);
		moreTv.setLayoutParams(params);
		moreTv.setBackgroundDrawable(AssetUtils.loadAssetDrawable(context, "game_intro_more.png"));
		moreTv.setId(9201816);
		moreTv.setOnFocusChangeListener(focusListener);
		moreTv.setOnKeyListener(keyListener);
		addView(exitTv);
		addView(dismissTv);
		addView(moreTv);
	}

	private void initGamepadHint() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, scaleByLongSide(100));
		params.addRule(RelativeLayout.ABOVE, 9201814);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, 0, scaleByLongSide(20), scaleByLongSide(70));
		gamepadHintLayout = new LinearLayout(context);
		gamepadHintLayout.setLayoutParams(params);
		gamepadHintLayout.setGravity(Gravity.CENTER_VERTICAL);
		gamepadHintLayout.setOrientation(LinearLayout.HORIZONTAL);
		gamepadHintLayout.setBackgroundColor(0x19ffffff);
		gamepadHintLayout.setPadding(scaleByLongSide(40), scaleByLongSide(10), scaleByLongSide(50), 0);
		// INVISIBLE keeps the strip measured and laid out while hidden, unlike GONE.
		gamepadHintLayout.setVisibility(INVISIBLE);
		params = new RelativeLayout.LayoutParams(
				scaleByLongSide(95), scaleByLongSide(77));
		ImageView icon = new ImageView(context);
		icon.setLayoutParams(params);
		Drawable iconDrawable = AssetUtils.loadAssetDrawable(context, "game_intro_gamepad_mode_bg.png");
		icon.setBackgroundDrawable(iconDrawable);
		gamepadHintLayout.addView(icon);
		addView(gamepadHintLayout);
	}

	public void addGamepadHint(String gameTitle) {
		// Titles are added only while the TouchKeyManager profile count is at most 4; above that
		// the call does nothing.
		if(TouchKeyManager.getInstance(context).getProfileCount() <= 4) {
		
		gamepadHintLayout.setVisibility(VISIBLE);
		
		TextView hintTv = new TextView(context);
		hintTv.setGravity(Gravity.CENTER_HORIZONTAL);
		hintTv.setPadding(scaleByLongSide(50), 0, 0, 0);
		hintTv.setTextColor(Color.WHITE);
		hintTv.setLineSpacing(scaleByLongSide(8), 1);
		hintTv.setText(gameTitle);
		gamepadHintLayout.addView(hintTv);
	}
		
	}
	public TextView getDismissTv() {
		return dismissTv;
	}
	/**
	 * Once shown, the message line stays visible; nothing here hides it again.
	 */
	public void showMessage(String message) {
		messageTv.setVisibility(VISIBLE);
		messageTv.setText(message);
	}

	public void removeGamepadHint(String gameTitle) {
		// Removes each TextView whose text equals gameTitle, stepping i back after a removal so
		// the child that slides into slot i is not skipped; the icon is an ImageView and never
		// matches.
		for (int i = 0; i < gamepadHintLayout.getChildCount(); i++) {
			View child = gamepadHintLayout.getChildAt(i);
			if (child instanceof TextView) {
				if(((TextView)child).getText().toString().equals(gameTitle)){
				gamepadHintLayout.removeView(child);
				i--;
				}
				// Checked for each TextView child, this hides the strip once the profile count is
				// zero or below.
				if(TouchKeyManager.getInstance(context).getProfileCount() <= 0) {
					gamepadHintLayout.setVisibility(INVISIBLE);
				}
			}
		}
	}
	/**
	 * One listener serves all three buttons, so it must tell them apart, for example by the ids
	 * set in initButtons.
	 */
	public void setGameIntroOnClickLsn(OnClickListener listener){
		dismissTv.setOnClickListener(listener);
		exitTv.setOnClickListener(listener);
		moreTv.setOnClickListener(listener);
	}

	public static int scaleByShortSide(int baseValue) {
		return (int)(baseValue * shortSideScale);
	}
	/**
	 * Truncates toward zero: on a 960 by 540 screen the long scale is 0.5, so scaleByLongSide(95)
	 * gives 47, not 47.5.
	 */
	public static int scaleByLongSide(int baseValue) {
		return (int)(baseValue * longSideScale);
	}
}
