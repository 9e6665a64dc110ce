/*
 * Lets the user bind a phone number to the account or unbind the current one, through a dialog
 * that asks for an SMS verification code. showBindDialog builds the dialog and wires its send-code
 * button back to onClick, which calls sendVerifyCode; that starts a Timer-driven countdown and,
 * unless SmsCodeCache still has seconds left for the number, sends a GetCheckNoRequest.
 * handleMessage handles the bind, phone-unbind, email-unbind and code-request response objects as
 * well as the countdown ticks, updating the stored Passenger, the unbound flag and the views. The
 * countdown fields, sendCodeButton and phone are shared by the dialog, the timer's messages and
 * the response handling.
 */
package com.zalsalin.railwifi.activity.securityaccount;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.zalsalin.railwifi.network.request.BindingPhoneRequest;
import com.zalsalin.railwifi.network.request.EmailUnBindingPhoneRequest;
import com.zalsalin.railwifi.network.request.GetCheckNoRequest;
import com.zalsalin.railwifi.network.request.PhoneUnBindingPhoneRequest;
import com.zalsalin.railwifi.utils.AccountDialogs;
import com.zalsalin.railwifi.utils.ErrorMessageUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.SmsCodeCache;
import com.zalsalin.railwifi.utils.StatisticsUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneAccountActivity extends TitleRootActivity{

	
	TextView keyHintView; //本页面的展示项
	TextView valueView; //展示，绑定，未绑定的手机值（如没有绑定，就显示空，绑定了就显示手机号）
	TextView doneView; //操作，设置绑定，或解绑手机
	Button sendCodeButton; //弹窗上的发送验证码按钮
	Passenger passenger;
	String pendingPhone; //要绑定的手机号
	String phone; //当前正在用于发送验证码的目标手机号（临时变量）
	AlertDialog2 bindDialog; //当前的绑定/解绑弹窗，方便关闭
	/**
	 * Set in onCreate from whether the stored binding phone is empty, and flipped by the bind and
	 * unbind success cases; it picks bind or unbind mode for the dialog, the text watcher and the
	 * code request type.
	 */
	boolean unbound = true; //默认是未绑定手机状态
	/**
	 * Values above 0 keep the send-code button disabled, 0 re-enables it, and cancelCountdown
	 * resets it to 0.
	 */
	int countdownSeconds = 0; //请求获得验证码时的倒计时
	/**
	 * Created on the first code request and reused for later ones; it is cancelled only in
	 * onDestroy.
	 */
	private Timer timer;
	
	/**
	 * The task now driving the countdown; handleMessage compares each tick's sender with it.
	 */
	private CountdownTask countdownTask;
	/**
	 * Message what for countdown ticks, posted by CountdownTask and by the code-request failure
	 * path.
	 */
	private final int countdownWhat = 21;


	@Override
	public int subContentViewId() {
		return R.layout.activity_phone_account;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what)
		{
		// Bind result: on status "0" the pending phone becomes the binding phone and is saved
		// before pendingPhone is cleared, and the countdown is stopped so it no longer locks the
		// send button.
		case -1170907:
			if(msg.obj!=null){
				GsonResponseObject.BindingPhoneResp resp = (GsonResponseObject.BindingPhoneResp)msg.obj;
				if(resp!=null){
					if("0".equals(resp.status)){
						MainApplication.showToast(this, R.drawable.qjts_02, "绑定手机号成功");
						passenger.setBinding_phone(pendingPhone);
						PassengerDaoManager.updatePassenger(passenger);
						unbound = false;
						pendingPhone = "";
						cancelCountdown();
						refreshViews();
					}else{
						String toastInfo=ErrorMessageUtils.getErrorMessage(resp.crm_status, resp.msg);
						// When the error lookup yields its generic unknown-error text, a
						// bind-specific failure message is shown instead.
						if(toastInfo.equals("未知错误")){
							toastInfo="绑定手机号失败";
						}
						MainApplication.showToast(this, R.drawable.qjts_02, toastInfo);
					}
				}
			}
			break;
			
		// Phone-unbind result: clearing the binding phone and setting unbound switches the screen
		// back to bind mode through refreshViews.
		case -1170894:
			if(msg.obj!=null){
				GsonResponseObject.PhoneUnBindingPhoneResp resp = (GsonResponseObject.PhoneUnBindingPhoneResp)msg.obj;
				if(resp!=null){
					if("0".equals(resp.status)){
						MainApplication.showToast(this, R.drawable.qjts_01, "解绑手机号成功");
						passenger.setBinding_phone("");
						unbound = true;
						PassengerDaoManager.updatePassenger(passenger);
						cancelCountdown();
						refreshViews();
					}else{
						String toastInfo=ErrorMessageUtils.getErrorMessage(resp.crm_status, resp.msg);
						if(toastInfo.equals("未知错误")){
							toastInfo="解绑手机号失败";
						}
						MainApplication.showToast(this, R.drawable.qjts_02, toastInfo);
					}
				}
			}
			break;
			
		// Email-unbind result: success only opens a dialog for the passenger's email; the binding
		// phone and unbound are not changed here.
		case -1170893:
			if(msg.obj!=null){
				GsonResponseObject.EmailUnBindingPhoneResp resp = (GsonResponseObject.EmailUnBindingPhoneResp)msg.obj;
				if(resp!=null){
					if("0".equals(resp.status)){
						AccountDialogs.showEmailDialog(this, false, passenger.getEmail()); 
					}else{
						String toastInfo=ErrorMessageUtils.getErrorMessage(resp.crm_status, resp.msg);
						if(toastInfo.equals("未知错误")){
							toastInfo="邮箱解绑手机号失败";
						}
						MainApplication.showToast(this, R.drawable.qjts_02, toastInfo);
					}
				}
			}
			break;
			
		// Code-request result: status "0" records in SmsCodeCache that a code went to phone, so a
		// later request for the same number resumes the remaining countdown. Status "200600" stops
		// the countdown and posts an empty tick; with countdownSeconds at 0 and no task attached,
		// that tick only re-enables the button. Other statuses show a toast and leave the
		// countdown running.
		case -1171111:
			
			if(msg.obj!=null){
				GsonResponseObject.GetChecknoResp resp = (GsonResponseObject.GetChecknoResp)msg.obj;
				if(resp!=null){
					if ("0".equals(resp.status)) {//验证码生成成功
						SmsCodeCache.getInstance().markSent(phone);
				    }else if("200600".equals(resp.status)){
				    	MainApplication.showGlobalToast(R.drawable.qjts_03, ErrorMessageUtils.getErrorMessage(resp.crm_status, resp.msg));
				    	cancelCountdown();
				    	handler.sendEmptyMessage(countdownWhat);
				    }else{
				    	MainApplication.showToast(this, R.drawable.qjts_02, "请求失败，请稍候再试！");
				    }
				}
			}
			break;
		//倒计时时间计算
		case countdownWhat:
			// No dialog has been built yet, so there is no button to update and the countdown is
			// stopped.
			if(sendCodeButton==null)
			{
				cancelCountdown();
				return false;
			}
			// A tick counts only while its task is the running one; a cancelled task's late tick
			// leaves the counter alone.
			if(msg.obj != null && msg.obj == countdownTask){
				countdownSeconds--;
			}
			// Example: a fresh request sets 60; the immediate first tick shows "59s", and the
			// sixtieth tick reaches 0 and re-enables the button. Negative values change nothing.
			if(countdownSeconds>0){
				sendCodeButton.setEnabled(false);
				sendCodeButton.setText(countdownSeconds+"s");
			}else if(countdownSeconds==0){
				sendCodeButton.setEnabled(true);
				sendCodeButton.setText("重新获取");
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getResources().getString(R.string.lk_phone_acc));
		setTitleTextColor(-12829636);
		setTitleBarColor(-1118482);
		hideRightButton();
		
		passenger = Requester.getUserInfoWithoutLogin();
		keyHintView = (TextView) findViewById(R.id.tv_key_hint);
		valueView = (TextView) findViewById(R.id.tv_value);
		doneView = (TextView) findViewById(R.id.tv_done);
		doneView.setOnClickListener(this);
		
		// TextUtils.isEmpty treats a null and an empty binding phone alike, so both mean unbound.
		unbound = TextUtils.isEmpty(passenger.getBinding_phone());
		keyHintView.setText(getResources().getString(R.string.lk_phone_acc));
		
		refreshViews();
	}
	
	/**
	 * Redraws the value and action text from unbound and passenger; called from onCreate and after
	 * each successful bind or unbind.
	 */
	final void refreshViews(){
		valueView.setText(unbound ? "" : DialogUtils.maskPhone(passenger.getBinding_phone())); //绑定状态时，需要展示打过码了的手机号；未绑定状态展示为空
		doneView.setText(unbound ? "设置" : "解绑");
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		
		case R.id.tv_done:
			//显示本页面的弹出框
			showBindDialog();
			break;
		
		// The send-code button carries the phone EditText as its tag, set in showBindDialog.
		case R.id.btn_done:{ //发送验证码
			EditText edit = (EditText)v.getTag();
			sendVerifyCode(edit);
		}
			break;
			
		// Bottom-left dialog text, given a listener only in unbind mode and visible only when an
		// email is on file: closes the dialog, then sends the email unbind request.
		case R.id.tv_bottom_left:
			if(bindDialog != null && bindDialog.isShowing()){
				bindDialog.dismiss();
			}
			
			unbindEmail();
			break;
			
		default:
			break;
		}
	}
	
	class DialogViews 
	{
		EditText phoneEdit;
		EditText codeEdit;
		Button confirmButton;
		TextView cancelView;
		TextView sureView;
	}
	
	
	/**
	 * Builds and shows the bind or unbind dialog according to unbound; unbind mode needs a
	 * non-empty lk account, otherwise only a toast appears. sendCodeButton is pointed at the new
	 * dialog's button so countdown ticks update it.
	 */
	private void showBindDialog()
	{
		if(!(unbound) && TextUtils.isEmpty(passenger.getLk_account())){//如果是解绑弹窗，又没有lk帐号，告知用户重新登录后进行解绑操作
			MainApplication.showToast(this, R.drawable.qjts_03, "授权过期，请重新登录后进行解绑操作");
			return;
		}else{
			final AlertDialog2.Builder builder = new AlertDialog2.Builder(this);
			builder.setTitle(unbound ? "绑定手机" : "解除手机绑定")
			.setContentLayout(R.layout.dialog_sub_phone_email_pwd)
			.setNegativeButton("返回", new CancelClickListener(this))
			.setPositiveButton("确定", new ConfirmClickListener(this));
			builder.setOnDismissListener(new DialogDismissListener(this));
			
			/*
			 * 弹出框中的几个操作对象放在DialogViews中，并存入弹出框内容view的tag属性。
			 */
			DialogViews dialogViews = new DialogViews();
			dialogViews.phoneEdit = ((EditText) builder.getContentView().findViewById(R.id.editv_phone));
			dialogViews.codeEdit = ((EditText) builder.getContentView().findViewById(R.id.editv_code));
			dialogViews.confirmButton = ((Button) builder.getContentView().findViewById(R.id.btn_done));
			dialogViews.cancelView = ((TextView) builder.getContentView().findViewById(R.id.tv_bottom_left));
			dialogViews.sureView = ((TextView) builder.getContentView().findViewById(R.id.tv_bottom_right));
			builder.getContentView().setTag(dialogViews);
			
			sendCodeButton = dialogViews.confirmButton;
			
			// Digits only, at most 11 characters; the code field stored as its tag receives focus
			// once a code is requested.
			dialogViews.phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			dialogViews.phoneEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
			dialogViews.phoneEdit.setTag(dialogViews.codeEdit);
			
			dialogViews.confirmButton.setOnClickListener(this);
			dialogViews.confirmButton.setTag(dialogViews.phoneEdit);
			
			// Bind mode: the send button stays disabled until PhoneInputWatcher sees a valid
			// number.
			if(unbound){
				dialogViews.cancelView.setVisibility(View.INVISIBLE);
				dialogViews.sureView.setVisibility(View.INVISIBLE);
				dialogViews.phoneEdit.requestFocus();
				dialogViews.confirmButton.setEnabled(false);
			}else{
				if(TextUtils.isEmpty(passenger.getEmail())){
					dialogViews.cancelView.setVisibility(View.INVISIBLE);
				}
				dialogViews.sureView.setVisibility(View.INVISIBLE);
				dialogViews.cancelView.setOnClickListener(this);
				dialogViews.phoneEdit.setText(DialogUtils.maskPhone(passenger.getBinding_phone()));
				dialogViews.phoneEdit.setEnabled(false);
				dialogViews.codeEdit.requestFocus();
			}
			// The positive button starts disabled; either watcher enables it once both phone and
			// code are valid.
			builder.getPositiveButton().setEnabled(false);
			dialogViews.phoneEdit.addTextChangedListener(new PhoneInputWatcher(dialogViews.phoneEdit ,dialogViews.codeEdit ,dialogViews.confirmButton ,builder.getPositiveButton()));
			dialogViews.codeEdit.addTextChangedListener(new PhoneInputWatcher(dialogViews.phoneEdit ,dialogViews.codeEdit ,dialogViews.confirmButton ,builder.getPositiveButton()));
			// bindDialog is kept so the bottom-left handler can dismiss it.
			bindDialog = builder.create();
			builder.show();
			
		}
	}
	
	/**
	 * Re-evaluates both buttons after any edit of the phone or code field. submitButton is the
	 * send-code button and is only switched on while no countdown runs; nextButton is the dialog's
	 * positive button and also needs DialogUtils.isCheckCode to accept the code.
	 */
	private class PhoneInputWatcher implements TextWatcher //本窗口的内联类
	{
		EditText phoneField;
		EditText codeField;
		Button nextButton;
		Button submitButton;

		public PhoneInputWatcher(EditText phoneEdit, EditText codeEdit ,Button confirmButton, Button nextButton)
		{
			this.phoneField = phoneEdit;
			this.codeField = codeEdit;
			this.submitButton = confirmButton;
			this.nextButton = nextButton;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{}

		public void afterTextChanged(Editable s)
		{
			String phone1 = phoneField.getText().toString();
			String code = codeField.getText().toString();
			// In unbind mode the masked text contains "**", so the stored binding phone is checked
			// instead of the displayed text.
			if(DialogUtils.isPhoneNumber(unbound ? phone1 : phone1.contains("**")?passenger.getBinding_phone():phone1)){
				if(countdownSeconds <= 0){
					submitButton.setEnabled(true);
				}
				nextButton.setEnabled(DialogUtils.isCheckCode(code));
			}else{
				submitButton.setEnabled(false);
				nextButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * 解绑手机号
	 */
	void unbindPhone(String phone){
		new PhoneUnBindingPhoneRequest(phone).sendRequest(new PhoneUnbindCallback(this));
	}
	
	/**
	 * 邮箱解绑
	 */
	private void unbindEmail(){
		new EmailUnBindingPhoneRequest().sendRequest(new EmailUnbindCallback(this));
	}
	
	/**
	 * 请求绑定手机号
	 */
	final void bindPhone(String phone, String checkno){
		new BindingPhoneRequest(phone, checkno).sendRequest(new BindPhoneCallback(this));
	}
	
	
	/**
	 * 请求生成并发送验证码
	 */
	private void sendVerifyCode(EditText edit)
	{
		// A masked value is replaced below by the stored binding phone.
		String phone1 = edit.getText().toString().trim();
		if(phone1.contains("**")){ //未修改绑定手机，回填时需要使用之前绑定的手机号
			phone1 = passenger.getBinding_phone();
		}
		
		phone = phone1; // 先把其暴露出来，以方便响应
		InputMethodManager inputtool = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		// Empty input only moves focus and opens the keyboard; nothing is sent and no countdown
		// starts.
		if(TextUtils.isEmpty(phone1)){
			edit.setFocusable(true);
			edit.requestFocus();
			inputtool.showSoftInput(edit, 0);
		}else if(!DialogUtils.isPhoneNumber(phone1)){
			MainApplication.showGlobalToast(R.drawable.qjts_03, "手机号码有误");
			inputtool.showSoftInput(edit, 0);
			return;
		}else{
			// Network types "disconnect" and "unknown" stop here, before any countdown starts.
			String netType = NetworkUtils.getNetworkType(this);
			if("disconnect".equals(netType) || "unknown".equals(netType)){
				MainApplication.showGlobalToast(R.drawable.qjts_02, "网络异常，请检查网络");
				return;
			}
			
			// Example: if the cache reports 25 seconds left for this number, the countdown starts
			// at 25 and no new code is requested; at 0 or less it starts at 60 and a request goes
			// out.
			long secs1 = SmsCodeCache.getInstance().getRemainingSeconds(phone1);
			sendCodeButton.setEnabled(false);
			
			countdownSeconds = secs1 > 0 ? (int)secs1 : 60;
			if(timer==null)
			{
				timer = new Timer();
			}
			// An earlier task is cancelled so only one ticks; any of its ticks still queued fail
			// the identity check in handleMessage.
			if(countdownTask !=null)
			{
				countdownTask.cancel();
			}
			countdownTask = new CountdownTask();
			// First tick at once, then one per second, each delivered as a handler message.
			timer.schedule(countdownTask, 0, 1000);
			
			if(secs1 <= 0)
			{
				if(unbound)//添加统计，分别统计绑定与解绑解绑手机号获取验证码的情况
				{
					StatisticsUtils.onEvent(PhoneAccountActivity.this,
							"pc_verifycode", "2");				
				}
				else
				{
					StatisticsUtils.onEvent(PhoneAccountActivity.this,
							"pc_verifycode", "3");	
				}
				
				// Request type is "7" in bind mode and "6" in unbind mode.
				requestCheckNo("YOUR_APP_ID", phone1, (unbound) ? "7" : "6", MainActivity.getEquipmentId());
			
				// Focus moves to the code field stored as the phone field's tag.
				Object tag = edit.getTag();
				if(tag != null && tag instanceof EditText){
					((EditText) tag).requestFocus();
				}
			}
		}
	}
	/**
	 * 请求生成验证码
	 */
	private void requestCheckNo(String appname, String number, String type, String eqid){
		new GetCheckNoRequest(appname, number, type, eqid).sendRequest(new CheckNoCallback(this));
	}
	
	/**
	 * Runs on the Timer thread and posts itself as msg.obj so handleMessage can tell whether the
	 * tick comes from the current task.
	 */
	class CountdownTask extends TimerTask
	{
		
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = countdownWhat;
			msg.obj = this;
			
			handler.sendMessage(msg);
			
		}
		
	}
	
	
	/**
	 * Stops the current task and sets countdownSeconds to 0; the Timer itself stays for reuse.
	 */
	final void cancelCountdown()
	{
		if(countdownTask != null){
			countdownTask.cancel();
			countdownTask = null;
		}
		countdownSeconds = 0;
	}
	
	@Override
	protected void onDestroy() {
		// The task is cancelled before the Timer so no further ticks are queued; cancelling the
		// Timer ends its background thread.
		cancelCountdown();
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
}
