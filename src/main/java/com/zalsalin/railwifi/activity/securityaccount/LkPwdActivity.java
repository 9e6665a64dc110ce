/*
 * Lets the current passenger change the account password with the old one, or reset it through an
 * SMS code or an email when it is forgotten. The detail row opens a dialog, and every dialog is
 * built from one shared layout whose buttons call back into onClick, where view tags tell a
 * show/hide toggle from a code request. handleMessage takes the responses by message code and
 * moves the flow on: binding info picks SMS, email or a no-binding notice, and a checked code
 * opens the new-password dialog. A Timer posts one tick per second to the handler to drive the
 * resend countdown, and onDestroy stops it.
 */
package com.zalsalin.railwifi.activity.securityaccount;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.zalsalin.railwifi.network.request.CheckSmsCodeRequest;
import com.zalsalin.railwifi.network.request.EmailUpdatePasswordRequest;
import com.zalsalin.railwifi.network.request.ForgetPasswordRequest;
import com.zalsalin.railwifi.network.request.GetBindingInfoRequest;
import com.zalsalin.railwifi.network.request.PasswordChangeRequest;
import com.zalsalin.railwifi.network.request.UpdatePasswordRequest;
import com.zalsalin.railwifi.utils.AccountDialogs;
import com.zalsalin.railwifi.utils.AppMetaData;
import com.zalsalin.railwifi.utils.ErrorMessageUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.SmsCodeCache;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 乐库账号密码的修改与找回
 */
public class LkPwdActivity extends TitleRootActivity {
	TextView keyHintView;
	TextView valueView;
	TextView doneView;
	/**
	 * Last dialog built by showChangePasswordDialog or showEmailVerifyDialog; the bottom-left link
	 * and a successful binding lookup dismiss it.
	 */
	AlertDialog2 dialog;
	Passenger passenger;
	/**
	 * Send-code button of the SMS dialog; countdown ticks write into it, and while it is null a
	 * tick stops the countdown instead.
	 */
	Button codeButton;
	/**
	 * Password field of whichever dialog was opened last; the show/hide toggle in onClick acts
	 * only on this field.
	 */
	EditText passwordInput;
	/**
	 * The one task whose ticks count; a tick from a cancelled or replaced task may still be
	 * queued, and handleMessage ignores it by identity.
	 */
	CountdownTask timerTask;
	/**
	 * Number of the last code request, recorded in SmsCodeCache once the server accepts the send.
	 */
	String pendingPhone;
	
	/**
	 * Created on the first code request and reused after that; only onDestroy cancels it.
	 */
	private Timer timer;
	/**
	 * Seconds left before another code may be requested; 0 enables the send button, and values
	 * below 0 leave the button as it is.
	 */
	int countdownSeconds = 0;
	String savedText = "";
	private final int resendMessageWhat = 21;
	@Override
	public int subContentViewId() {
		return R.layout.activity_phone_account;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleText(getResources().getString(R.string.lk_lk_pwd));
		setTitleTextColor(0xff3c3c3c);
		setTitleBarColor(0xffeeeeee);
		this.hideRightButton();
		
		// The passenger read here is used below without null checks, for the account name, bound
		// phone and email.
		passenger = Requester.getUserInfoWithoutLogin();
		
		keyHintView = (TextView) findViewById(R.id.tv_key_hint);
		valueView = (TextView) findViewById(R.id.tv_value);
		doneView = (TextView) findViewById(R.id.tv_done);

		keyHintView.setText(getResources().getString(R.string.lk_lk_pwd));
		valueView.setText("******");
		doneView.setText("修改");
		doneView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){

		case R.id.tv_done:
			showChangePasswordDialog();
			break;
			
		// One id serves two roles: the SMS dialog tags this button with its phone field under
		// editv_code, so a click sends a code; the password dialogs leave that tag unset and store
		// a flag under editv_phone that is true when the next click should reveal the text.
		case R.id.btn_done:
		{
			boolean showPassword;
			Object codeTag = v.getTag(R.id.editv_code);
			if (null == codeTag){
				Object tag = v.getTag(R.id.editv_phone);				
				showPassword = (tag == null) ? false : (Boolean) tag;
				
				if (showPassword){
					// After the transformation is swapped the cursor is put back at the end, and
					// the flag flips so the next click does the opposite.
					passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					String text = passwordInput.getText().toString();
					if (!TextUtils.isEmpty(text)){
						Selection.setSelection(passwordInput.getText(), text.length());
					}
					((TextView)v).setText("隐藏密码");
					((TextView)v).setTag(R.id.editv_phone, false);
				}else{
					passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					String text = passwordInput.getText().toString();
					if (!TextUtils.isEmpty(text)){
						Selection.setSelection(passwordInput.getText(), text.length());
					}
					((TextView)v).setText("显示密码");
					((TextView)v).setTag(R.id.editv_phone, true);
				}
			}else{
				// code
				EditText editText = (EditText)codeTag;
				
				sendVerificationCode(editText);
			}
			break;
		}

		case R.id.tv_bottom_left:
			if (dialog != null || dialog.isShowing()){
				dialog.dismiss();
			}
			
			// The account name falls back to the bound phone when no lk account is set; the
			// right-hand link below does the same.
			String lk_account = passenger.getLk_account();
			String username = TextUtils.isEmpty(lk_account) ? passenger.getBinding_phone() : lk_account;
			
			requestEmailPassword(username);
			break;
			
		case R.id.tv_bottom_right:
			String lk_account2 = passenger.getLk_account();
			String username2 = TextUtils.isEmpty(lk_account2) ? passenger.getBinding_phone() : lk_account2;
			requestBindingInfo(username2);
			break;
		}
		
		
	}

    
	private void requestBindingInfo(String username) {
		GetBindingInfoRequest request = new GetBindingInfoRequest(username);
		request.sendRequest(new BindingInfoCallback(this));
	}
	
	final void requestEmailPassword(String username) {
		EmailUpdatePasswordRequest request = new EmailUpdatePasswordRequest(username);
		request.sendRequest(new EmailPasswordCallback(this));
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){

		// Result of the change made with the old password; a success also logs forget step 4.
		case -1171114:
		{
			if (null != msg.obj){
				GsonResponseObject.PasswordChangeResp resp = (GsonResponseObject.PasswordChangeResp)msg.obj;
				if (resp != null && "0".equals(resp.status)) {
					MainApplication.showToast(this, R.drawable.qjts_01, "修改密码成功");
					StatisticsUtils.onEvent(this, "forget", "4");
				}else{
					String errormsg = ErrorMessageUtils.getErrorMessage(resp.crm_status, "");
					// A generic unknown-error text is replaced by a message for this action; the
					// other cases below do the same with their own wording.
					MainApplication.showToast(this, R.drawable.qjts_02, errormsg.equals("未知错误") ? "修改密码失败" : errormsg);
				}
			}
			break;
		}
		
		case -1170905:
			if (null != msg.obj){
				GsonResponseObject.UpdatePasswordResp resp = (GsonResponseObject.UpdatePasswordResp)msg.obj;
				if (resp != null && "0".equals(resp.status)) {
					// An empty token in the reply keeps the current one; the passenger is saved
					// through PassengerDaoManager either way.
					passenger.setToken(TextUtils.isEmpty(resp.token) ? passenger.getToken() : resp.token);
					PassengerDaoManager.updatePassenger(passenger);
					MainApplication.showToast(this, R.drawable.qjts_01, "修改密码成功");
				}else{
					String errormsg = ErrorMessageUtils.getErrorMessage(resp.crm_status, resp.msg);
					MainApplication.showToast(this, R.drawable.qjts_02, errormsg.equals("未知错误") ? "修改密码失败" : errormsg);
				}
			}
			break;
			
		// Result of the request to send a reset code.
		case -1171112:
		{
			if (null != msg.obj){
				GsonResponseObject.ForgetPasswordResp resp = (GsonResponseObject.ForgetPasswordResp)msg.obj;
				if (resp != null && "0".equals(resp.status)) {
					// Marking the phone as sent lets a later send request within the wait resume
					// the countdown from SmsCodeCache instead of sending again.
					SmsCodeCache.getInstance().markSent(pendingPhone);
				}else if (resp != null && "200600".equals(resp.status)){
					MainApplication.showGlobalToast(R.drawable.qjts_03, ErrorMessageUtils.getErrorMessage(resp.crm_status, resp.msg));

					if (null != timerTask) {
						timerTask.cancel();
						timerTask = null;
					}
					// The countdown drops to 0 and a tick with no task is posted, so the button
					// turns back to resend at once without a decrement.
					countdownSeconds = 0;
					
					handler.sendEmptyMessage(resendMessageWhat);
				}else{
					MainApplication.showToast(this, R.drawable.qjts_02, "请求失败，请稍候再试！");
				}
			}
			break;
		}
		
		case -1170906:
		{
			// Forget step 1 is logged for every binding-info response, whatever its status.
			StatisticsUtils.onEvent(this, "forget", "1");
			if (null != msg.obj){
				GsonResponseObject.GetBindingInfoResp resp = (GsonResponseObject.GetBindingInfoResp)msg.obj;
				if (null != resp && "0".equals(resp.status)){

					if (null != dialog){
						dialog.dismiss();
					}
					
					// No mobile and no email shows a no-binding notice, an email only sends the
					// reset mail straight away, and a bound mobile opens the SMS dialog.
					if (TextUtils.isEmpty(resp.mobile) && TextUtils.isEmpty(resp.email)){
						StatisticsUtils.onEvent(this, "forget", "5");
						AccountDialogs.showNoBindingDialog(this, passenger.getLk_account(), resp.lktel, resp.lkqq );
					}else if (TextUtils.isEmpty(resp.mobile)){
						String lk_account = passenger.getLk_account();
						String username = TextUtils.isEmpty(lk_account) ? passenger.getBinding_phone() : lk_account;
						requestEmailPassword(username);
					}else{
						showEmailVerifyDialog();
					}
				}else{
					String errormsg = ErrorMessageUtils.getErrorMessage(resp.crm_status, resp.msg);
					MainApplication.showToast(this, R.drawable.qjts_02, errormsg.equals("未知错误") ? "获取数据失败" : errormsg);
				}
			}
			break;
		}

		case -1170891:
			
			if (null != msg.obj){
				GsonResponseObject.CheckSmsCodeResp resp = (GsonResponseObject.CheckSmsCodeResp)msg.obj;
				if (null != resp && "0".equals(resp.status)){
					// The countdown stops before the new-password dialog replaces the SMS step.
					stopCountdown();
					
					showNewPasswordDialog();
				}else{
					String errormsg = ErrorMessageUtils.getErrorMessage(resp.crm_status, resp.msg);
					MainApplication.showToast(this, R.drawable.qjts_02, errormsg.equals("未知错误") ? "验证码错误" : errormsg);
				}
			}
			
			break;
			
		case -1170904:
			
			if (null != msg.obj){
				GsonResponseObject.EmailUpdatePasswordResp resp = (GsonResponseObject.EmailUpdatePasswordResp)msg.obj;
				if (null != resp && "0".equals(resp.status)){
					// The sent-mail dialog shows the email stored for the passenger, not one taken
					// from the reply.
					AccountDialogs.showEmailSentDialog(this, passenger.getEmail());
				}else{
					String errormsg = ErrorMessageUtils.getErrorMessage(resp.crm_status, resp.msg);
					MainApplication.showToast(this, R.drawable.qjts_02, errormsg.equals("未知错误") ? "邮件发送失败" : errormsg);
				}
			}
			break;
			
		// Countdown tick, posted by CountdownTask once a second or directly with no task.
		case resendMessageWhat:
			if (null == codeButton) {
				stopCountdown();
				break;
			}
			// A tick counts only while its task is the running one.
			if (msg.obj != null && msg.obj == timerTask) {
				// Only ticks from the current task decrement, so a tick still queued from a
				// cancelled task cannot count twice. Example: 3 → 2 shows "2s"; at 0 the button
				// reads resend and is enabled; later ticks push the value below 0 and change
				// nothing.
				countdownSeconds--;
			}

			if (countdownSeconds > 0) {
				codeButton.setEnabled(false);
				codeButton.setText(countdownSeconds + "s");
			} else if (countdownSeconds == 0) {
				codeButton.setEnabled(true);
				codeButton.setText("重新获取");
			}

			break;
		}
		return false;
	}

	/**
	 * Asks the server to send a reset code to the phone; the channel read from the app metadata
	 * goes with the request.
	 */
	private void requestForgetPassword(String username, String channel) {
		ForgetPasswordRequest request = new ForgetPasswordRequest(username, channel);
		request.sendRequest(new ForgetPasswordCallback(this));
	}

	/**
	 * Reuses the phone/code layout relabelled for the old and new password. Confirm stays disabled
	 * until both fields pass isValidPassword, and the dialog is kept in the dialog field.
	 */
	private void showChangePasswordDialog() {
		AlertDialog2.Builder builder = new AlertDialog2.Builder(this);
		builder.setTitle("修改密码").setContentLayout(R.layout.dialog_sub_phone_email_pwd)
				.setNegativeButton("返回", null).setPositiveButton("确定",new ChangePasswordConfirmListener(this));

		DialogViews views = new DialogViews();

		
		TextView hint1 = (TextView) builder.getContentView().findViewById(R.id.tv_phone_hint);
		TextView hint2 = (TextView) builder.getContentView().findViewById(R.id.tv_code_hint);

		hint1.setText("原密码:");
		hint2.setText("新密码:");

		views.phoneInput = (EditText) builder.getContentView().findViewById(R.id.editv_phone);
		views.codeInput = (EditText) builder.getContentView().findViewById(R.id.editv_code);

		views.actionButton = (Button) builder.getContentView().findViewById(R.id.btn_done);
		views.leftText = (TextView) builder.getContentView().findViewById(R.id.tv_bottom_left);
		views.rightText = (TextView) builder.getContentView().findViewById(R.id.tv_bottom_right);
		
		builder.getContentView().setTag(views);
		
		views.actionButton.setText("显示密码");
		views.actionButton.setOnClickListener(this);
		// True means the next toggle click reveals the password.
		views.actionButton.setTag(R.id.editv_phone, true);
		
		// Only the new-password field is linked to the show/hide toggle.
		passwordInput = views.codeInput;
		
		views.leftText.setVisibility(View.INVISIBLE);
		// The right-hand link opens the forgotten-password path through requestBindingInfo.
		views.rightText.setVisibility(View.VISIBLE);
		views.rightText.setOnClickListener(this);
		
		views.phoneInput
				.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		views.codeInput
				.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		builder.getPositiveButton().setEnabled(false);
		views.phoneInput.addTextChangedListener(new ButtonEnableWatcher(views.phoneInput, views.codeInput, builder.getPositiveButton()));
		views.codeInput.addTextChangedListener(new ButtonEnableWatcher(views.phoneInput, views.codeInput, builder.getPositiveButton()));
		
		dialog = builder.getDialog();
		builder.show();
	}

	final void requestUpdatePassword(String username, String newPassword) {
		UpdatePasswordRequest request = new UpdatePasswordRequest(username, newPassword);
		request.sendRequest(new UpdatePasswordCallback(this));
	}

	final void requestPasswordChange(String oldPassword, String newPassword) {
		PasswordChangeRequest request = new PasswordChangeRequest(oldPassword, newPassword);
		request.sendRequest(new PasswordChangeCallback(this));
	}

	/**
	 * Final step of the SMS reset: the phone row and its divider are hidden, leaving one
	 * new-password field. Its watcher gets no phone field, so Confirm depends on that field alone.
	 */
	final void showNewPasswordDialog() {

		AlertDialog2.Builder builder = new AlertDialog2.Builder(this);
		builder.setTitle("修改密码")
				.setContentLayout(R.layout.dialog_sub_phone_email_pwd)
				.setNegativeButton("返回",null)
				.setPositiveButton("确认", new NewPasswordConfirmListener(this));
		TextView label = (TextView) builder.getContentView().findViewById(R.id.tv_code_hint);
		LinearLayout llyPhone = (LinearLayout) builder.getContentView().findViewById(R.id.lly_phone);
		View line1 = builder.getContentView().findViewById(R.id.line_1);
		EditText codeInput = (EditText) builder.getContentView().findViewById(R.id.editv_code);

		TextView leftText = (TextView) builder.getContentView().findViewById(R.id.tv_bottom_left);
		TextView rightText = (TextView) builder.getContentView().findViewById(R.id.tv_bottom_right);
		
		Button actionButton = (Button) builder.getContentView().findViewById(R.id.btn_done);
		actionButton.setText("显示密码");
		actionButton.setOnClickListener(this);
		actionButton.setTag(R.id.editv_phone, true);
		
		codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput = codeInput;
		// This dialog tags its content view with the field itself, where the other dialogs use a
		// DialogViews holder.
		builder.getContentView().setTag(codeInput);
		
		label.setText("新密码:");
		llyPhone.setVisibility(View.GONE);
		line1.setVisibility(View.GONE);
		leftText.setVisibility(View.INVISIBLE);
		rightText.setVisibility(View.INVISIBLE);
		
		builder.getPositiveButton().setEnabled(false);
		codeInput.addTextChangedListener(new ButtonEnableWatcher(null, codeInput, builder.getPositiveButton()));

		builder.show();
		
		// Forget step 3 is logged each time this dialog opens.
		StatisticsUtils.onEvent(this, "forget", "3");
		
	}

	/**
	 * Builds the SMS reset dialog; the bottom-left link switches to email reset, and a dismiss
	 * listener is set on the dialog.
	 */
	final void showEmailVerifyDialog() {

		AlertDialog2.Builder builder = new AlertDialog2.Builder(this);
		builder.setTitle("忘记密码")
				.setContentLayout(R.layout.dialog_sub_phone_email_pwd)
				.setNegativeButton("返回", new ForgetBackListener(this))
				.setPositiveButton("确定", new ForgetConfirmListener(this));
		builder.setOnDismissListener(new ForgetDismissListener(this));

		DialogViews dialogViews = new DialogViews();

		dialogViews.phoneInput = (EditText) builder.getContentView().findViewById(R.id.editv_phone);
		dialogViews.codeInput = (EditText) builder.getContentView().findViewById(R.id.editv_code);

		dialogViews.actionButton = (Button) builder.getContentView().findViewById(R.id.btn_done);
		// Kept so countdown ticks can update the send button while this dialog is open.
		codeButton = dialogViews.actionButton;
		dialogViews.leftText = (TextView) builder.getContentView().findViewById(R.id.tv_bottom_left);
		dialogViews.rightText = (TextView) builder.getContentView().findViewById(R.id.tv_bottom_right);
		
		builder.getContentView().setTag(dialogViews);

		dialogViews.leftText.setText("使用邮箱验证");

		// Shows the bound phone masked; on send, text containing "**" is swapped back for the full
		// bound number.
		dialogViews.phoneInput.setText(DialogUtils.maskPhone(passenger
				.getBinding_phone()));
		dialogViews.phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		dialogViews.phoneInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		// The phone field carries the code field, so focus can move there once a code is sent.
		dialogViews.phoneInput.setTag(dialogViews.codeInput);
		dialogViews.actionButton.setOnClickListener(this);
		// This tag turns the shared button into the send-code action in onClick.
		dialogViews.actionButton.setTag(R.id.editv_code, dialogViews.phoneInput);
		
		// With a bound phone the number is locked and focus goes to the code; otherwise the user
		// types a number and the send button waits for the watcher to see a valid one.
		if (!TextUtils.isEmpty(passenger.getBinding_phone())){
			dialogViews.phoneInput.setEnabled(false);

			dialogViews.codeInput.requestFocus();
		}else{
			dialogViews.phoneInput.requestFocus();
			dialogViews.actionButton.setEnabled(false);
		}
		
		// The email reset link is hidden when the passenger has no email.
		if (TextUtils.isEmpty(passenger.getEmail())) {
			dialogViews.leftText.setVisibility(View.INVISIBLE);
		}

		dialogViews.rightText.setVisibility(View.INVISIBLE);
		
		dialogViews.leftText.setOnClickListener(this);
		
		builder.getPositiveButton().setEnabled(false);
		dialogViews.phoneInput.addTextChangedListener(new SmsButtonWatcher(dialogViews.phoneInput, dialogViews.codeInput, dialogViews.actionButton, builder.getPositiveButton()));
		dialogViews.codeInput.addTextChangedListener(new SmsButtonWatcher(dialogViews.phoneInput, dialogViews.codeInput, dialogViews.actionButton, builder.getPositiveButton()));

		dialog = builder.getDialog();
		builder.show();
	}
	
	final void requestCheckSmsCode(String username,
			String code) {
		CheckSmsCodeRequest request = new CheckSmsCodeRequest(username, code);
		request.sendRequest(new CheckSmsCodeCallback(this));
	}

	// 发送验证码，也可当作重新获取
		private void sendVerificationCode(EditText phoneInput) {
			// Empty input refocuses the phone field and shows the keyboard; an invalid number or
			// no network shows a toast, and in those cases nothing is sent and no countdown
			// starts.
			String phone = phoneInput.getText().toString().trim();

			if (phone.contains("**")) {
				phone = passenger.getBinding_phone();
			}
			
			pendingPhone = phone;
            InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

			if (TextUtils.isEmpty(phone)) {
                phoneInput.setFocusable(true);
                phoneInput.requestFocus();
                
                mInputMethodManager.showSoftInput(phoneInput, 0);
			} else if (!DialogUtils.isPhoneNumber(phone)) {
				MainApplication.showGlobalToast(R.drawable.qjts_03, "手机号码有误");
                mInputMethodManager.showSoftInput(phoneInput, 0);
			} else {

				String net_type = NetworkUtils.getNetworkType(this);
				if ("disconnect".equals(net_type) || "unknown".equals(net_type)) {// 网络异常
					MainApplication.showGlobalToast(R.drawable.qjts_02, "网络异常，请检查网络");
				} else {
					// 发送验证码
					// 验证是否等待间隔

					
					long remainSeconds = SmsCodeCache.getInstance().getRemainingSeconds(phone);
					
					codeButton.setEnabled(false);
					// A cached wait resumes without a new request: 25 seconds left gives a
					// 25-second countdown and no send; no wait left gives 60 and a send.
					countdownSeconds = remainSeconds > 0 ? (int)remainSeconds : 60;
					if (timer == null){
						timer = new Timer();
					}
					
					if (null != timerTask) {
						timerTask.cancel();
					}
					// Only one task runs: the previous one is cancelled, then the new one starts
					// with no delay and a one-second period, so the first tick comes at once and
					// 60 shows as "59s".
					timerTask = new CountdownTask();
					timer.schedule(timerTask, 0, 1000);
					
					if (remainSeconds <= 0) {
						String channel = AppMetaData.getMetaData("ZALSALIN_CHANNEL");

						requestForgetPassword(phone, channel);
						StatisticsUtils.onEvent(this, "forget", "2");
						
						
						Object tag = phoneInput.getTag();
						// Moves focus from the phone field to the code field it was tagged with.
						if (null != tag && tag instanceof EditText){
							((EditText) tag).requestFocus();
						}
					}
				}
			}
		}

	/**
	 * Holds one dialog's views and is stored as the tag of its content view.
	 */
	class DialogViews {
		EditText phoneInput;
		EditText codeInput;
		Button actionButton;
		TextView leftText;
		TextView rightText;
	}

	/**
	 * Runs on the Timer thread. It only posts a tick; the counter and the button are updated by the
	 * handler on the UI thread.
	 */
	class CountdownTask extends TimerTask {
		@Override
		public void run() {
			// The task passes itself as the payload so handleMessage can tell whether it is still
			// the current task.
			Message msg = new Message();
			msg.what = resendMessageWhat;
			msg.obj = this;
			
			LkPwdActivity.this.handler.sendMessage(msg);
		}
	}

	/**
	 * Stops counting and resets the wait; the button's text and state stay as they are until the
	 * next text change or tick sets them.
	 */
	final void stopCountdown() {
		if (null != timerTask) {
			timerTask.cancel();
			timerTask = null;
		}
		countdownSeconds = 0;
	}

	@Override
	protected void onDestroy() {
		// The task is stopped first, then the Timer thread ends, so no tick is posted after the
		// activity is gone.
		stopCountdown();
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * Enables a confirm button when the password fields pass isValidPassword; with no first field
	 * it checks only the second.
	 */
	private class ButtonEnableWatcher implements TextWatcher {

		EditText phoneInput;
		EditText codeInput;
		Button button;

		public ButtonEnableWatcher(EditText phoneInput, EditText codeInput,
				Button button) {
			super();
			this.phoneInput = phoneInput;
			this.codeInput = codeInput;
			this.button = button;
		}

		@Override
		public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
			
		}

		@Override
		public void onTextChanged(CharSequence sequence, int i, int j, int k) {
			
		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (null != phoneInput){
				button.setEnabled(DialogUtils.isValidPassword(phoneInput.getText().toString())
						&& DialogUtils.isValidPassword(codeInput.getText().toString()));
			}else{
				button.setEnabled(DialogUtils.isValidPassword(codeInput.getText().toString()));
			}
		}

	}
	
	/**
	 * Keeps the SMS dialog's buttons in step with its fields on every edit.
	 */
	private class SmsButtonWatcher implements TextWatcher {
		EditText phoneInput;
		EditText codeInput;
		Button smsButton;
		Button confirmButton;
		
		public SmsButtonWatcher(EditText phoneInput, EditText codeInput,
				Button button, Button confirmButton) {
			super();
			this.phoneInput = phoneInput;
			this.codeInput = codeInput;
			this.smsButton = button;
			this.confirmButton = confirmButton;
		}

		@Override
		public void beforeTextChanged(CharSequence sequence, int i, int j,
				int k) {
		}

		@Override
		public void onTextChanged(CharSequence sequence, int i, int j, int k) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			String phone = phoneInput.getText().toString();
			String code = codeInput.getText().toString();
			// The masked number is checked as the full bound phone, so the prefilled field counts
			// as valid.
			if (DialogUtils.isPhoneNumber(phone.contains("**") ? passenger.getBinding_phone()
					: phone)) {
				// The send button is never enabled while a countdown runs, and Confirm needs the
				// code to pass isValidPassword.
				if (countdownSeconds <= 0) {
					smsButton.setEnabled(true);
				}
				confirmButton.setEnabled(DialogUtils.isValidPassword(code));
			} else {
				smsButton.setEnabled(false);
				confirmButton.setEnabled(false);
			}
		}
	}
	
}
