/*
 * Lets the user bind an email address to the locally stored passenger, or remove the bound one,
 * showing the masked address and a "设置" or "解绑" action chosen from whether the passenger has an
 * email. The action either opens a dialog or sends an unbind-by-email request straight away. In
 * the dialog the user enters an address to bind, or, when a phone is bound, requests an SMS code
 * and confirms with it. Request results are handled in handleMessage, which updates the passenger,
 * the view or an error tip. A Timer-driven CountdownTask lowers the shared countdown and posts
 * ticks that redraw the dialog's code button, and stopCountdown resets that state.
 */
package com.zalsalin.railwifi.activity.securityaccount;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.activity.TitleRootActivity;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.mng.PassengerDaoManager;
import com.zalsalin.railwifi.dialog.AlertDialog2;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.BindingEmailRequest;
import com.zalsalin.railwifi.network.request.EmailUnBindingEmailRequest;
import com.zalsalin.railwifi.network.request.GetCheckNoRequest;
import com.zalsalin.railwifi.network.request.PhoneUnBindingEmailRequest;
import com.zalsalin.railwifi.utils.AccountDialogs;
import com.zalsalin.railwifi.utils.ErrorMessageUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.SmsCodeCache;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置邮箱密码
 */
public class EmailPwdActivity extends TitleRootActivity {
	
	TextView tv_key_hint;
	TextView tv_value;
	TextView tv_done;
	Button btn_code;
	/**
	 * Passenger loaded in onCreate; every flow reads its email and bound phone from here.
	 */
	Passenger p;
	AlertDialog2 dialog;
	
	String email;//绑定的邮箱地址
	String phone;//绑定的手机号码(要手机接收验证码)
	/**
	 * Created on the first code request and reused by later countdown tasks; it is cancelled only
	 * in onDestroy.
	 */
	private Timer timer;
	CountdownTask countdownTask;
	private final int HANDLER_MSG_DOWNTIME 	= 0x15;
	/**
	 * Chosen in onCreate from whether an email exists, and set back to true after a phone unbind
	 * succeeds.
	 */
	boolean emailType = true;// true绑定，false解绑
	/**
	 * Seconds left before a new code may be requested; the timer thread and the UI code both
	 * change it, and the decrement and resets run under the activity's lock.
	 */
	int countdown = 0;
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_phone_account;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getResources().getString(R.string.lk_email_pwd));
		setTitleTextColor(0xFF3C3C3C);
		setTitleBarColor(0xFFEEEEEE);
		this.hideRightButton();
		
		tv_key_hint = (TextView) findViewById(R.id.tv_key_hint);
		tv_value = (TextView) findViewById(R.id.tv_value);
		tv_done = (TextView) findViewById(R.id.tv_done);
		
		tv_key_hint.setText(getResources().getString(R.string.lk_email_pwd));
		tv_done.setOnClickListener(this);
		
		// Example: an email of "" or null gives emailType true, so the screen shows an empty value
		// and the label "设置".
		p = Requester.getUserInfoWithoutLogin();
		// 未绑定的时候,没有邮箱
		emailType = TextUtils.isEmpty(p.getEmail());
		this.updateView();
	}
	
	final void updateView() {
		tv_value.setText(emailType? "" : DialogUtils.maskEmail(p.getEmail()));
		tv_done.setText(emailType? "设置" : "解绑");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Cases: with no email the bind dialog opens. With an email and a bound phone the
		// unbind-by-code dialog opens. With an email but no phone an unbind email is requested
		// with no dialog.
		switch (v.getId()) {
		// 绑定或解绑
		case R.id.tv_done:
			//未绑定邮箱，或已绑定手机，则显示弹框
			if(emailType || !TextUtils.isEmpty(p.getBinding_phone())) {
				// 弹出对话框绑定或则解绑
				this.showBindDialog();
			} else {
				//已绑定邮箱,且没有绑定手机，则直接通过邮件解绑
				this.requestUnbindEmail();
			}
			break;
		// 获取验证码
		case R.id.btn_done:
			// The send button's tag was set in showBindDialog to the phone EditText, which is why
			// this cast holds.
			this.requestVerifyCode((EditText) v.getTag());
			break;
		// 通过邮件解绑
		case R.id.tv_bottom_left:
			// Dismissing first runs the dialog's dismiss listener, which stops the countdown and
			// hides the keyboard before the unbind-by-email request is sent.
			AlertDialog2 dia2 = this.dialog;
			if (dia2 != null && dia2.isShowing()) {
				dia2.dismiss();
			}
			this.requestUnbindEmail();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 通过邮件解绑邮箱
	 */
	private void requestUnbindEmail() {
		new EmailUnBindingEmailRequest().sendRequest(new EmailUnbindEmailCallback(this));
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 绑定邮箱结果
		case -1170908: {
			// A message with no payload is dropped without further handling.
			if (msg.obj == null) {
		    	return false;
		    }
			
			GsonResponseObject.BindingEmailResp bcrr = (GsonResponseObject.BindingEmailResp)msg.obj;
			if (bcrr != null && "0".equals(bcrr.status)) {
				AccountDialogs.showEmailDialog(this, true, email);
				// The address is kept in the field only until the success dialog has shown it.
				email = "";
			} else {
				// buildMessage's generic "未知错误" is replaced with a message specific to this
				// request.
				String content = ErrorMessageUtils.buildMessage(bcrr.crm_status, bcrr.msg);
				if (content.equals("未知错误")) {
					content = "绑定邮件发送失败";
				}
				MainApplication.showDialogTip(this,
						R.drawable.qjts_02, content);
			}
			return false;
		}
		// 邮件解绑结果
		case -1170896: {
			if (msg.obj == null) {
		    	return false;
		    }
			
			GsonResponseObject.EmailUnBindingEmailResp bcrr = (GsonResponseObject.EmailUnBindingEmailResp)msg.obj;
			if (bcrr != null && "0".equals(bcrr.status)) {
				// 弹出成功界面
				AccountDialogs.showEmailDialog(this, false, p.getEmail());
			} else {
				String content = ErrorMessageUtils.buildMessage(bcrr.crm_status, bcrr.msg);
				if (content.equals("未知错误")) {
					content = "解绑邮件发送失败";
				}
				MainApplication.showDialogTip(this,
						R.drawable.qjts_02, content);
			}
			return false;
		}
		// 手机解绑邮箱结果
		case -1170895: {
			if (msg.obj == null) {
		    	return false;
		    }
			
			GsonResponseObject.PhoneUnBindingEmailResp bcrr = (GsonResponseObject.PhoneUnBindingEmailResp)msg.obj;
			if (bcrr != null && "0".equals(bcrr.status)) {
				// 移除邮箱
				p.setEmail("");
				// After a phone unbind succeeds, the local record loses its email, is saved, and
				// the screen returns to bind mode.
				this.emailType = true; 
				PassengerDaoManager.updatePassenger(p);
				stopCountdown();
				// 刷新界面
				this.updateView(); 
			} else {
				String content = ErrorMessageUtils.buildMessage(bcrr.crm_status, bcrr.msg);
				if (content.equals("未知错误")) {
					content = "解绑邮箱失败";
				}
				MainApplication.showDialogTip(this,
						R.drawable.qjts_02, content);
			}
			return false;
		}
		// 获取验证码结果
		case -1171111: {
			if (msg.obj == null) {
		    	return false;
		    }
			
			GsonResponseObject.GetChecknoResp bcrr = (GsonResponseObject.GetChecknoResp)msg.obj;
			if (bcrr != null && "0".equals(bcrr.status)) {
				//获取验证码
				SmsCodeCache.getInstance().markSent(this.phone);
			} else if (bcrr != null && "200600".equals(bcrr.status)) {
				// For this status the server's message is shown and the countdown is zeroed. An
				// immediate tick then re-enables the button as "重新获取" without waiting for the
				// timer.
				MainApplication.showToast(R.drawable.qjts_03,
						ErrorMessageUtils.buildMessage(bcrr.crm_status, bcrr.msg));
				if (countdownTask != null) {
					countdownTask.cancel();
					countdownTask = null;
				}
				synchronized (this) {
					countdown = 0;
				}
				handler.sendEmptyMessage(HANDLER_MSG_DOWNTIME);
			} else {
				MainApplication.showDialogTip(this,
						R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
			return false;
		}
		case HANDLER_MSG_DOWNTIME: {
			// 验证码按钮
			if (this.btn_code == null) {
				this.stopCountdown();
				return false;
			}
			
			// The count stops at 0, so every later tick of the task keeps the button in its
			// "重新获取" state.
			if (countdown > 0) {
				this.btn_code.setEnabled(false);
				this.btn_code.setText(countdown + "s");
			} else if (countdown == 0) {
				this.btn_code.setEnabled(true);
				this.btn_code.setText("重新获取");
			}
			break;
		}
		default:
			break;
		}
		return false;
	}
	
	/**
	 * 显示绑定邮箱对话框
	 */
	private void showBindDialog() {
		// The same content layout serves both modes; the rows and buttons shown are switched
		// further down according to emailType.
		AlertDialog2.Builder dialog = new AlertDialog2.Builder(this);
		dialog.setTitle(emailType? "绑定邮箱" : "解除邮箱绑定")
		.setContentLayout(R.layout.dialog_sub_phone_email_pwd)
		.setNegativeButton("返回", new AlertDialog2.OnClickListener() {
			@Override
			public void onClick (AlertDialog2 dialog) {
				dialog.dismiss();
			}
		})
		.setPositiveButton(emailType ? "发送邮件": "确定", new AlertDialog2.OnClickListener() {
			@Override
			public void onClick (AlertDialog2 dialog) {
				// In bind mode the stored email is checked again, and an existing binding is
				// reported instead of sending a request.
				if (emailType) {
					//绑定邮箱
					if (!TextUtils.isEmpty(p.getEmail())) {
						DialogUtils.showAlertDialog2(EmailPwdActivity.this,"哎呀",
								"该账号已绑定邮箱 [" + DialogUtils.maskEmail(p.getEmail()) + "]");
					} else {
						// The entered address is kept in the field so the bind result handler can
						// show it in the success dialog.
						EmailPwdActivity.this.email = ((DialogHolder)dialog.getView().getTag()).phoneInput.getText().toString().trim();
						if (!TextUtils.isEmpty(email) && DialogUtils.isValidEmail(email)) {
							EmailPwdActivity.this.requestBindEmail(email);
						} else {
							MainApplication.showToast(R.drawable.qjts_03, "请填写正确的邮箱");
						}
					}
						
				} else {
					// 解绑邮箱
					EmailPwdActivity.this.requestUnbindEmailByPhone(((DialogHolder)dialog.getView().getTag()).codeInput.getText().toString().trim());
				}
			}
		});
		// dialog消失
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Closing the dialog always ends the countdown, so the next dialog starts with a
				// fresh button.
				EmailPwdActivity.this.stopCountdown();
				InputMethodManager manager = (InputMethodManager) EmailPwdActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(EmailPwdActivity.this.getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		DialogHolder holder = new DialogHolder();
		holder.phoneInput = (EditText)dialog.getContentView().findViewById(R.id.editv_phone);
		holder.codeInput = (EditText)dialog.getContentView().findViewById(R.id.editv_code);
		holder.sendButton = (Button)dialog.getContentView().findViewById(R.id.btn_done);
		holder.leftButton = (TextView)dialog.getContentView().findViewById(R.id.tv_bottom_left);
		holder.rightButton = (TextView)dialog.getContentView().findViewById(R.id.tv_bottom_right);
		TextView tv_key_phone_hint = (TextView) dialog.getContentView().findViewById(R.id.tv_phone_hint);
		LinearLayout llay_code = (LinearLayout) dialog.getContentView().findViewById(R.id.lly_code);
		View line_divide_2 = dialog.getContentView().findViewById(R.id.line_2);
		dialog.getContentView().setTag(holder);
		// These two tags connect the views for requestVerifyCode: button to phone field here, and
		// phone field to code field in unbind mode.
		holder.sendButton.setTag(holder.phoneInput);
		// The tick handler updates whichever send button belongs to the latest dialog.
		this.btn_code = holder.sendButton;
		// Bind mode hides the code row and the bottom buttons, and the watcher on the address
		// field enables sending only for a valid email.
		if (this.emailType) {
			tv_key_phone_hint.setText("邮箱:");
			llay_code.setVisibility(View.GONE);
			line_divide_2.setVisibility(View.GONE);
			holder.leftButton.setVisibility(View.INVISIBLE);
			holder.rightButton.setVisibility(View.INVISIBLE);
			holder.phoneInput.addTextChangedListener(new EmailWatcher(dialog.getPositiveButton()));
		} else {
			// The unbind-by-email button is hidden when the passenger has no email.
			if (TextUtils.isEmpty(p.getEmail())) {
				holder.leftButton.setVisibility(View.INVISIBLE);
			}
			
			holder.sendButton.setOnClickListener(this);
			holder.leftButton.setOnClickListener(this);
			holder.rightButton.setVisibility(View.INVISIBLE);
			// The phone field is numeric, at most 11 characters, shows the masked bound number and
			// cannot be edited.
			holder.phoneInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
			holder.phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			holder.phoneInput.setText(DialogUtils.maskPhone(p.getBinding_phone()));
			holder.phoneInput.setSelection(p.getBinding_phone().length());
			holder.phoneInput.setTag(holder.codeInput);
			holder.phoneInput.setEnabled(false);
			// The same watcher class checks the code here, because emailType is false and
			// afterTextChanged applies isCheckCode.
			holder.codeInput.addTextChangedListener(new EmailWatcher(dialog.getPositiveButton()));
			holder.codeInput.requestFocus();
		}
		// Confirming stays disabled until the watcher sees valid input.
		dialog.getPositiveButton().setEnabled(false);
		// Kept so the unbind-by-email button's click can dismiss it.
		this.dialog = dialog.create();
		dialog.show();
	}
	
	class DialogHolder {
		EditText phoneInput;
		EditText codeInput;
		Button sendButton;
		TextView leftButton;
		TextView rightButton;
	}
	
	final void requestUnbindEmailByPhone(String code) {
		new PhoneUnBindingEmailRequest(code).sendRequest(new PhoneUnbindEmailCallback(this));
	}
	
	// 请求绑定邮箱
	public void requestBindEmail(String email) {
		new BindingEmailRequest(email).sendRequest(new BindEmailCallback(this));
	}

	private void requestVerifyCode(EditText phoneEditView) {
		String msisdn = phoneEditView.getText().toString().trim();
		// 掩码显示时使用绑定的手机号
		if (msisdn.contains("**")) {
			msisdn = this.p.getBinding_phone();
		}
		
		this.phone = msisdn;
		InputMethodManager manager = (InputMethodManager) EmailPwdActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Order of checks: an empty number, then an invalid one, then no network; the first two
		// refocus the field and show the keyboard, and none of them sends a request.
		if (TextUtils.isEmpty(msisdn)) {
			phoneEditView.setFocusable(true);
			phoneEditView.requestFocus();
			manager.showSoftInput(phoneEditView, 0);
		} else if (!DialogUtils.isPhoneNumber(msisdn)) {
			MainApplication.showToast(R.drawable.qjts_03, "手机号码有误");
			manager.showSoftInput(phoneEditView, 0);
		} else {
			String state = NetworkUtils.getNetworkType(EmailPwdActivity.this);
			if ("disconnect".equals(state) || "unknown".equals(state)) {
				// 断网什么都不发
				MainApplication.showToast(R.drawable.qjts_02, "网络异常，请检查网络");
			} else {
				long remainingTime = SmsCodeCache.getInstance().getRemainingSeconds(msisdn);
				btn_code.setEnabled(false);
				// Example: 25 seconds left in the cache gives countdown 25 and no new request,
				// while 0 left gives countdown 60 and a new code request. The task runs first at
				// delay 0, so the button first reads "59s".
				countdown = remainingTime > 0 ? (int)remainingTime: 60;
				if (timer == null) {
					timer = new Timer();
				}
				// Cancelling the previous task keeps only one task decrementing countdown.
				if (countdownTask != null) {
					countdownTask.cancel();
				}
				countdownTask = new CountdownTask();
				timer.schedule(countdownTask, 0, 1000);
				
				if (remainingTime <= 0) {
					requestCheckNo("YOUR_CHECKNO_KEY", msisdn, "5", MainActivity.getEquipmentId());
					// 焦点移到验证码输入框
					Object tag = phoneEditView.getTag();
					// The phone field's tag is the code field only in unbind mode, so the focus
					// move happens only there.
					if (tag != null && tag instanceof EditText) {
						((EditText) tag).requestFocus();
					}
				}
			}
		}
	}
	
	/**
	 * Enables the given button according to the current mode: a valid email in bind mode, a valid
	 * code otherwise.
	 */
	private class EmailWatcher implements TextWatcher
	{
		Button button;
		
		public EmailWatcher(Button button){
			this.button = button;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			button.setEnabled(emailType ? DialogUtils.isValidEmail(s.toString())  : DialogUtils.isCheckCode(s.toString()));
		}
	}
	
	// 请求验证码
	private void requestCheckNo(String key, String phone_no, String type_no,
			String cno) {
		new GetCheckNoRequest(key, phone_no, type_no, cno).sendRequest(new CheckNoCallback(this));
	}
	
	/**
	 * Runs on the Timer thread every second. It decrements under the activity lock and leaves the
	 * button update to handleMessage through the posted message.
	 */
	class CountdownTask extends TimerTask {
		
		@Override
		public void run() {
			synchronized (EmailPwdActivity.this) {
				if (countdown > 0) {
					countdown --;
				}
			}
			Message msg = new Message();
			msg.what = HANDLER_MSG_DOWNTIME;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Uses the same lock as CountdownTask. The Timer itself stays alive for later requests.
	 */
	final synchronized void stopCountdown() {
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		countdown = 0;
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the Timer drops its scheduled tasks, so no ticks are posted once the activity
		// is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
}
