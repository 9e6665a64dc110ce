/*
 * Runs sign-in with two modes that swap in place on one screen: account plus password, or phone
 * plus SMS code. It also runs a forgot-password path: it looks up the account's bound phone or
 * email, checks an SMS code in a dialog, sets a new password and then logs straight in. Clicks go
 * through onClick, and text watchers enable buttons once the input is valid. handleMessage
 * switches on message codes and casts each payload to its response type. When no equipment id is
 * known, the pending login, code or reset request is parked in a field and replayed once a UA
 * submission returns an id. SMS cooldowns run on Timers whose tasks post checkNoWhat or
 * forgetWhat, the codes handleMessage turns into countdown text, and they share the activity's
 * lock with it.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.push.ZalsalinPush;
import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.securityaccount.RegisterProtocolActivity;
import com.zalsalin.railwifi.activity.securityaccount.UserInfoAfterRegister;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.dialog.AlertDialog2;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.event.CommentEvent;
import com.zalsalin.railwifi.event.UserLoginEvent;
import com.zalsalin.railwifi.data.AppDataManager;
import com.zalsalin.railwifi.data.FavouriteManager;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.EmailUpdatePasswordRequest;
import com.zalsalin.railwifi.network.request.ForgetPasswordRequest;
import com.zalsalin.railwifi.network.request.GetBindingInfoRequest;
import com.zalsalin.railwifi.network.request.GetCheckNoRequest;
import com.zalsalin.railwifi.network.request.GetTokenByCodeRequest;
import com.zalsalin.railwifi.network.request.LoginRequest;
import com.zalsalin.railwifi.network.request.SetPasswordRequest;
import com.zalsalin.railwifi.network.request.SubmitUaRequest;
import com.zalsalin.railwifi.utils.AccountDialogs;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.ErrorMessageUtils;
import com.zalsalin.railwifi.utils.LKSyncLoginUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.SmsCodeCache;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener, so one onClick serves the confirm button, the mode switch, the
 * forgot-password link, the agreement text, the title-bar register button and the reset dialog's
 * show-password button.
 */
public class UserLoginActivity extends TitleRootActivity implements View.OnClickListener {
	

	/**
	 * Message codes for cooldown ticks: 21 drives the login screen's send-code button and 20 the
	 * forgot-password dialog's send button, in the matching handleMessage branches.
	 */
	private final int checkNoWhat = 21;
	private final int forgetWhat = 20;
	
	EditText phoneEdit;
	EditText codeEdit;
	EditText newPasswordEdit;
	
	TextView bottomLeftText;
	TextView bottomRightText;
	Button confirmButton;
	Button sendCodeButton;

	/**
	 * Holds the last successful login response, set in handleMessage before the user row is
	 * written.
	 */
	GsonResponseObject.LoginResp loginResp = null;
	
	/**
	 * Seconds left before another login SMS code may be requested. LoginInputWatcher checks it so
	 * that typing cannot re-enable the send button mid-countdown; at exactly 0 the tick handler
	 * re-enables it.
	 */
	int checkNoCountdown = 0;
	/**
	 * Same counter for the forgot-password dialog's send button.
	 */
	int forgetCountdown = 0;

	/**
	 * Requests parked while no equipment id exists. The UA branch of handleMessage replays the
	 * first non-null one, in the order login, check number, forgot password, and then clears it.
	 */
	GsonRequestObject.ReqGetCheckno reqCheckNo;
	GsonRequestObject.ReqForgetPassword reqForgetPassword;
	GsonRequestObject.ReqLoginV2 reqLogin;
	/**
	 * Reply of the code check in the reset flow, stored once its status is "0", just before the
	 * new-password dialog opens.
	 */
	GsonResponseObject.GetTokenByCodeResp tokenResp;
	
	String lastInput = "";
	/**
	 * True selects account-and-password mode (login type "1"); false selects phone-and-SMS-code
	 * mode (login type "2"), as updateLoginMode and the confirm click show.
	 */
	boolean usePhoneLogin = true;
	/**
	 * Read from the INTENT_EXTRA_PID extra in onCreate, with a fixed fallback when absent or
	 * empty; it is passed with login, check-number and token requests.
	 */
	String pid;
	
	/**
	 * loginPhone is the account typed before the forgot-password lookup. verifyPhone is the number
	 * whose code was last requested and the key later marked as sent. bindingEmail feeds the
	 * email-sent dialog. resetPhone and newPassword are read when a password reset succeeds.
	 */
	String loginPhone;
	String verifyPhone;
	String resetPhone;
	String newPassword;
	String bindingEmail;
	
	TextView protocolText;
	
	/**
	 * Created lazily on the first send and cancelled in onDestroy; starting a countdown cancels
	 * the previous task first, so at most one task per timer is current.
	 */
	private Timer checkNoTimer, forgetTimer;
	
	CountdownTask checkNoCountdownTask, forgetCountdownTask;
	
	/**
	 * dialogSendButton is the forgot-password dialog's send button and the target of forgetWhat
	 * ticks; while it is null those ticks stop the countdown instead.
	 */
	AlertDialog2 dialog;
	Button dialogSendButton;
	

		/**
		 * Enables a dialog's confirm button only when the phone, or the real number behind a mask,
		 * passes isPhoneNumber and the code passes isPassword. One instance sits on each of the
		 * two fields, so an edit in either re-checks both.
		 */
		private class ButtonEnableWatcher implements TextWatcher {
	        
	        EditText phoneField, codeField;
	        Button button;
	        
	        public ButtonEnableWatcher(EditText phoneField, EditText codeField,
				Button button) {
			super();
			this.phoneField = phoneField;
			this.codeField = codeField;
			this.button = button;
		}

			@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String phoneStr = phoneField.getText().toString();
			String codeStr = codeField.getText().toString();
			// A masked number contains "**". The real one is reached through a chain of tags,
			// phone field to code field to String, as set up in showForgetPasswordDialog.
			if (phoneStr.contains("**")) {
				EditText btn = (EditText) phoneField.getTag();
				phoneStr = (String) btn.getTag();
			}
			button.setEnabled(DialogUtils.isPhoneNumber(phoneStr) && DialogUtils.isPassword(codeStr));
		}
		
	}
	
	/**
	 * Shared rule for the login screen's two fields; an instance sits on each field, so editing
	 * either re-evaluates both buttons.
	 */
	private class LoginInputWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String phoneStr = phoneEdit.getText().toString();
			String codeStr = codeEdit.getText().toString();
			
			// SMS mode: a valid phone enables send only while no cooldown runs; an invalid phone
			// disables both send and confirm.
			if (!usePhoneLogin) {
				if (DialogUtils.isPhoneNumber(phoneStr)) {
					if (checkNoCountdown <= 0) {
						sendCodeButton.setEnabled(true);
					}
					confirmButton.setEnabled(DialogUtils.isPassword(codeStr));
				} else {
					sendCodeButton.setEnabled(false);
					confirmButton.setEnabled(false);
				}
			} else {
				// Account mode needs a valid account and a password-shaped second field. The send
				// button is the show-password toggle here and is left alone.
				if (!DialogUtils.isAccount(phoneStr) || !DialogUtils.isPassword(codeStr)) {
					confirmButton.setEnabled(false);
				} else {
					confirmButton.setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * One-second tick for either cooldown, chosen by isForget; each run decrements the matching
	 * counter and posts the matching message code.
	 */
	class CountdownTask extends TimerTask {

		private boolean isForget = false;
		public CountdownTask(boolean isForget) {
			super();
			this.isForget = isForget;
		}

		@Override
		public void run() {
			// Locks the activity, the same monitor held by handleMessage and both send methods, so
			// a tick cannot interleave with a restart or reset of the counter.
			synchronized (UserLoginActivity.this) {
				// A task that has been replaced or cleared returns without ticking.
				// TimerTask.cancel does not stop a run already in progress, so this check keeps a
				// stale task from decrementing a new countdown.
				if (isForget ? forgetCountdownTask != this : checkNoCountdownTask != this) {
					return;
				}
				if (isForget) {
					forgetCountdown --;
				} else {
					checkNoCountdown --;
				}
			}
			// Posted after the lock is released. Starting from 60, the first tick runs at once and
			// shows 59s; the 60th tick, about 59 seconds later, reaches 0 and restores the button.
			Message msg = new Message();
			msg.what = isForget ? forgetWhat : checkNoWhat;
			handler.sendMessage(msg);
		}
		
	};
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_user_login1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarColor(0xffeeeeee);
		setTitleTextColor(0xff3c3c3c);
		setRightTextColor(0xff3c3c3c);
		setTitleText("登录");
		setRightButtonText("注册");
		bNeedAuthen = false;
		// An empty or missing extra falls back to a fixed default, so pid is non-empty for the
		// rest of the activity.
		pid = getIntent().getStringExtra("INTENT_EXTRA_PID");
		if (TextUtils.isEmpty(pid)) {
			pid = "YOUR_DEFAULT_PID";
		}
		
		initViews();
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onPageEnd in onStop, so each visible stretch of the screen is reported as
        // one page visit.
        StatisticsUtils.onPageStart(this, "login");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.onPageEnd(this, "login", "1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers ends their background threads, so no tick messages are posted
        // after the activity is gone.
        if (checkNoTimer != null) {
            checkNoTimer.cancel();
        }
        if (forgetTimer != null) {
            forgetTimer.cancel();
        }
    }

    private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.editv_phone);
		phoneEdit.addTextChangedListener(new LoginInputWatcher());
		// The focus listener receives this activity; the watcher added above keeps the buttons in
		// step with the text.
		phoneEdit.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
		
		codeEdit = (EditText) findViewById(R.id.editv_code);
		codeEdit.addTextChangedListener(new LoginInputWatcher());
		
		bottomLeftText = (TextView) findViewById(R.id.tv_bottom_left);
		bottomRightText = (TextView) findViewById(R.id.tv_bottom_right);
		bottomLeftText.setOnClickListener(this);
		bottomRightText.setOnClickListener(this);
		
		sendCodeButton = (Button) findViewById(R.id.btn_done);
		// The send button carries the code field as its view tag; onClick's show-password toggle
		// reads the field back from it.
		sendCodeButton.setTag(codeEdit);
		sendCodeButton.setOnClickListener(this);
		
		confirmButton = (Button) findViewById(R.id.btn_confrim);
		confirmButton.setOnClickListener(this);
		// Confirm starts disabled until a watcher sees valid input.
		confirmButton.setEnabled(false);
		protocolText = (TextView) findViewById(R.id.tv_read_protocol);
		SpannableString temp = new SpannableString("如未注册，登录时将为您注册并默认您已同意星轨用户协议");
		// Colours indices 20 to 25, the last six characters, which name the user agreement; the
		// string has 26 characters, so the end index equals its length.
		temp.setSpan(new ForegroundColorSpan(0xff1472fe), 20, 26, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolText.setText(temp);
		protocolText.setOnClickListener(this);
		// Runs last because it touches every view bound above and sets the starting mode.
		updateLoginMode();
	}
	
	/**
	 * loginType is "1" for account and password and "2" for phone and SMS code, matching
	 * usePhoneLogin at the confirm click; the callback is built on this activity.
	 */
	final void login(String phone, String password, String customNo, String loginType, String pid) {
		LoginRequest req = new LoginRequest(phone, password, customNo, loginType, pid);
		req.sendRequest(new LoginResponseCallback(this));
	}

	/**
	 * Rewrites both fields for the current mode. Clearing their text fires the watchers, which
	 * re-evaluate the buttons for the new mode before the explicit states below are set.
	 */
	private void updateLoginMode() {
		if (usePhoneLogin) {
			phoneEdit.setHint("手机号/星轨号");
			phoneEdit.setText("");
			phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			// setFilters replaces the whole filter list, so this unbounded length filter is what
			// lifts the 11-character cap set in SMS mode.
			phoneEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.MAX_VALUE)});
			codeEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			codeEdit.setHint("密码");
			codeEdit.setText("");
			bottomLeftText.setText("手机验证码登录");
			bottomRightText.setVisibility(View.VISIBLE);
			protocolText.setVisibility(View.GONE);
			sendCodeButton.setText("显示密码");
			// A tag of true means the next click reveals the password; onClick flips it on each
			// press.
			sendCodeButton.setTag(R.id.editv_phone, true);
			sendCodeButton.setEnabled(true);
			phoneEdit.requestFocus();
		} else {
			phoneEdit.setHint("手机号");
			phoneEdit.setText("");
			phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			phoneEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
			codeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			codeEdit.setHint("验证码");
			codeEdit.setText("");
			bottomLeftText.setText("账号密码登录");
			bottomRightText.setVisibility(View.GONE);
			protocolText.setVisibility(View.VISIBLE);
			sendCodeButton.setText("获取验证码");
			// Send stays disabled until LoginInputWatcher sees a valid phone.
			sendCodeButton.setEnabled(false);
			phoneEdit.requestFocus();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			//确认
		case R.id.btn_confrim: {
            StatisticsUtils.onEvent(this, "login", "2");
            if (!TextUtils.isEmpty(MainActivity.getEquipmentId())) {
				// With an equipment id the login goes out now. Otherwise the inputs are parked in
				// reqLogin and submitUa fetches an id first, after which handleMessage replays the
				// login.
				login(phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim(), MainActivity.getEquipmentId(), usePhoneLogin ? "1" : "2", pid);
			} else {
				reqLogin = new GsonRequestObject.ReqLoginV2();
				reqLogin.phone = phoneEdit.getText().toString().trim();
				reqLogin.password = codeEdit.getText().toString().trim();
				reqLogin.login_type = usePhoneLogin ? "1" : "2";
				submitUa();
			}
			break;
		}
			//阅读协议
		case R.id.tv_read_protocol: {
			Intent intent = new Intent(UserLoginActivity.this, RegisterProtocolActivity.class);
			startActivity(intent);
			break;
		}
			//显示密码或获取验证码
		case R.id.btn_done: {
			if (usePhoneLogin) {
				// The tag under editv_phone holds the reveal flag; a missing tag counts as false,
				// which hides the text.
				Object tag = v.getTag(R.id.editv_phone);
				boolean orgShowText = false;
				if (tag != null) {
					orgShowText = (boolean) tag;
				}
				EditText codeET = (EditText) v.getTag();
				if (orgShowText) {
					codeET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					String text = codeET.getText().toString();
					// Moving the selection to the end keeps the cursor after the last character
					// once the transformation changes.
					if (!TextUtils.isEmpty(text)) {
						Selection.setSelection(codeET.getText(), text.length());
					}
					((TextView) v).setText("隐藏密码");
					((TextView) v).setTag(R.id.editv_phone, false);
				} else {
					codeET.setTransformationMethod(PasswordTransformationMethod.getInstance());
					String text = codeET.getText().toString();
					if (!TextUtils.isEmpty(text)) {
						Selection.setSelection(codeET.getText(), text.length());
					}
					((TextView) v).setText("显示密码");
					((TextView) v).setTag(R.id.editv_phone, true);
				}
				
			} else {
				// In SMS mode this button requests a code instead.
				sendVerifyCode();
			}

			break;
		}
			//切换登录方式
		case R.id.tv_bottom_left: {
			// Flipping the mode clears both fields through updateLoginMode, so typed input is not
			// carried across modes.
			usePhoneLogin = !usePhoneLogin;
			updateLoginMode();
			break;
		}
			//忘记密码
		case R.id.tv_bottom_right:{
			// The forgot-password link first validates the account. If it is empty or fails
			// isAccount, a hint is shown and the keyboard reopens on the field. A valid account is
			// kept in loginPhone and looked up for its bound phone and email.
			String phoneStr = phoneEdit.getText().toString();
			InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);;
			if (TextUtils.isEmpty(phoneStr)) {
				MainApplication.showToast(R.drawable.qjts_03, "请输入手机号或星轨号");
				this.phoneEdit.requestFocus();
				methodManager.showSoftInput(phoneEdit, 0);
			} else if (!DialogUtils.isAccount(phoneStr)) {
				MainApplication.showToast(R.drawable.qjts_03, "请输入6-20位字母或者数字的组合");
				this.phoneEdit.requestFocus();
				methodManager.showSoftInput(phoneEdit, 0);
			} else {
                loginPhone = phoneStr;
				getBindingInfo(phoneStr);
			}
			break;
		}
		case R.id.btn_title_right: {
            StatisticsUtils.onEvent(this, "login", "4");
            // Opens registration and finishes this screen, so pressing back there does not return
            // here.
            Intent intent = new Intent(UserLoginActivity.this, UserRegisterActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		default:
			break;
		}
	}

	private void getBindingInfo(String number) {
		GetBindingInfoRequest request = new GetBindingInfoRequest(number);
		request.sendRequest(new BindingInfoCallback(this));
	}
	
	
	@Override
	public synchronized boolean handleMessage(Message msg) {
		switch (msg.what) {
		case -1171111: {
			if (msg.obj == null) {
				break;
			}
			GsonResponseObject.GetChecknoResp resp = (GsonResponseObject.GetChecknoResp) msg.obj;
			// Success marks verifyPhone as sent in SmsCodeCache, the cache sendVerifyCode asks for
			// remaining seconds. A 200600 status shows the server message and zeroes the cooldown.
			if (resp != null && "0".equals(resp.status)) {
				SmsCodeCache.getInstance().markSent(verifyPhone);
			} else if (resp != null && "200600".equals(resp.status)) {
				MainApplication.showToast(R.drawable.qjts_03, ErrorMessageUtils.getErrorMessage(resp.crm_status, resp.msg));
				if (checkNoCountdownTask != null) {
					checkNoCountdownTask.cancel();
					checkNoCountdownTask = null;
				}
				checkNoCountdown = 0;
				// Posting checkNoWhat with the counter at 0 brings the send button back at once
				// instead of waiting for a tick.
				handler.sendEmptyMessage(checkNoWhat);
			} else {
				MainApplication.showContextToast(this, R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
			break;
		}
		case -1171120: {
			if (msg.obj == null) {
				break;
			}
			GsonResponseObject.LoginResp resp = (GsonResponseObject.LoginResp) msg.obj;
			if (resp != null && "0".equals(resp.status)) {
				loginResp = resp;
                LKSyncLoginUtils.syncLogin(new LKSyncLoginUtils.SyncUserInfo(resp.token, "YOUR_DEFAULT_PID"), true);
                PassengerDao dao = DaoManager.getDaoSession().getPassengerDao();
				// The local Passenger table ends up holding just the newly signed-in user:
				// existing rows are cleared before the insert.
				if (dao.count() != 0) {
					dao.deleteAll();
				}
				String addr = new Gson().toJson(resp.address, GsonRequestObject.UserAddress[].class);
				// A money or score string that fails to parse is swallowed and leaves 0.0: "12.5"
				// gives 12.5, while "" or "abc" gives 0.0.
				double money = 0.00;
				try {
					money = TextUtils.isEmpty(resp.lk_money) ? 0.0 : Double.parseDouble(resp.lk_money);
				} catch (Exception e) {}
				double score = 0.00;
				try {
					score = TextUtils.isEmpty(resp.lk_score) ? 0.0 : Double.parseDouble(resp.lk_score);
				} catch (Exception e) {}
				
				FavouriteManager.getInstance().setFavourites(resp.list);
				
				Passenger user = new Passenger(null, resp.userid, Info.getDevId(this), resp.nick_name,
						resp.sex, resp.head_path, addr, null, resp.hometown, resp.contacts_card, resp.account, true, ("1".equals(resp.issignon)), System.currentTimeMillis(), money, score, true, resp.birthday, null,null,null, resp.token,resp.modFlag,resp.email,resp.binding_phone,null,resp.lk_account);
				dao.insert(user);
				String userId = user.getUser_id();
				// The new user id goes to the push service and statistics before the app-wide
				// refresh and the login events are posted.
				ZalsalinPush.startWithUserid(userId);
                StatisticsUtils.setUserId(this, userId);

                AppDataManager.getInstance().refresh();
				EventBus.getDefault().post(new CommentEvent(3, null, null));
                UserLoginEvent loginEvent = UserLoginEvent.LOGIN_EVENT;
                loginEvent.setUserId(userId);
                EventBus.getDefault().post(loginEvent);
                
                // A fresh registration (is_reg "1") continues to the profile-filling screen with
                // its reward score; otherwise the caller gets RESULT_OK. In both cases this screen
                // then finishes.
                if ("1".equals(resp.is_reg)) {
                	Intent intent = new Intent(UserLoginActivity.this, UserInfoAfterRegister.class);
    				intent.putExtra("score", resp.fill_info_score);
    				startActivity(intent);
				} else {
					setResult(RESULT_OK);
				}
                
				finish();
			} else if (resp != null && "200600".equals(resp.status)) {
				MainApplication.showToast(R.drawable.qjts_03, ErrorMessageUtils.getErrorMessage(resp.crm_status, resp.msg));
			} else {
				MainApplication.showContextToast(this, R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
			break;
		}
		case -1171112: {
			if (msg.obj == null) {
				break;
			}
			GsonResponseObject.ForgetPasswordResp resp = (GsonResponseObject.ForgetPasswordResp) msg.obj;
			if (resp != null && "0".equals(resp.status)) {
				// Same handling as the check-number reply, applied to the forgot-password cooldown
				// and its dialog button.
				SmsCodeCache.getInstance().markSent(verifyPhone);
			} else if (resp != null && "200600".equals(resp.status)) {
				MainApplication.showToast(R.drawable.qjts_03, ErrorMessageUtils.getStatusMessage(resp.crm_status));
				if (forgetCountdownTask != null) {
					forgetCountdownTask.cancel();
					forgetCountdownTask = null;
				}
				forgetCountdown = 0;
				handler.sendEmptyMessage(forgetWhat);
			} else {
				MainApplication.showContextToast(this, R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
			break;
		}
		case -1171104: {
			if (msg.obj == null) {
				break;
			}
			GsonResponseObject.uaResponse resp = (GsonResponseObject.uaResponse) msg.obj;
			// Stores the returned equipment id in the "equipmentid" preferences, then replays one
			// parked request. The check-number replay passes the id from the response; the others
			// read it through MainActivity.getEquipmentId().
			if (resp != null && "0".equals(resp.status) && !TextUtils.isEmpty(resp.equipmentid)) {
				SharedPreferences.Editor editor = getSharedPreferences("equipmentid", Context.MODE_PRIVATE).edit();
				editor.putString("equipmentid", resp.equipmentid);
				editor.commit();
				
				// 取得设备号后继续等待中的请求
				if (reqLogin != null) {
					login(reqLogin.phone, reqLogin.password, MainActivity.getEquipmentId(), reqLogin.login_type, pid);
					reqLogin = null;
					// This break skips the failure toast below, which is shown when the status is
					// not "0" or the id is empty.
					break;
				} else if (reqCheckNo != null) {
					getCheckNo(pid, reqCheckNo.phone, reqCheckNo.type, resp.equipmentid);
					reqCheckNo = null;
					break;
				} else if (reqForgetPassword != null) {
					forgetPassword(reqForgetPassword.phone, MainActivity.getEquipmentId());
					reqForgetPassword = null;
					break;
				}
			}
			MainApplication.showContextToast(this, R.drawable.qjts_02, "请求失败，请稍候再试！");
			break;
		}
		case -1170906: {
            StatisticsUtils.onEvent(this, "forget", "1");
            if (msg.obj == null) {
				break;
			}
			GsonResponseObject.GetBindingInfoResp bindingResp = (GsonResponseObject.GetBindingInfoResp) msg.obj;
			// The binding lookup picks the recovery route. With neither phone nor email bound, it
			// shows a contact dialog with lktel and lkqq. With only an email, it requests the
			// email reset for loginPhone. A bound phone opens the SMS dialog, which also offers
			// email when one exists.
			if (bindingResp != null && "0".equals(bindingResp.status)) {
				bindingEmail = bindingResp.email;
				if (TextUtils.isEmpty(bindingResp.mobile) && TextUtils.isEmpty(bindingResp.email)) {
					StatisticsUtils.onEvent(this, "forget", "5");
					AccountDialogs.showContactDialog(this, loginPhone, bindingResp.lktel, bindingResp.lkqq);
				} else {
					if (TextUtils.isEmpty(bindingResp.mobile)) {
						sendEmailPassword(loginPhone);
					} else {
						showForgetPasswordDialog(bindingResp.mobile, bindingResp.email);
					}
				}
			} else {
				String errorMessage = ErrorMessageUtils.getErrorMessage(bindingResp.crm_status, bindingResp.msg);
				// The generic "未知错误" message is swapped for one specific to this step; the same
				// swap appears in the branches below.
				errorMessage = errorMessage.equals("未知错误") ? "获取数据失败" : errorMessage;
				MainApplication.showContextToast(this, R.drawable.qjts_02, errorMessage);
			}
			break;
		}
		case -1170904: {
			if (msg.obj == null) {
				break;
			}
			GsonResponseObject.EmailUpdatePasswordResp emailResp = (GsonResponseObject.EmailUpdatePasswordResp) msg.obj;
			if (emailResp != null && "0".equals(emailResp.status)) {
				AccountDialogs.showEmailSentDialog(this, bindingEmail);
			} else {
				String errorMessage = ErrorMessageUtils.getErrorMessage(emailResp.crm_status, emailResp.msg);
				errorMessage = errorMessage.equals("未知错误") ? "邮件发送失败" : errorMessage;
				MainApplication.showContextToast(this, R.drawable.qjts_02, errorMessage);
			}
			break;
		}
		case -1170890: {
			if (msg.obj == null) {
				break;
			}
			GsonResponseObject.GetTokenByCodeResp codeResp = (GsonResponseObject.GetTokenByCodeResp) msg.obj;
			if (codeResp != null && "0".equals(codeResp.status)) {
				tokenResp = codeResp;
				showResetPasswordDialog();
			} else {
				String errorMessage = ErrorMessageUtils.getErrorMessage(codeResp.crm_status, codeResp.msg);
				errorMessage = errorMessage.equals("未知错误") ? "验证码错误" : errorMessage;
				MainApplication.showContextToast(this, R.drawable.qjts_02, errorMessage);
			}
			break;
		}
		case -1170889: {
			if (msg.obj == null) {
				break;
			}
			GsonResponseObject.SetPasswordResp resetResp = (GsonResponseObject.SetPasswordResp) msg.obj;
			if (resetResp != null && "0".equals(resetResp.status)) {
                StatisticsUtils.onEvent(this, "forget", "4");
                MainApplication.showContextToast(this, R.drawable.qjts_01, "重置密码成功");
				// After a reset, logs in as type "1" with resetPhone and the new password, going
				// through submitUa first when no equipment id exists.
				if (!TextUtils.isEmpty(MainActivity.getEquipmentId())) {
					login(resetPhone, newPassword, MainActivity.getEquipmentId(), "1", pid);
				} else {
					reqLogin = new GsonRequestObject.ReqLoginV2();
					reqLogin.phone = resetPhone;
					reqLogin.password = newPassword;
					reqLogin.login_type = "1";
					submitUa();
				}
			} else {
				String errorMessage = ErrorMessageUtils.getErrorMessage(resetResp.crm_status, "");
				errorMessage = errorMessage.equals("未知错误") ? "修改密码失败" : errorMessage;
				MainApplication.showContextToast(this, R.drawable.qjts_02, errorMessage);
			}
			// Cleared whatever the outcome, so the new password does not stay on the activity
			// after this reply.
			newPassword = "";
			break;
		}
		case forgetWhat: {
			// Shows the dialog countdown as "Ns" while it is positive and restores the send button
			// at exactly 0; with no dialog button the countdown is stopped instead.
			if (dialogSendButton == null) {
				if (forgetCountdownTask != null) {
					forgetCountdownTask.cancel();
					forgetCountdownTask = null;
				}
				forgetCountdown = 0;
			} else {
				if (forgetCountdown  > 0) {
					dialogSendButton .setEnabled(false);
					dialogSendButton.setText(forgetCountdown + "s");
				} else if (forgetCountdown == 0) {
					dialogSendButton.setEnabled(true);
					dialogSendButton.setText("重新获取");
				}
			}
			
			break;
		}
		case checkNoWhat: {
			// Renders the same way in SMS mode. In account mode the send button is the password
			// toggle, so a running countdown is cancelled rather than drawn on it.
			if (!usePhoneLogin) {
				if (checkNoCountdown  > 0) {
					sendCodeButton.setEnabled(false);
					sendCodeButton.setText(checkNoCountdown + "s");
				} else if (checkNoCountdown == 0) {
					sendCodeButton.setEnabled(true);
					sendCodeButton.setText("重新获取");
				}
			} else {
				if (checkNoCountdownTask != null) {
					checkNoCountdownTask.cancel();
					checkNoCountdownTask = null;
				}
				checkNoCountdown = 0;
			}
			break;
		}
		default:
			break;
		}
		return false;
	}


	@Override
	protected void onResume() {
		super.onResume();
		Passenger passenger = Requester.getUserInfo();
		//已经登陆完成
		if (passenger != null && passenger.getIslogin()) {
			finish();
		}
	}

	/**
	 * Starts the login-code cooldown and, unless an earlier send for the same number is still
	 * cooling down, requests a new code with type "9".
	 */
	private synchronized void sendVerifyCode() {
		//检查网络连接
		String connect = NetworkUtils.getNetworkType(UserLoginActivity.this);
		if ("disconnect".equals(connect) || "unknown".equals(connect)) {
			MainApplication.showToast(R.drawable.qjts_02, "网络异常，请检查网络");
			return;
		}
		
		verifyPhone = phoneEdit.getText().toString().trim();
		// A number still cooling down resumes from the cache. With 42 seconds left the counter
		// starts at 42, the first tick shows 41s, and nothing is sent; with 0 left a fresh
		// 60-second cooldown starts and the request goes out.
		long timeLeft = SmsCodeCache.getInstance().getRemainingSeconds(verifyPhone);
		sendCodeButton.setEnabled(false);
		checkNoCountdown = timeLeft > 0 ? ((int)timeLeft) : 60;
		codeEdit.requestFocus();
		if (checkNoTimer == null) {
			checkNoTimer = new Timer();
		}
		// Cancelling the old task and then replacing the field makes any tick already running see
		// itself as stale in CountdownTask.run.
		if (checkNoCountdownTask != null) {
			checkNoCountdownTask.cancel();
		}
		
		checkNoCountdownTask = new CountdownTask(false);
		// A zero delay makes the first tick, and so the first count on screen, immediate.
		checkNoTimer.schedule(checkNoCountdownTask, 0, 1000);
		if (timeLeft <= 0) {
			if (!TextUtils.isEmpty(MainActivity.getEquipmentId())) {
				getCheckNo(pid,phoneEdit.getText().toString().trim(), "9", MainActivity.getEquipmentId());
			} else {
				reqCheckNo = new GsonRequestObject.ReqGetCheckno();
				reqCheckNo.phone = phoneEdit.getText().toString();
				reqCheckNo.type = "9";
				submitUa();
			}
		}
		
		
	}

	final void submitUa() {
		new SubmitUaRequest().sendRequest(new SubmitUaCallback(this));
	}
	
	final void getCheckNo(String pid, String phone, String phonetype, String customNo) {
		GetCheckNoRequest request = new GetCheckNoRequest(pid, phone, phonetype, customNo);
		request.sendRequest(new CheckNoCallback(this));
	}
	
	final void forgetPassword(String account, String customNo) {
		ForgetPasswordRequest req = new ForgetPasswordRequest(account, customNo);
		req.sendRequest(new ForgetPasswordCallback(this));
	}
	
	/**
	 * Builds the SMS reset dialog. The bound number is shown masked and locked, and the real
	 * number rides as the code field's tag. dialogSendButton points at the dialog's send button,
	 * so forgetWhat ticks update it.
	 */
	final void showForgetPasswordDialog(String phone, String email) {
		AlertDialog2.Builder builder = new AlertDialog2.Builder(UserLoginActivity.this);
		builder.setTitle("忘记密码")
			.setContentLayout(R.layout.dialog_sub_phone_email_pwd)
			.setNegativeButton("返回", new ForgetPasswordReturnListener(this))
			.setPositiveButton("确定", new ForgetPasswordConfirmListener(this));
		builder.setOnDismissListener(new ForgetPasswordDismissListener(this));
		DialogPhoneEmailPwd view = new DialogPhoneEmailPwd();
		view.phoneET = (EditText) builder.getContentView().findViewById(R.id.editv_phone);
		view.codeET = (EditText) builder.getContentView().findViewById(R.id.editv_code);
		view.doneBtn = (Button) builder.getContentView().findViewById(R.id.btn_done);
		view.leftTV = (TextView) builder.getContentView().findViewById(R.id.tv_bottom_left);
		view.rightTV = (TextView) builder.getContentView().findViewById(R.id.tv_bottom_right);
		builder.getContentView().setTag(view);
		
		dialogSendButton = view.doneBtn;
		
		view.phoneET.requestFocus();
		view.phoneET.setInputType(InputType.TYPE_CLASS_NUMBER);
		view.phoneET.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
		// Tag chain used for unmasking: phoneET's tag is codeET, and codeET's tag is the real
		// number, read by ButtonEnableWatcher and sendVerifyCodeFor.
		view.phoneET.setTag(view.codeET);
		view.phoneET.setText(DialogUtils.maskPhone(phone));
		view.codeET.setTag(phone);
		
		// A known number locks the field and moves focus to the code.
		if (!TextUtils.isEmpty(phone)) {
			view.phoneET.setEnabled(false);
			view.codeET.requestFocus();
		} else {
			view.phoneET.requestFocus();
		}
		view.doneBtn.setOnClickListener(new ForgetPasswordSendVerifyListener(this));
		// The send button reaches the phone field through its editv_code tag.
		view.doneBtn.setTag(R.id.editv_code, view.phoneET);
		
		        view.rightTV.setVisibility(View.INVISIBLE);
				// The email link appears only when an email is bound.
				if (TextUtils.isEmpty(email)) {
					view.leftTV.setVisibility(View.INVISIBLE);
				} else {
					view.leftTV.setText("使用邮箱验证");
					view.leftTV.setVisibility(View.VISIBLE);
					view.leftTV.setOnClickListener(new ForgetPasswordEmailListener(this));
				}
		
		        // Confirm stays disabled until a watcher sees a valid phone and code.
		        builder.getPositiveButton().setEnabled(false);
		view.phoneET.addTextChangedListener(new ButtonEnableWatcher(view.phoneET, view.codeET, builder.getPositiveButton()));
		view.codeET.addTextChangedListener(new ButtonEnableWatcher(view.phoneET, view.codeET, builder.getPositiveButton()));
		dialog = builder.create();
		builder.show();
	}
	
	final void getTokenByCode(String phone, String code, String pid, String customNo) {
		new GetTokenByCodeRequest(phone, code, pid, customNo).sendRequest(new TokenCallback(this));
	}
	
	final void sendEmailPassword(String phone) {
		EmailUpdatePasswordRequest req = new EmailUpdatePasswordRequest(phone);
		req.sendRequest(new EmailPasswordCallback(this));
	}
	
	class DialogPhoneEmailPwd {
		EditText phoneET, codeET;
		Button doneBtn;
		TextView leftTV, rightTV;
	}

	/**
	 * Dialog counterpart of sendVerifyCode. It validates the possibly masked number and checks the
	 * network, then starts the forget cooldown on dialogSendButton. It sends the forgot-password
	 * request unless that number is still cooling down.
	 */
	synchronized void sendVerifyCodeFor(EditText phoneET) {
        InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);;
        String phoneStr = phoneET.getText().toString().trim();
        // 号码被掩码显示时，真实号码存放在验证码输入框的 tag 中
        if (phoneStr.contains("**")) {
            EditText btn = (EditText) phoneET.getTag();
            phoneStr = (String) btn.getTag();
        }
        // An empty number just reopens the keyboard on the field; an invalid one also shows a
        // toast.
        if (TextUtils.isEmpty(phoneStr)) {
            phoneET.setFocusable(true);
            phoneET.requestFocus();
            methodManager.showSoftInput(phoneET, 0);
            return;
        } else if (!DialogUtils.isPhoneNumber(phoneStr)) {
            MainApplication.showToast(R.drawable.qjts_03, "手机号码有误");
            methodManager.showSoftInput(phoneET, 0);
            return;
        }
        
        //检查网络连接
        String connect = NetworkUtils.getNetworkType(UserLoginActivity.this);
        if ("disconnect".equals(connect) || "unknown".equals(connect)) {
            MainApplication.showToast(R.drawable.qjts_02, "网络异常，请检查网络");
            return;
        }
        
        verifyPhone = phoneStr;
        // Same resume rule as sendVerifyCode: with 15 seconds left the counter starts at 15, the
        // first tick shows 14s, and nothing is sent.
        long timeLeft = SmsCodeCache.getInstance().getRemainingSeconds(verifyPhone);
		dialogSendButton.setEnabled(false);
		forgetCountdown = timeLeft > 0 ? ((int)timeLeft) : 60;
		if (forgetTimer == null) {
			forgetTimer = new Timer();
		}
		if (forgetCountdownTask != null) {
			forgetCountdownTask.cancel();
		}
        
		forgetCountdownTask = new CountdownTask(true);
		forgetTimer.schedule(forgetCountdownTask, 0, 1000);
        if (timeLeft <= 0) {
            StatisticsUtils.onEvent(this, "forget", "2");
            
			if (!TextUtils.isEmpty(MainActivity.getEquipmentId())) {
				forgetPassword(phoneStr, MainActivity.getEquipmentId());
            } else {
                reqForgetPassword = new GsonRequestObject.ReqForgetPassword();
                reqForgetPassword.phone = phoneStr;
                submitUa();
            }
            // After a send, focus moves to the code field, found through the phone field's tag.
            Object btn = phoneET.getTag();
            if (btn != null && btn instanceof EditText) {
            	((EditText) btn).requestFocus();
            }
        }
    
    
    }

	final void setPassword(String phone, String code, String prefp, String newp, String pid) {
		SetPasswordRequest req = new SetPasswordRequest(phone, code, prefp, newp, pid);
		req.sendRequest(new SetPasswordCallback(this));
	}

	/**
	 * Reuses the phone/email layout with the phone row hidden, leaving one new-password field.
	 * newPasswordEdit points to that field, so the confirm listener reads the dialog's value.
	 */
	final void showResetPasswordDialog() {
		AlertDialog2.Builder builder = new AlertDialog2.Builder(UserLoginActivity.this);
		builder.setTitle("修改密码")
			.setContentLayout(R.layout.dialog_sub_phone_email_pwd)
			.setNegativeButton("返回", null)
			.setPositiveButton("确认", new ResetPasswordConfirmListener(this));
		TextView hintTV = (TextView) builder.getContentView().findViewById(R.id.tv_code_hint);
		LinearLayout llyPhone = (LinearLayout) builder.getContentView().findViewById(R.id.lly_phone);
		View view1 = (View) builder.getContentView().findViewById(R.id.line_1);
		EditText newpET = (EditText) builder.getContentView().findViewById(R.id.editv_code);
		TextView leftTV = (TextView) builder.getContentView().findViewById(R.id.tv_bottom_left);
		TextView rightTV = (TextView) builder.getContentView().findViewById(R.id.tv_bottom_right);
		Button showBtn = (Button) builder.getContentView().findViewById(R.id.btn_done);
		showBtn.setText("显示密码");
		// The show button uses this activity's onClick under the btn_done id, with the same tags
		// as the login screen's toggle: the field as view tag and the reveal flag under
		// editv_phone.
		showBtn.setOnClickListener(this);
		showBtn.setTag(newpET);
		showBtn.setTag(R.id.editv_phone, true);
		newpET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.newPasswordEdit = newpET;
		builder.getContentView().setTag(newpET);
		hintTV.setText("新密码:");
		llyPhone.setVisibility(View.GONE);
		view1.setVisibility(View.GONE);
		leftTV.setVisibility(View.INVISIBLE);
		rightTV.setVisibility(View.INVISIBLE);
		// Confirm starts disabled; ResetCodeWatcher is handed the builder so it can reach that
		// button.
		builder.getPositiveButton().setEnabled(false);
		newpET.addTextChangedListener(new ResetCodeWatcher(this, builder));
		builder.show();
        StatisticsUtils.onEvent(this, "forget", "3");
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // On a press, the keyboard is hidden when the touch lands outside the focused text field,
        // before normal dispatch. Other actions go straight to the window and then to
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInputScreen(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            ret = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return ret;
    }

    @Override
    public boolean isShouldHideInputScreen(View v, MotionEvent ev) {
        if (v == null || !(v instanceof EditText)) {
            return false;
        }
        int[] l = { 0, 0 };
        v.getLocationOnScreen(l);
        int left = l[0];
        int top = l[1];
        int right = left + v.getWidth();
        int bottom = top + v.getHeight();
        if (ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top && ev.getRawY() < bottom) {
            return false;
        } else {
            return true;
        }
    }
	
}
