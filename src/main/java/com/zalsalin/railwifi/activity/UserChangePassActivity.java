/*
 * Lets a user change their login password. initViews styles the three input fields and wires them
 * up, and a click on the finish button runs a chain of checks in onClick. Only when every check
 * passes is a PasswordChangeRequest sent, with a response listener bound to this activity. The
 * server's answer comes back through handleMessage, which closes the screen on success or shows an
 * error toast. After the request is sent, the entered old and new passwords are also kept in the
 * oldPassword and newPassword fields.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.PasswordChangeRequest;
import com.zalsalin.railwifi.utils.ErrorMessageUtils;
import com.zalsalin.railwifi.utils.InputTextWatcher;
import com.zalsalin.railwifi.utils.ViewUtils;

/**
 * 设置类-->修改登录密码
 */
public class UserChangePassActivity extends TitleRootActivity {
	
	/**
	 * Set in initViews from the three edit ids; onClick reads them, so they are null until
	 * initViews has run.
	 */
	EditText oldPassEdit;
	EditText newPassEdit;
	EditText confirmPassEdit;
	
	/**
	 * Filled with the submitted values right after the request is sent; null until a click first
	 * passes every check.
	 */
	String oldPassword = null;
	String newPassword = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//不需要登录验证
		bNeedAuthen = false;
		
		initViews();
		
		setLeftButtonBackground(R.drawable.p_wo_fhj);
		setTitleBarColor(0xffeeeeee);
		setTitleText("星旅密码");
		hideRightButton();
		
	}
	
	private void initViews() {
		
		// Input Views
		int[] editIds = {R.id.et_old_pass, R.id.et_new_pass1, R.id.et_new_pass2};
		// Parallel to editIds: index i pairs each field with its underline view, so both arrays
		// must keep the same length and order.
		int[] editBgLine = { R.id.v_line1, R.id.v_line2, R.id.v_line3 };
		for (int i = 0; i < editIds.length; i++) {
			EditText et = (EditText) findViewById(editIds[i]);
			et.addTextChangedListener(new InputTextWatcher(et));
			
			ViewUtils.setMarginLeft(et, 30);
			ViewUtils.setMarginRight(et, 30);
			ViewUtils.setTextSize(et, 26);
			// Only the top margin differs per field (96, 90, 24); this branch also binds each
			// field to its member so onClick can reach it.
			if (editIds[i] == R.id.et_old_pass) {
				ViewUtils.setMarginTop(et, 96);
				oldPassEdit = et;
			} else if (editIds[i] == R.id.et_new_pass1) {
				ViewUtils.setMarginTop(et, 90);
				newPassEdit = et;
			} else if (editIds[i] == R.id.et_new_pass2) {
				ViewUtils.setMarginTop(et, 24);
				confirmPassEdit = et;
			}
			
			View line = findViewById(editBgLine[i]);
			ViewUtils.setMarginLeft(line, 30);
			ViewUtils.setMarginRight(line, 30);
			ViewUtils.setHeight(line, 1);
			ViewUtils.setMarginTop(line, 20);
		}
		
		//完成按钮
		ImageView overBtn = (ImageView) findViewById(R.id.ibt_over);
		overBtn.setOnClickListener(this);
		ViewUtils.setMarginTop(overBtn,110);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ibt_over:
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Checks run in order and stop at the first failure: the three empty checks, then
			// match, then format, then old-equals-new. An empty field gets focus, the soft
			// keyboard and a changed hint colour.
			if (TextUtils.isEmpty(oldPassEdit.getText().toString())) {
				oldPassEdit.setFocusable(true);
				oldPassEdit.requestFocus();
				imm.showSoftInput(oldPassEdit, 0);
				
				oldPassEdit.setHintTextColor(0xffc60606);
				
			} else if (TextUtils.isEmpty(newPassEdit.getText().toString())) {
				newPassEdit.requestFocus();
				imm.showSoftInput(newPassEdit, 0);
				newPassEdit.setHintTextColor(0xffc60606);
			} else if (TextUtils.isEmpty(confirmPassEdit.getText().toString())) {
				confirmPassEdit.requestFocus();
				imm.showSoftInput(confirmPassEdit, 0);
				confirmPassEdit.setHintTextColor(0xffc60606);
			} else if (!newPassEdit.getText().toString().equals(confirmPassEdit.getText().toString())){
				newPassEdit.requestFocus();
				imm.showSoftInput(newPassEdit, 0);
				MainApplication.showToast(R.drawable.qjts_03,"密码输入不一致");
			} else if (!DialogUtils.isValidPassword(newPassEdit.getText().toString())) {
				newPassEdit.requestFocus();
				imm.showSoftInput(newPassEdit, 0);
				MainApplication.showToast(R.drawable.qjts_03,"请输入6-16位字母或者数字的组合");
			} else if (newPassEdit.getText().toString().equals(oldPassEdit.getText().toString())) {
			    MainApplication.showToast(R.drawable.qjts_03, "请输入不同的密码");
			} else {
				// Sent with the raw field text, not trimmed.
				requestPasswordChange(oldPassEdit.getText().toString(), 
						newPassEdit.getText().toString());
				
				oldPassword = oldPassEdit.getText().toString();
			    newPassword = newPassEdit.getText().toString();
			}
			break;
		}
		
		// Called for every click, including ibt_over, after the local handling.
		super.onClick(v);
	}
	
	/**
	 * 密码更改请求
	 * @param oldpasswd 原密码
	 * @param newpasswd 新密码
	 */
	private void requestPasswordChange(String oldpasswd, String newpasswd) {
		PasswordChangeRequest req = new PasswordChangeRequest(oldpasswd, newpasswd);
		// PasswordChangeResponseListener is given this activity; handleMessage casts the reply to
		// PasswordChangeResp under the matching what code.
		req.sendRequest(new PasswordChangeResponseListener(this));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		
		case -1171114:
			if (msg.obj != null) {
				GsonResponseObject.PasswordChangeResp resp = (GsonResponseObject.PasswordChangeResp) msg.obj;
				// Status '0' closes the screen, and '200600' shows a message looked up from
				// crm_status. Any other status gets a generic 'request failed, try again later'
				// toast, and a null obj is ignored.
				if (resp != null && "0".equals(resp.status)) {
					//设置成功，关闭
					finish();
				} else if (resp != null && "200600".equals(resp.status)) {
					//显示服务端返回的错误信息
					MainApplication.showToast(R.drawable.qjts_03, ErrorMessageUtils.getErrorMessage(resp.crm_status));
				} else {
					Toast.makeText(this, "请求失败，请稍候再试！", Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
		// Returns false for every message, including the one handled.
		return false;
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_change_pass;
	}
}
