/*
 * Collects an 18-character ID card number and hands it back to the caller as a result. The
 * starting value arrives in the 'idcard' intent extra. A TextWatcher keeps a clear icon and the
 * finish button in step with the text, enabling the button only at exactly 18 characters. Pressing
 * finish checks emptiness, length and DialogUtils.isValidIdCard in that order. On failure it shows
 * an inline error tip; on success it returns RESULT_OK with the trimmed number under the same
 * 'idcard' key and closes.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

/**
 * 证件号输入页面
 */
public class UserEnterCardActivity extends TitleRootActivity {
	
	EditText cardEdit;
	/**
	 * Assigned late in initViews but read by the cardEdit watcher, which fires on any text change,
	 * including the prefill from the intent.
	 */
	ImageView overButton;
	/**
	 * Starts invisible; only the length and validity checks in onClick set its text and show it.
	 */
	TextView errorTip;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		
		setLeftButtonBackground(R.drawable.p_wo_fhj);
		setTitleBarColor(0xffeeeeee);
		setTitleText("证件号");
		hideRightButton();
	}
	
	private void initViews() {
		// Card Type
		View loginView = findViewById(R.id.v_card);
		ViewUtils.setMarginTop(loginView, 76);
		ViewUtils.setMarginLeft(loginView, 30);
		ViewUtils.setMarginRight(loginView, 30);
		ViewUtils.setHeight(loginView, 60);
		TextView titleText = (TextView) loginView.findViewById(R.id.tv_title);
		titleText.setText("身份证");
		ViewUtils.setTextSize(titleText, 26);
		ViewUtils.setMarginLeft(titleText, 16);
		ImageView arrow = (ImageView) loginView.findViewById(R.id.iv_icon);
		ViewUtils.setMarginRight(arrow, 14);
		// INVISIBLE keeps the arrow's space in the layout while hiding it, so the title row keeps
		// its spacing.
		arrow.setVisibility(View.INVISIBLE);
		
		// Input Views
		RelativeLayout enterLyt = (RelativeLayout) findViewById(R.id.rlyt_enter_card);
		ViewUtils.setMarginTop(enterLyt, 90);
		ViewUtils.setMarginRight(enterLyt, 30);
		ViewUtils.setMarginLeft(enterLyt, 30);
		
		// Final so the anonymous listeners below can capture it.
		final ImageView clearImg = (ImageView) findViewById(R.id.iv_clear);
		ViewUtils.setHeight(clearImg, 32);
		ViewUtils.setWidth(clearImg, 32);
		
		cardEdit = (EditText) findViewById(R.id.et_enter_card);
		ViewUtils.setTextSize(cardEdit, 26);
		ViewUtils.setMarginLeft(cardEdit, 22);
		
		errorTip = (TextView) findViewById(R.id.tv_error_tip);
		ViewUtils.setTextSize(errorTip, 26);
		ViewUtils.setMarginTop(errorTip, 10);
		ViewUtils.setMarginLeft(errorTip, 52);
		ViewUtils.setMarginRight(errorTip, 52);
		errorTip.setVisibility(View.INVISIBLE);
		
		clearImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Setting empty text fires the watcher, which hides this icon again.
				cardEdit.setText("");
			}
		});
		
		cardEdit.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text hides the clear icon and leaves the finish button as it was.
				// Otherwise the button is enabled only at length 18; for example, 17 characters
				// shows the greyed image and disables it.
				if(TextUtils.isEmpty(cardEdit.getText())) {
					clearImg.setVisibility(View.INVISIBLE);
				}else {
					clearImg.setVisibility(View.VISIBLE);
					
					if (cardEdit.getText().length() == 18) {
						overButton.setImageResource(R.drawable.p_wo_wcan);
						overButton.setEnabled(true);
						
					} else {
						overButton.setImageResource(R.drawable.p_wo_wcan_jy);
						overButton.setEnabled(false);
					}
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		View line1 = findViewById(R.id.v_line1);
		ViewUtils.setMarginLeft(line1, 30);
		ViewUtils.setMarginTop(line1, 20);
		ViewUtils.setMarginRight(line1, 30);
		ViewUtils.setHeight(line1, 1);
		
		// Must be looked up before the intent prefill below, since setText there triggers the
		// watcher, which uses overButton.
		overButton = (ImageView)findViewById(R.id.iv_over);
		overButton.setOnClickListener(this);
		ViewUtils.setMarginTop(overButton,110);
		
		Intent intent = getIntent();
		if (null != intent) {
			String idcard = intent.getStringExtra("idcard");
			// The icon and button state is also set directly below to match the prefilled value;
			// setSelection puts the cursor after the last character.
			cardEdit.setText(idcard);
			if (idcard != null) {
				cardEdit.setSelection(idcard.length());
				if (idcard.length() > 0) {
					clearImg.setVisibility(View.VISIBLE);
					
					overButton.setImageResource(idcard.length() == 18 ? R.drawable.p_wo_wcan : R.drawable.p_wo_wcan_jy);
					overButton.setEnabled(idcard.length() == 18);
				} else {
					clearImg.setVisibility(View.INVISIBLE);
					
					overButton.setImageResource(R.drawable.p_wo_wcan_jy);
					overButton.setEnabled(false);
				}
			} else {
				// With no extra, the clear icon is hidden and the finish button keeps its layout
				// state.
				clearImg.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.iv_over: {
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// An empty field only gets focus and the keyboard, with no tip; the length and
			// validity failures also show errorTip and return early.
			if (TextUtils.isEmpty(cardEdit.getText().toString())) {
				cardEdit.setFocusable(true);
				cardEdit.requestFocus();
				imm.showSoftInput(cardEdit, 0);
			} else if (cardEdit.getText().length() != 18) {
				cardEdit.setFocusable(true);
				cardEdit.requestFocus();
				imm.showSoftInput(cardEdit, 0);
				errorTip.setText("输入证件号码位数有误");
				errorTip.setVisibility(View.VISIBLE);
				return;
			} else if(!DialogUtils.isValidIdCard(cardEdit.getText().toString())){
				cardEdit.setFocusable(true);
				cardEdit.requestFocus();
				imm.showSoftInput(cardEdit, 0);
				errorTip.setText("输入证件号码有误");
				errorTip.setVisibility(View.VISIBLE);
				return;
			} else {
				Intent intent = new Intent();
				// Returned under the same 'idcard' key this screen reads on start.
				intent.putExtra("idcard", cardEdit.getText().toString().trim());
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		break;
		// Clicks on any other view go to the base handler; the finish button's clicks do not.
		default: 
			super.onClick(v);
		    break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// No messages are handled on this screen.
		return false;
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_user_card;
	}
}
