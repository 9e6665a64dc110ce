/*
 * A forgot-password screen: the user enters a phone number, taps one button to ask the server for
 * a temporary password, then logs in with that phone number and password. Both server calls need
 * an equipment id from MainActivity. If that id is empty, a UA submission runs first, and its
 * response handler resends the waiting request with the new id. pendingLogin records which request
 * is waiting. A Timer runs a 60-second countdown on a background thread and posts ticks to
 * handler, while handleMessage updates the UI. A successful login replaces the stored passenger,
 * notifies listeners and closes the screen.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.push.ZalsalinPush;
import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.event.CommentEvent;
import com.zalsalin.railwifi.event.UserLoginEvent;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.SubmitUaRequest;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.ErrorMessageUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Both clickable views use this activity as their listener. All server responses and countdown
 * ticks arrive in handleMessage, keyed by msg.what.
 */
public class UserForgetPassActivity extends TitleRootActivity{

	RelativeLayout checkNoLayout;
	ImageView checkNoImage;
	TextView checkNoText;
	EditText phoneEdit;
	EditText passwordEdit;
	ImageView overImage;

	/**
	 * One watcher is attached to each input field. Edits clear the red error colours that onClick
	 * applies. The finish button is enabled only while both fields are non-empty.
	 */
	private class InputWatcher implements TextWatcher{
		private EditText editText;

		public InputWatcher(EditText et){
			editText = et;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (editText != null) {
				editText.setHintTextColor(Color.GRAY);
				// Resets text that onClick turned red after a bad phone number.
				editText.setTextColor(0xff3c3c3c);

				if (R.id.et_number == editText.getId()) {
					// While a countdown runs (countdownSeconds is, say, 45), typing in the phone
					// field leaves the send button disabled. Otherwise an empty field disables it
					// and any text enables it.
					if(countdownSeconds==0){
						if (TextUtils.isEmpty(s)) {
							setCheckNoEnabled(false);
						}else{
							setCheckNoEnabled(true);
						}
					}
				}


			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Both fields are read here, not just the edited one, so either watcher can update the
			// finish button.
			Editable editPhone = phoneEdit.getText();
			Editable editPass = passwordEdit.getText();
			if (!TextUtils.isEmpty(editPhone) && !TextUtils.isEmpty(editPass)) {
				setOverEnabled(true);
			}else {
				setOverEnabled(false);
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		setLeftButtonBackground(R.drawable.p_wo_fhj);
		setTitleBarColor(0xffeeeeee);
		setTitleText("忘记密码");
		hideRightButton();

	}

	private void initViews() {

		phoneEdit = (EditText)findViewById(R.id.et_number);
		ViewUtils.setMarginTop(phoneEdit, 96);
		ViewUtils.setMarginLeft(phoneEdit, 30);
		ViewUtils.setMarginRight(phoneEdit, 30);
		ViewUtils.setTextSize(phoneEdit, 26);
		phoneEdit.addTextChangedListener(new InputWatcher(phoneEdit));
		View line1View = findViewById(R.id.v_line_1);
		ViewUtils.setHeight(line1View, 1);
		ViewUtils.setMarginTop(line1View, 20);
		ViewUtils.setMarginLeft(line1View, 30);
		ViewUtils.setMarginRight(line1View, 30);

		passwordEdit = (EditText)findViewById(R.id.et_pass);
		ViewUtils.setMarginTop(passwordEdit, 26);
		ViewUtils.setMarginLeft(passwordEdit, 30);
		ViewUtils.setMarginRight(passwordEdit, 30);
		ViewUtils.setTextSize(passwordEdit, 26);
		passwordEdit.addTextChangedListener(new InputWatcher(passwordEdit));
		View line2View = findViewById(R.id.v_line_2);
		ViewUtils.setMarginTop(line2View, 20);
		ViewUtils.setMarginLeft(line2View, 30);
		ViewUtils.setMarginRight(line2View, 30);
		ViewUtils.setHeight(line2View, 1);

		checkNoLayout = (RelativeLayout)findViewById(R.id.rlyt_check_no);
		ViewUtils.setMarginTop(checkNoLayout, 24);
		// The send-password row and the finish image both go to onClick, which tells them apart by
		// view id.
		checkNoLayout.setOnClickListener(this);
		checkNoImage = (ImageView)findViewById(R.id.iv_check_no);
		ViewUtils.setHeight(checkNoImage, 50);
		ViewUtils.setWidth(checkNoImage, 230);
		checkNoText = (TextView)findViewById(R.id.tv_check_no);
		ViewUtils.setTextSize(checkNoText, 22);
		// Both buttons start disabled until the watchers see input.
		setCheckNoEnabled(false);

		overImage = (ImageView)findViewById(R.id.iv_over);
		overImage.setOnClickListener(this);
		ViewUtils.setMarginTop(overImage, 110);
		ViewUtils.setHeight(overImage, 70);
		ViewUtils.setWidth(overImage, 614);
		setOverEnabled(false);


	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.iv_over:
			// Checks run in order: empty phone, empty password, then phone format. Only the first
			// failure is reported, either by focusing that field with a red hint or by showing a
			// toast.
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				phoneEdit.requestFocus();
				phoneEdit.setHintTextColor(0xffc60606);
				imm.showSoftInput(phoneEdit, 0);
			}else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
				passwordEdit.requestFocus();
				passwordEdit.setHintTextColor(0xffc60606);
				imm.showSoftInput(passwordEdit, 0);
			}else if(!DialogUtils.isPhoneNumber(phoneEdit.getText().toString())){
				phoneEdit.setTextColor(0xffc60606);
				MainApplication.showToast(R.drawable.qjts_03, "手机号码有误");
			}
			else {
				//login

				if(!TextUtils.isEmpty(MainActivity.getEquipmentId())){
					// The break leaves the switch, so the pending-login path below is skipped.
					Requester.requestLogin(handler, phoneEdit.getText().toString(), passwordEdit.getText().toString(), MainActivity.getEquipmentId());
					break;
				}

				//使用ua上报后的设备号重新请求
				pendingLogin = new GsonRequestObject.ReqLogin();
				pendingLogin.phone = phoneEdit.getText().toString();
				pendingLogin.password = passwordEdit.getText().toString();
				submitUaRequest();
			}
			break;
		case R.id.rlyt_check_no:

			Log.d("UserForgetPassActivity", "Click send pass word.");

			String net = NetworkUtils.getNetworkType(this);
			// The request stops before the countdown starts when the network type is disconnected
			// or unknown.
			if ("disconnect".equals(net)||"unknown".equals(net)) {
				MainApplication.showToast(R.drawable.qjts_02, "网络异常，请检查网络");
				break;
			}
			if (!DialogUtils.isPhoneNumber(phoneEdit.getText().toString())) {
				phoneEdit.setTextColor(0xffc60606);
				MainApplication.showToast(R.drawable.qjts_03, "手机号码有误");
				break;
			}
			// The button is disabled and the countdown starts before any request goes out, so even
			// a slow response cannot lead to a second tap.
			setCheckNoEnabled(false);

			countdownSeconds = 60;
			if (timer == null) {
				timer = new Timer();
			}
			// Cancelling the old task leaves only one task decrementing countdownSeconds on the
			// shared timer.
			if (countdownTask != null) {
				countdownTask.cancel();
			}
			countdownTask = new CountdownTask();
			// The first tick runs at once, so 60 becomes 59 right away. After 59 more one-second
			// ticks the value reaches 0 and the button is enabled again.
			timer.schedule(countdownTask, 0, 1000);

			//判断是否第一次请求，如果第一次，则先提交ua获取设备号
			if(!TextUtils.isEmpty(MainActivity.getEquipmentId())){
				Requester.requestForgetPassword(handler, phoneEdit.getText().toString(), MainActivity.getEquipmentId());
				break;
			}
			//使用ua上报后的设备号重新请求
			pendingLogin = null;
			submitUaRequest();
			break;
		}




		super.onClick(v);
	}

	/**
	 * Non-null only between a login tap made without an equipment id and the UA response that
	 * consumes it.
	 */
	GsonRequestObject.ReqLogin pendingLogin;
	private void submitUaRequest(){
		SubmitUaRequest request = new SubmitUaRequest();
		request.sendRequest(new ForgetPassUaListener(this));
	}


	/**
	 * Switches the send row's clickability, image and text colour together.
	 */
	private void setCheckNoEnabled(boolean enable){
		if (enable) {
			checkNoLayout.setEnabled(true);
			checkNoImage.setImageResource(R.drawable.p_wo_zcy_fsyzm_01);
			checkNoText.setTextColor(0xff3b3b3b);
		}else {
			checkNoLayout.setEnabled(false);
			checkNoImage.setImageResource(R.drawable.p_wo_zcy_fsyzm_02);
			checkNoText.setTextColor(0xffffffff);
		}
	}

	/**
	 * The finish image changes its drawable along with its enabled state, so it looks disabled
	 * when it cannot be tapped.
	 */
	private void setOverEnabled(boolean enable){
		if (enable) {
			overImage.setEnabled(true);
			overImage.setImageResource(R.drawable.p_wo_wcan);
		}else {
			overImage.setEnabled(false);
			overImage.setImageResource(R.drawable.p_wo_zcy_wc_hs);
		}
	}


	@Override
	public int subContentViewId() {

		return R.layout.activity_forget_pass;
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer keeps ticks from being posted to handler after the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private Timer timer;
	private CountdownTask countdownTask;
	/**
	 * Zero means no countdown is running. The timer thread and the main thread both write this
	 * value, and the writes lock on the activity.
	 */
	int countdownSeconds=0;
	/**
	 * Picked as the msg.what value for countdown ticks; handleMessage tells it apart from the
	 * three response codes by this number.
	 */
	private final int countdownWhat = 21;

	class CountdownTask extends TimerTask{

		@Override
		public void run() {
			// The check and the decrement happen under one lock, so a reset to 0 in handleMessage
			// cannot be lost between them.
			synchronized (UserForgetPassActivity.this) {
				if (countdownSeconds <= 0) {
					cancel();
					return;
				}
				countdownSeconds--;
			}
			// The message is built outside the lock, so the UI thread reads countdownSeconds only
			// when the tick is handled.
			Message msg = new Message();
			msg.what = countdownWhat;
			handler.sendMessage(msg);


		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// forget password response
		case -1171112:

			GsonResponseObject.ForgetPasswordResp fpResp = (GsonResponseObject.ForgetPasswordResp) msg.obj;
			// On status 200600, the message mapped from crm_status is shown and the countdown is
			// stopped early.
			if(fpResp != null && "200600".equals(fpResp.status)) {

				MainApplication.showToast(R.drawable.qjts_03, ErrorMessageUtils.getErrorMessage(fpResp.crm_status));

				if (countdownTask != null) {
					countdownTask.cancel();
					countdownTask = null;
				}
				synchronized (this) {
					countdownSeconds = 0;
				}

				// This extra tick sees countdownSeconds at 0, so the countdownWhat case enables
				// the button again straight away, without waiting for a timer tick.
				Message msgSend = new Message();
				msgSend.what = countdownWhat;
				handler.sendMessage(msgSend);
			}
			break;
		// login response
		case -1171120:

			if (msg.obj != null) {
				GsonResponseObject.LoginResp loginResp = (GsonResponseObject.LoginResp)msg.obj;
				if(loginResp !=null && "0".equals(loginResp.status)) {
					//save user info;

					//清空数据库旧登录用户信息。只存储一个最新登录的用户信息
					PassengerDao passengerDao = DaoManager.getDaoSession().getPassengerDao();
					// Only the most recently logged-in passenger is kept in the database.
					if (passengerDao.count() != 0) {
						passengerDao.deleteAll();
					}
					// The address array is stored as a JSON string.
					String address = new Gson().toJson(loginResp.address, GsonRequestObject.UserAddress[].class);
					boolean isSignOn = "1".equals(loginResp.issignon);
					// If lk_money or lk_score is empty or cannot be parsed, its value stays 0 and
					// the login still goes ahead.
					double lkMoney = 0;
					if(!TextUtils.isEmpty(loginResp.lk_money)){
						try {
							lkMoney = Double.parseDouble(loginResp.lk_money);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					double lkScore = 0;
					if(!TextUtils.isEmpty(loginResp.lk_score)){
						try {
							lkScore = Double.parseDouble(loginResp.lk_score);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The constructor takes positional arguments. The device id comes from
					// Info.getDevId, and the login time is the current epoch milliseconds.
					Passenger user = new Passenger(null, loginResp.userid, Info.getDevId(this),
							loginResp.nick_name, loginResp.sex, loginResp.head_path, address, null,
							loginResp.hometown, loginResp.contacts_card, loginResp.account, true,
							isSignOn, System.currentTimeMillis(), lkMoney, lkScore, true, loginResp.birthday, null, null, null, loginResp.token, null, null, null, null, null);
					passengerDao.insert(user);
					String userId = user.getUser_id();
					// Push and statistics are both keyed by the id of the passenger that was just
					// inserted.
					ZalsalinPush.startWithUserid(userId);
					StatisticsUtils.onLogin(this, userId);

					// The events are posted before finish(), so other screens learn of the login
					// as this one closes.
					EventBus.getDefault().post(new CommentEvent(3, null,null));
					UserLoginEvent userLoginEvent = UserLoginEvent.LOGIN_EVENT;
					userLoginEvent.setUserId(userId);
					EventBus.getDefault().post(userLoginEvent);
					finish();
				} else if(loginResp!=null &&"200600".equals(loginResp.status)){
					// crm_status "3" gets its own message. Every other code is mapped through
					// ErrorMessageUtils.
					if("3".equals(loginResp.crm_status)){
						MainApplication.showToast(R.drawable.qjts_03, "临时密码有误");
					}else {
						MainApplication.showToast(R.drawable.qjts_03, ErrorMessageUtils.getErrorMessage(loginResp.crm_status));
					}
				} else {
					// Any status other than "0" or "200600", or a null response, shows a generic
					// failure toast.
					Toast.makeText(UserForgetPassActivity.this, "请求失败，请稍候再试！", Toast.LENGTH_LONG).show();
				}
			}
			break;
		// ua submit response
		case -1171104:

			if (msg.obj != null) {
				GsonResponseObject.uaResponse resp = (GsonResponseObject.uaResponse)msg.obj;
				// The response counts as success only when the status is "0" and equipmentid is
				// non-empty. The id is then saved to the "equipmentid" preferences under the same
				// key before the waiting request is sent.
				if(resp != null && "0".equals(resp.status) && !TextUtils.isEmpty(resp.equipmentid)){
					SharedPreferences equip = getSharedPreferences("equipmentid", MODE_PRIVATE);
					SharedPreferences.Editor edit = equip.edit();
					edit.putString("equipmentid", resp.equipmentid);
					edit.commit();
					//重新获取到设备号之后，自动执行登陆操作
					if(pendingLogin == null){
						//判断为忘记密码请求
						Requester.requestForgetPassword(handler, phoneEdit.getText().toString(), resp.equipmentid);
					}else{
						//判断为登陆请求
						Requester.requestLogin(handler, pendingLogin.phone, pendingLogin.password, resp.equipmentid);
						pendingLogin = null; //请求之后置空
					}

				} else {
					// On failure pendingLogin is left as it was, so the next tap sets it again.
					Toast.makeText(UserForgetPassActivity.this, "请求失败，请稍候再试！", Toast.LENGTH_LONG).show();
				}
			}
			break;
		// Only the tick that lands exactly on 0 re-enables the button. After that the task
		// cancels itself and posts no more ticks.
		case countdownWhat:
			if (countdownSeconds>0) {
				// For example, countdownSeconds 59 shows the label "59s".
				checkNoText.setText(countdownSeconds+"s");
			}else if (countdownSeconds==0) {
				setCheckNoEnabled(true);
				checkNoText.setText("重新获取");
			}
			break;
		}
		return false;
	}


}
