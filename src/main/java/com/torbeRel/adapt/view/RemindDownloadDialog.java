/*
 * Runs a modal download prompt as its own Activity, with two focusable text buttons for D-pad use.
 * start() opens it for result with request code 100 and passes the statistics flag under the extra
 * key "statisticsSwich". onCreate reads the flag back, sets the shared activity and helper fields,
 * then builds the layout. The click listeners in this package end it through finishWithResult,
 * which reports 1 after a started download and 0 after cancel. The back key is swallowed, and the
 * instance is pushed onto ActivityStack on create and popped on finish.
 */
package com.torbeRel.adapt.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbeRel.adapt.utils.AssetUtils;
import com.torbeRel.adapt.utils.ScreenAdapter;
import com.torbeRel.input.ActivityStack;

public class RemindDownloadDialog extends Activity{
	/**
	 * Set to this in onCreate; the listeners use it as their Context.
	 */
	Activity activity;
	/**
	 * Sizing helper; it must be set before buildLayout, which calls scalePx and scaleDp.
	 */
	ScreenAdapter helper;
	private RelativeLayout dialogLayout;
	TextView claimButton;
	boolean statisticsEnabled = false;

	private void buildLayout() {

		// this will be the top-level container for the dialog layout.
		LinearLayout root = new LinearLayout(this);
		ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		root.setGravity(Gravity.CENTER);
		root.setLayoutParams(rootParams);
		// Alpha 150 out of 255 gives a translucent black backdrop around the centered box.
		root.setBackgroundColor(Color.argb(150, 0, 0, 0));

		dialogLayout = new RelativeLayout(this.activity);
		RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(
				helper.scalePx(880), helper.scalePx(480));
		relativeLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		dialogLayout
				.setBackgroundDrawable(AssetUtils
						.loadAssetDrawable(activity, "download_dialog_pic.png"));

		// instantiate listeners
		View.OnFocusChangeListener focusListener = new DownloadFocusListener(this);

		View.OnKeyListener keyListener = new DownloadKeyListener(this);

		LinearLayout buttonLayout = new LinearLayout(this.activity);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams buttonLayoutParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Places the button row at 70 percent of the box height; for example, a scaled height of
		// 480 px gives a top margin of 336 px.
		buttonLayoutParam.topMargin = (int) (helper.scalePx(480) * 0.7);
		buttonLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// build both buttons and link their focus order
		claimButton = new TextView(this.activity);
		claimButton.setId(0x00A00001);
		// Up, down and left point back to the claim button itself, so from it focus can only move
		// right, to the cancel id.
		claimButton.setNextFocusDownId(claimButton.getId());
		claimButton.setNextFocusUpId(claimButton.getId());
		claimButton.setNextFocusRightId(0x00A00002);
		claimButton.setNextFocusLeftId(claimButton.getId());

		LinearLayout.LayoutParams claimParams = new LinearLayout.LayoutParams(
				helper.scalePx(240), helper.scalePx(60));
		claimButton.setBackgroundDrawable(AssetUtils.loadAssetDrawable(
				this.activity, "game_intro_btn.png"));
		claimButton.setOnFocusChangeListener(focusListener);
		claimButton.setOnKeyListener(keyListener);
		claimButton.setFocusable(true);
		claimButton.setTextColor(Color.WHITE);
		claimButton.setGravity(Gravity.CENTER);
		claimButton.setTextSize(helper.scaleDp(30));
		claimButton.setText("立即获取");
		claimButton.setOnClickListener(new DownloadClickListener(this));

		TextView cancelButton = new TextView(this.activity);
		cancelButton.setId(0x00A00002);
		cancelButton.setNextFocusDownId(cancelButton.getId());
		cancelButton.setNextFocusUpId(cancelButton.getId());
		cancelButton.setNextFocusRightId(cancelButton.getId());
		// Mirrors the claim button: from cancel, focus can only move left, back to the claim id.
		cancelButton.setNextFocusLeftId(claimButton.getId());

		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(helper.scalePx(240), helper.scalePx(60));
		cancelParams.leftMargin = helper.scalePx(30);
		cancelButton.setBackgroundDrawable(AssetUtils.loadAssetDrawable(this.activity, "game_intro_btn.png"));
		cancelButton.setOnFocusChangeListener(focusListener);
		cancelButton.setOnKeyListener(keyListener);
		cancelButton.setFocusable(true);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextSize(helper.scaleDp(30));
		cancelButton.setText("下次再说");
		cancelButton.setOnClickListener(new CancelDownloadClickListener(this));

		buttonLayout.addView(claimButton, claimParams);
		buttonLayout.addView(cancelButton, cancelParams);
		dialogLayout.addView(buttonLayout, buttonLayoutParam);
		dialogLayout.setLayoutParams(relativeLayoutParam);
		root.addView(dialogLayout, relativeLayoutParam);
		setContentView(root);
	}

	/**
	 * FLAG_ACTIVITY_SINGLE_TOP avoids stacking a second copy if this dialog is already on top; the
	 * result arrives in the starter's onActivityResult under request code 100.
	 */
	public static void start(Activity starter, boolean statisticsSwitch) {

		Intent targetIntent = new Intent(starter, RemindDownloadDialog.class);
		targetIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		targetIntent.putExtra("statisticsSwich", statisticsSwitch);
		starter.startActivityForResult(targetIntent, 100);
	}

	public void finishWithResult(boolean result) {
		// setResult must come before finish for the starter to receive the code.
		if (result)
			setResult(1);
		else
			setResult(0);
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Pops after super.finish so every exit path, including finishWithResult, removes the
		// entry pushed in onCreate.
		ActivityStack.getInstance().pop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		activity = this;
		helper = ScreenAdapter.getInstance(activity);
		// The key must match the one written by start(); a missing extra leaves statistics off.
		statisticsEnabled = getIntent().getBooleanExtra("statisticsSwich", false);
		buildLayout();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// consume the back key so the dialog can only be left through its buttons
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
