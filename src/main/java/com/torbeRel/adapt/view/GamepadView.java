/*
 * Builds a key-mapping screen in code: a RelativeLayout of 17 gamepad buttons whose ids are
 * KeyEvent key codes, with a row of property buttons placed over it. initGamepad creates, labels,
 * positions and adds the buttons. applyButtonColors then gives each one the shared unfocused color
 * and one focus listener, which reads unfocusedColor back. The public setters write coordinate and
 * radius text into the row, resetLabels restores the default texts, and setBtnOnClickListener
 * hands one click listener to the row and the four D-pad arrows, which tells them apart by view
 * id.
 */
package com.torbeRel.adapt.view;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbeRel.input2.TouchKeyConfig;

/**
 * A FrameLayout stacks its children, so the property row, added after the gamepad layout, is drawn
 * above it.
 */
public class GamepadView extends FrameLayout {

	private Context context;

	private RelativeLayout gamepadLayout;

	private Button l1Button, l2Button, r1Button, r2Button, selectButton, startButton,
			xButton, yButton, aButton, bButton, thumbLeftButton, thumbRightButton, upButton,
			downButton, leftButton, rightButton, centerButton;
	private LinearLayout buttonRow;
	private Button clearPropButton, savePropButton;
	/**
	 * Declared as TextView but created as Button in initPropRow; each acts as a clickable field
	 * whose text the setters replace.
	 */
	private TextView leftCenterXYText, leftRadiusText, rightCenterXYText, rightRadiusText;
	/**
	 * Package-visible so GamepadFocusListener can read it on every focus loss; a change after
	 * construction reaches a button only when that button next loses focus.
	 */
	int unfocusedColor = 0x55888888;
	/**
	 * One listener instance serves all gamepad buttons, as it keeps no per-button state.
	 */
	private OnFocusChangeListener focusListener = new GamepadFocusListener(this);

	public GamepadView(Context context) {
		super(context);
		this.context = context;
		// initGamepad runs first so gamepadLayout is the frame's first child and the row lands on
		// top of it.
		initGamepad(context);
		initPropRow(context);
	}

	/**
	 * Fixed ids from 200 to 205 let a shared click listener identify each row button through
	 * getId.
	 */
	private void initPropRow(Context context) {
		buttonRow = new LinearLayout(context);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		addView(buttonRow);
		clearPropButton = new Button(context);
		clearPropButton.setText("clearProp");
		clearPropButton.setId(200);
		buttonRow.addView(clearPropButton);
		// the save button is created but never added to the row
		savePropButton = new Button(context);
		savePropButton.setText("savePropBtn");
		savePropButton.setId(201);
		leftCenterXYText = new Button(context);
		leftCenterXYText.setText("leftCenterXY");
		leftCenterXYText.setId(202);
		buttonRow.addView(leftCenterXYText);
		leftRadiusText = new Button(context);
		leftRadiusText.setText("leftRadius");
		leftRadiusText.setId(203);
		buttonRow.addView(leftRadiusText);
		rightCenterXYText = new Button(context);
		rightCenterXYText.setText("rightCenterXY");
		rightCenterXYText.setId(204);
		buttonRow.addView(rightCenterXYText);
		rightRadiusText = new Button(context);
		rightRadiusText.setText("rightRadius");
		rightRadiusText.setId(205);
		buttonRow.addView(rightRadiusText);
	}

	/**
	 * Walks every child of gamepadLayout, so it must run after all buttons are added; a child that
	 * is not a Button would throw ClassCastException at the cast.
	 */
	private void applyButtonColors() {
		int childCount = gamepadLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			Button button = (Button) gamepadLayout.getChildAt(i);
			button.setBackgroundColor(unfocusedColor);
			button.setOnFocusChangeListener(focusListener);
		}
	}

	/**
	 * Steps run in a fixed order: create, set ids, label, build rules, attach params, add, color.
	 * Rules read ids when they are added, so ids come first.
	 */
	private void initGamepad(Context context) {
		LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gamepadLayout = new RelativeLayout(context);
		gamepadLayout.setLayoutParams(layoutParams);
		addView(gamepadLayout);

		l1Button = new Button(context);
		l2Button = new Button(context);
		r1Button = new Button(context);
		r2Button = new Button(context);
		selectButton = new Button(context);
		startButton = new Button(context);
		xButton = new Button(context);
		yButton = new Button(context);
		aButton = new Button(context);
		bButton = new Button(context);
		thumbLeftButton = new Button(context);
		thumbRightButton = new Button(context);
		upButton = new Button(context);
		downButton = new Button(context);
		leftButton = new Button(context);
		rightButton = new Button(context);
		centerButton = new Button(context);

		// each button's id is the key code it stands for
		l1Button.setId(KeyEvent.KEYCODE_BUTTON_L1);
		l2Button.setId(KeyEvent.KEYCODE_BUTTON_L2);
		r1Button.setId(KeyEvent.KEYCODE_BUTTON_R1);
		r2Button.setId(KeyEvent.KEYCODE_BUTTON_R2);
		selectButton.setId(KeyEvent.KEYCODE_BUTTON_SELECT);
		startButton.setId(KeyEvent.KEYCODE_BUTTON_START);
		xButton.setId(KeyEvent.KEYCODE_BUTTON_X);
		yButton.setId(KeyEvent.KEYCODE_BUTTON_Y);
		aButton.setId(KeyEvent.KEYCODE_BUTTON_A);
		bButton.setId(KeyEvent.KEYCODE_BUTTON_B);
		thumbLeftButton.setId(KeyEvent.KEYCODE_BUTTON_THUMBL);
		thumbRightButton.setId(KeyEvent.KEYCODE_BUTTON_THUMBR);

		upButton.setId(KeyEvent.KEYCODE_DPAD_UP);
		downButton.setId(KeyEvent.KEYCODE_DPAD_DOWN);
		leftButton.setId(KeyEvent.KEYCODE_DPAD_LEFT);
		rightButton.setId(KeyEvent.KEYCODE_DPAD_RIGHT);
		centerButton.setId(KeyEvent.KEYCODE_DPAD_CENTER);

		// Labels are set before layout because WRAP_CONTENT sizes each button from its text.
		setButtonLabels();

		RelativeLayout.LayoutParams l1Params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams l2Params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams r1Params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams r2Params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams selectParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams xParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams yParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams aParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams thumbLeftParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams thumbRightParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		RelativeLayout.LayoutParams upParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams downParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// L2 is the only button with no rule, so it sits 200 px from the layout's left and top
		// edges and every other button chains from it.
		l2Params.leftMargin = 200;
		l2Params.topMargin = 200;
		// addRule stores the id value read at this moment, which is why every setId call above
		// must come first.
		l1Params.addRule(RelativeLayout.BELOW, l2Button.getId());
		l1Params.addRule(RelativeLayout.ALIGN_LEFT, l2Button.getId());

		// The D-pad column runs down under L1: up with a 30 px gap, then center, then down, all
		// left-aligned with L2.
		upParams.addRule(RelativeLayout.ALIGN_LEFT, l2Button.getId());
		upParams.addRule(RelativeLayout.BELOW, l1Button.getId());
		upParams.topMargin = 30;

		centerParams.addRule(RelativeLayout.ALIGN_LEFT, l2Button.getId());
		centerParams.addRule(RelativeLayout.BELOW, upButton.getId());

		downParams.addRule(RelativeLayout.ALIGN_LEFT, l2Button.getId());
		downParams.addRule(RelativeLayout.BELOW, centerButton.getId());

		// Left and right flank center and share its top edge.
		leftParams.addRule(RelativeLayout.LEFT_OF, centerButton.getId());
		leftParams.addRule(RelativeLayout.ALIGN_TOP, centerButton.getId());

		rightParams.addRule(RelativeLayout.RIGHT_OF, centerButton.getId());
		rightParams.addRule(RelativeLayout.ALIGN_TOP, centerButton.getId());

		// Select and start sit in line with the right arrow: select 30 px clear of it, start right
		// after select.
		selectParams.addRule(RelativeLayout.ALIGN_TOP, rightButton.getId());
		selectParams.addRule(RelativeLayout.RIGHT_OF, rightButton.getId());
		selectParams.leftMargin = 30;

		startParams.addRule(RelativeLayout.ALIGN_TOP, rightButton.getId());
		startParams.addRule(RelativeLayout.RIGHT_OF, selectButton.getId());
		startParams.rightMargin = 30;

		// Y shares up's top and A's right edge, while A sits right of X at the height of down.
		yParams.addRule(RelativeLayout.ALIGN_TOP, upButton.getId());
		yParams.addRule(RelativeLayout.ALIGN_RIGHT, aButton.getId());

		aParams.addRule(RelativeLayout.RIGHT_OF, xButton.getId());
		aParams.addRule(RelativeLayout.ALIGN_TOP, downButton.getId());

		// X and B both take start's top edge, X after start and B after A.
		xParams.addRule(RelativeLayout.RIGHT_OF, startButton.getId());
		xParams.addRule(RelativeLayout.ALIGN_TOP, startButton.getId());

		bParams.addRule(RelativeLayout.RIGHT_OF, aButton.getId());
		bParams.addRule(RelativeLayout.ALIGN_TOP, startButton.getId());

		// R2 sits above L1 and R1 below R2, both right-aligned with A.
		r2Params.addRule(RelativeLayout.ABOVE, l1Button.getId());
		r2Params.addRule(RelativeLayout.ALIGN_RIGHT, aButton.getId());

		r1Params.addRule(RelativeLayout.BELOW, r2Button.getId());
		r1Params.addRule(RelativeLayout.ALIGN_RIGHT, aButton.getId());

		// Each thumb button hangs 30 px below down or A, aligned to that button's left edge.
		thumbLeftParams.addRule(RelativeLayout.BELOW, downButton.getId());
		thumbLeftParams.addRule(RelativeLayout.ALIGN_LEFT, downButton.getId());
		thumbLeftParams.topMargin = 30;

		thumbRightParams.addRule(RelativeLayout.BELOW, aButton.getId());
		thumbRightParams.addRule(RelativeLayout.ALIGN_LEFT, aButton.getId());
		thumbRightParams.topMargin = 30;

		l1Button.setLayoutParams(l1Params);
		l2Button.setLayoutParams(l2Params);
		r1Button.setLayoutParams(r1Params);
		r2Button.setLayoutParams(r2Params);
		selectButton.setLayoutParams(selectParams);
		startButton.setLayoutParams(startParams);

		xButton.setLayoutParams(xParams);
		yButton.setLayoutParams(yParams);
		aButton.setLayoutParams(aParams);
		bButton.setLayoutParams(bParams);

		thumbLeftButton.setLayoutParams(thumbLeftParams);
		thumbRightButton.setLayoutParams(thumbRightParams);

		upButton.setLayoutParams(upParams);
		downButton.setLayoutParams(downParams);
		leftButton.setLayoutParams(leftParams);
		rightButton.setLayoutParams(rightParams);
		centerButton.setLayoutParams(centerParams);

		// RelativeLayout resolves rules through its dependency graph, so this order only fixes
		// child indices, which applyButtonColors and resetLabels walk.
		gamepadLayout.addView(l1Button);
		gamepadLayout.addView(l2Button);
		gamepadLayout.addView(r1Button);
		gamepadLayout.addView(r2Button);
		gamepadLayout.addView(selectButton);
		gamepadLayout.addView(startButton);
		gamepadLayout.addView(xButton);
		gamepadLayout.addView(yButton);
		gamepadLayout.addView(aButton);
		gamepadLayout.addView(bButton);
		gamepadLayout.addView(thumbLeftButton);
		gamepadLayout.addView(thumbRightButton);
		gamepadLayout.addView(upButton);
		gamepadLayout.addView(downButton);
		gamepadLayout.addView(leftButton);
		gamepadLayout.addView(rightButton);
		gamepadLayout.addView(centerButton);

		applyButtonColors();
	}

	/**
	 * Shared by initGamepad and resetLabels so the default labels live in one place.
	 */
	private void setButtonLabels() {
		l1Button.setText("L1");
		l2Button.setText("L2");
		r1Button.setText("R1");
		r2Button.setText("R2");
		selectButton.setText("SELECT");
		startButton.setText("START");
		xButton.setText("X");
		yButton.setText("Y");
		aButton.setText("A");
		bButton.setText("B");
		thumbLeftButton.setText("THUMBL");
		thumbRightButton.setText("THUMBR");
		upButton.setText("UP");
		downButton.setText("DOWN");
		leftButton.setText("LEFT");
		rightButton.setText("RIGHT");
		centerButton.setText("CENTER");
	}

	/**
	 * Restores the default texts of the gamepad and the four value fields and turns all gamepad
	 * button text white; the clear button's text is not touched.
	 */
	public void resetLabels() {
		setButtonLabels();
		this.leftCenterXYText.setText("leftCenterXY");
		this.leftRadiusText.setText("leftRadius");
		this.rightCenterXYText.setText("rightCenterXY");
		this.rightRadiusText.setText("rightRadius");

		int childCount = gamepadLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			((Button) gamepadLayout.getChildAt(i)).setTextColor(Color.WHITE);
		}
	}

	/**
	 * Formatting of the pair is left to TouchKeyConfig.joinCoordinates.
	 */
	public void setLeftCenterXY(String x, String y) {
		this.leftCenterXYText.setText(TouchKeyConfig.joinCoordinates(x, y));
	}

	/**
	 * Returns the inner RelativeLayout of buttons, not this frame, so callers can walk it or find
	 * a gamepad button by its key-code id.
	 */
	public ViewGroup getGamepadView() {
		return this.gamepadLayout;
	}

	public void setRightCenterXY(String x, String y) {
		this.rightCenterXYText.setText(TouchKeyConfig.joinCoordinates(x, y));
	}

	/**
	 * One listener serves nine views: the clear button, the four value fields and the four arrows.
	 * Center and the other gamepad buttons get none, so the listener must branch on getId.
	 */
	public void setBtnOnClickListener(OnClickListener onClickListener) {
		this.clearPropButton.setOnClickListener(onClickListener);
		this.leftCenterXYText.setOnClickListener(onClickListener);
		this.leftRadiusText.setOnClickListener(onClickListener);
		this.rightCenterXYText.setOnClickListener(onClickListener);
		this.rightRadiusText.setOnClickListener(onClickListener);
		this.upButton.setOnClickListener(onClickListener);
		this.downButton.setOnClickListener(onClickListener);
		this.leftButton.setOnClickListener(onClickListener);
		this.rightButton.setOnClickListener(onClickListener);
	}

	/**
	 * Text is shown as given; formatting is up to the caller.
	 */
	public void setLeftRadiusText(String result) {
		this.leftRadiusText.setText(result);
	}

	public void setRightRadiusText(String result) {
		this.rightRadiusText.setText(result);
	}

}
