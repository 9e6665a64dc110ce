package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalin.push.ZalsalinPush;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.securityaccount.RegisterProtocolActivity;
import com.zalsalin.railwifi.activity.securityaccount.UserInfoAfterRegister;
import com.zalsalin.railwifi.data.AppDataManager;
import com.zalsalin.railwifi.data.FavouriteManager;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.GetCheckNoRequest;
import com.zalsalin.railwifi.network.request.SubmitUaRequest;
import com.zalsalin.railwifi.network.request.UserRegisterRequester;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.ErrorMessageUtils;
import com.zalsalin.railwifi.utils.LKSyncLoginUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.SmsCodeCache;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.UserManager;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

public class UserRegisterActivity extends TitleRootActivity implements View.OnClickListener {
	
	private Button doneButton, confirmButton;
	private EditText codeEdit;
	private Timer timer;
	
	GsonRequestObject.ReqGetCheckno checkNoRequest;
	GsonRequestObject.ReqUserRegister userRegisterRequest;
	CountdownTask countdownTask;
	EditText phoneEdit;
	String phone, pid;
	
	/**
	 * Local message id; it must differ from the negative response ids handled below.
	 */
	private final int countdownMessageId = 21;
	GsonResponseObject.UserRegisterResp registerResponse = null;
	private String account = null;
	int countdownSeconds = 0;
	private boolean isSimpleRegister = false;

	@Override
	public int subContentViewId() {
		return R.layout.activity_user_register1;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleBarColor(0xffeeeeee);
		setTitleTextColor(0xff3c3c3c);
		setRightTextColor(0xff3c3c3c);
		
		setTitleText("注册");
		setRightButtonText("登录");
		bNeedAuthen = false;
		
		pid = getIntent().getStringExtra("INTENT_EXTRA_PID");
		
		// Without a pid extra, a fixed value is used for every request from this screen.
		if(TextUtils.isEmpty(pid)){
			pid = "YOUR_APP_PID";
		}
		
		initViews();
		
		// Read only when a request is submitted or a response arrives, so computing it after
		// initViews is enough.
		isSimpleRegister = UserManager.getInstance().getUserType() == 1;
	}

	//初始化界面
	private void initViews() {
		
		findViewById(R.id.tv_bottom_left).setVisibility(View.GONE);
		findViewById(R.id.tv_bottom_right).setVisibility(View.GONE);
		findViewById(R.id.tv_read_protocol1).setOnClickListener(this);
		
		phoneEdit = (EditText) findViewById(R.id.editv_phone);
		// The phone field accepts at most 11 characters and digits only.
		phoneEdit.setFilters(new InputFilter[] { 
				new InputFilter.LengthFilter(11) });
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEdit.addTextChangedListener(new FormWatcher());
		// Restyles the title bar's right button while the phone field has focus.
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TextView btnView = (TextView) UserRegisterActivity.this
                        .findViewById(R.id.btn_title_right);
                if (hasFocus) {
                    btnView.setBackgroundColor(UserRegisterActivity.this
                            .getResources().getColor(
                                    R.color.color_button_login_pressed));
                    btnView.setTextColor(UserRegisterActivity.this
							.getResources().getColor(
									R.color.title_button_font_normal));
                } else {
                    btnView.setBackgroundColor(Color.TRANSPARENT);
                    btnView.setTextColor(UserRegisterActivity.this
                            .getResources().getColor(
                                    R.color.color_button_login_normal));
                }
            }
		});
		
		codeEdit = (EditText) findViewById(R.id.editv_code);
		codeEdit.addTextChangedListener(new FormWatcher());
		
		doneButton = (Button) findViewById(R.id.btn_done);
		doneButton.setOnClickListener(this);
		// Both buttons stay disabled until FormWatcher sees a valid mobile number.
		doneButton.setEnabled(false);
		
		confirmButton = (Button) findViewById(R.id.btn_confrim);
		confirmButton.setOnClickListener(this);
		confirmButton.setEnabled(false);
		
		StatisticsUtils.onEvent(this, "register", "1");
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.btn_done:
			requestVerifyCode();
			break;
		case R.id.btn_confrim:
			submitRegister();
			break;
		case R.id.tv_read_protocol1:
		 	Intent intent = new Intent(this, RegisterProtocolActivity.class);
            startActivity(intent);
            break;
		case R.id.btn_title_right:
		    startActivity(new Intent(this, UserLoginActivity.class));
	        finish();
			break;
		default:
			break;
		}
		
		// Every click is also passed to the parent's handler, after the cases here.
		super.onClick(v);
	}

	class CountdownTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the Timer thread and never cancels itself, so countdownSeconds keeps
			// dropping below zero. The UI is changed only in handleMessage, on the handler's
			// thread.
			synchronized (UserRegisterActivity.this) {
				// A task that was cancelled or replaced leaves the counter alone.
				if (countdownTask != this) {
					return;
				}
				-- countdownSeconds;
			}
			Message msg = new Message();
			msg.what = countdownMessageId;
			handler.sendMessage(msg);
		}
		
	}
		
	@Override
	public boolean handleMessage(Message msg) {
		
		GsonResponseObject.uaResponse uaResponse;
		GsonResponseObject.GetChecknoResp verifyCodeResponse;
		
		switch(msg.what) {
		// UA response. A usable equipment id is kept in the "equipmentid" preferences before
		// anything is replayed.
		case -1171104:{
			if(msg.obj == null){
				break;
			}
			uaResponse = (GsonResponseObject.uaResponse)msg.obj;
			if(uaResponse != null && "0".equals(uaResponse.status) && !TextUtils.isEmpty(uaResponse.equipmentid)){
				SharedPreferences preferences = getSharedPreferences("equipmentid", MODE_PRIVATE);
				SharedPreferences.Editor edit = preferences.edit();
				edit.putString("equipmentid", uaResponse.equipmentid);
				edit.commit();
				
				// Replays whichever request was deferred while no equipment id was known;
				// registration takes precedence over a verify-code request. Each is cleared after
				// sending so a later UA response does not send it again.
				if(userRegisterRequest != null){
					sendRegister(pid,
							userRegisterRequest.phone,
							userRegisterRequest.password,					
							userRegisterRequest.security_code,
							userRegisterRequest.uuid,
							userRegisterRequest.sex,			
							userRegisterRequest.nick_name,
							userRegisterRequest.account,
							userRegisterRequest.hometown,
							userRegisterRequest.contacts_card,
							userRegisterRequest.address,
							userRegisterRequest.list,
							uaResponse.equipmentid);
					userRegisterRequest = null;
					break;
				}else if(checkNoRequest != null){
					requestCheckNo(pid, checkNoRequest.phone, checkNoRequest.type, uaResponse.equipmentid);
	    	    	checkNoRequest = null;
	    	    	break;
				}
			}
			// Reached when the UA call failed, returned no equipment id, or had nothing pending to
			// replay.
			MainApplication.showToastWithContext(this, R.drawable.qjts_02, "请求失败，请稍候再试！");
			break;
		}
		
		case -1171127: { //注册响应
			if(msg.obj == null){
				break;
			}
			
			registerResponse = (GsonResponseObject.UserRegisterResp)msg.obj;
			if(registerResponse != null && "0".equals(registerResponse.status)) {

                // onRegisterSuccess calls finish(), but execution continues here, so the login
                // sync below still runs.
                onRegisterSuccess();


                LKSyncLoginUtils.SyncUserInfo syncUserInfo = new LKSyncLoginUtils.SyncUserInfo(registerResponse.token,
                        "YOUR_APP_PID");
                LKSyncLoginUtils.syncLogin(syncUserInfo, true);

			} else if (registerResponse != null && "200600".equals(registerResponse.status)){
	        	MainApplication.showToast(R.drawable.qjts_03, ErrorMessageUtils.getMessage(registerResponse.crm_status));
	        } else {
				MainApplication.showToastWithContext(this, R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
			break;
		}
		
		case -1171111: { //请求验证码响应
			if(msg.obj == null){
				break;
			}
			
			verifyCodeResponse = (GsonResponseObject.GetChecknoResp) msg.obj; 
			
			if(verifyCodeResponse != null && "0".equals(verifyCodeResponse.status)) {
				// Feeds SmsCodeCache.getRemainingSeconds, which requestVerifyCode reads under the
				// same trimmed number.
				SmsCodeCache.getInstance().recordSent(phone);
			
			} else if (verifyCodeResponse != null && "200600".equals(verifyCodeResponse.status)){
			    // crm_status "21" leads to a dialog offering the login page instead of a toast.
			    if ("21".equals(verifyCodeResponse.crm_status)) {
			        DialogUtils.showConfirmDialog(this, null, "手机号码已注册", "到登陆页", new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            UserRegisterActivity.this.startActivity(new Intent(
                                    UserRegisterActivity.this, UserLoginActivity.class));
                            UserRegisterActivity.this.finish();
                        }
                    });
			    } else {
			        MainApplication.showToast(R.drawable.qjts_03, ErrorMessageUtils.getMessageOrDefault(verifyCodeResponse.crm_status, verifyCodeResponse.msg));
			    }
				
				// On a server-side refusal, stop the countdown and post a countdown message right
				// away so the button becomes "重新获取" without waiting for the timer.
				synchronized (this) {
					if (countdownTask != null) {
						countdownTask.cancel();
						countdownTask = null;
					}
					countdownSeconds = 0;
				}
				handler.sendEmptyMessage(countdownMessageId);

			} else {
				MainApplication.showToastWithContext(this, R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
			break;
		}
		
		case countdownMessageId:

			// Negative values are ignored. They come from the task ticking on after the countdown
			// has finished.
			if (countdownSeconds > 0) {
				doneButton.setText(countdownSeconds + "s");
			} else if (countdownSeconds == 0) {
				doneButton.setEnabled(true);
				doneButton.setText("重新获取");
			}
			break;
		}
		
		return false;
	}

	/**
	 * Updates only the first Passenger row. If there is none, nothing is stored, but the user
	 * still moves on to UserInfoAfterRegister.
	 */
	final void onRegisterSuccess(){
	    
	    if (registerResponse != null) {
            FavouriteManager.getInstance().setFavourites(registerResponse.list);
        }
	    
		if (registerResponse != null) {
			
			Passenger passenger;
		    PassengerDao passengerDao = DaoManager.getDaoSession().getPassengerDao();
		    // Simple registration clears the stored profile fields. The other branch keeps them
		    // and takes the nickname from the response.
		    if(isSimpleRegister){
			    if (passengerDao.count() != 0) {
					passenger = passengerDao.loadAll().get(0);
					
        			passenger.setUser_id(registerResponse.userid);
        			passenger.setIslogin(true);
    				passenger.setIssync(true);
    				passenger.setNick_name("星途用户");
    				passenger.setHead_path(null);
    				passenger.setBirth(null);
    				passenger.setAddress(null);
    				passenger.setHead_local_issync(null);
    				passenger.setHead_path(null);
    				passenger.setHead_path_local(null);
    				passenger.setHead_path_train(null);
    				passenger.setHometown(null);
    				passenger.setIdcard(null);
    				passenger.setLkmoney(0d);
    				passenger.setSex(null);
    				passenger.setSigntime(0L);
    				passenger.setFavourite(null);
        			passenger.setAccount(phoneEdit.getText().toString());
        			passenger.setToken(registerResponse.token);
        			
        			try {
        				// Double.parseDouble throws on null or non-numeric lk_score, and the score
        				// then falls back to 0.
        				passenger.setLkscore(Double.parseDouble(registerResponse.lk_score));
        			} catch (Exception e) {
        				passenger.setLkscore(0d);
        			}
        			passenger.setModFlag(registerResponse.modFlag);
        			
        			passenger.setEmail(registerResponse.email);
        			passenger.setBinding_phone(registerResponse.binding_phone);
        			passenger.setLk_account(registerResponse.lk_account);
					
					passengerDao.update(passenger);
					ZalsalinPush.startWithUserid(passenger.getUser_id());
				    StatisticsUtils.setUserId(this, passenger.getUser_id());
				}
		    }else{
				if (passengerDao.count() != 0) {
					passenger = passengerDao.loadAll().get(0);
					
        			passenger.setUser_id(registerResponse.userid);
        			passenger.setIslogin(true);
    				passenger.setIssync(true);
    				passenger.setNick_name("星途用户");
    				passenger.setHead_path(null);
        			passenger.setAccount(phoneEdit.getText().toString());
        			passenger.setToken(registerResponse.token);
        			
        			try {
        				passenger.setLkscore(Double.parseDouble(registerResponse.lk_score));
        			} catch (Exception e) {
        				passenger.setLkscore(0d);
        			}
        			
        			// Overrides the default nickname set a few lines above.
        			passenger.setNick_name(registerResponse.nick_name);
        			passenger.setModFlag(registerResponse.modFlag);
        			
        			passenger.setEmail(registerResponse.email);
        			passenger.setBinding_phone(registerResponse.binding_phone);
        			passenger.setLk_account(registerResponse.lk_account);
        			
					passengerDao.update(passenger);
					ZalsalinPush.startWithUserid(passenger.getUser_id());
					StatisticsUtils.setUserId(this, passenger.getUser_id());
				}				
		    }
            AppDataManager.getInstance().refresh();
			
	        Intent intent = new Intent(UserRegisterActivity.this, UserInfoAfterRegister.class);
	        // fill_info_score is passed on as the "score" extra.
	        intent.putExtra("score", registerResponse.fill_info_score);
            startActivity(intent);
			
			finish();
		}
	}
	
	//发送注册请求
	final void sendRegister(
			String pid,
			String phone,
			String password,
			String security_code,
			String uuid,
			String sex,
			String nick_name,
			String account,
			String hometown,
			String contacts_card,
			GsonRequestObject.UserAddress[] address,
			GsonRequestObject.UserFavourite[] list,
			String equipmentId){
		new UserRegisterRequester(pid, phone, password, security_code, uuid, sex, nick_name, account, hometown, contacts_card, address, list, equipmentId).sendRequest(new UserRegisterCallback(this));
	}
	
	//发送获取动态密码          
	final void requestCheckNo(String pid,String phone,String type, String equipmentId){
		new GetCheckNoRequest(pid, phone, type, equipmentId).sendRequest(new CheckNoCallback(this));
	}
	
	//提交注册
    private void submitRegister() {
        GsonRequestObject.UserFavourite[] userFavourites = null;
        GsonRequestObject.UserAddress[] userAddresses = null;
        Passenger passenger;
        PassengerDao passengerDao = DaoManager.getDaoSession().getPassengerDao();
        if (passengerDao.count() != 0) {
            passenger = passengerDao.loadAll().get(0);
            Gson gson = new Gson();
            String jsonStr = FavouriteManager.getInstance().getFavouritesJson();
            userFavourites = gson.fromJson(jsonStr,
                    GsonRequestObject.UserFavourite[].class);
            String addressStr = passenger.getAddress();
            gson = new Gson();
            userAddresses = gson.fromJson(addressStr,
                    GsonRequestObject.UserAddress[].class);
            account = phoneEdit.getText().toString();

            // Simple registration sends no profile, address or favourite data; the other branch
            // sends what is stored on the local passenger.
            if(isSimpleRegister){
            	if(!TextUtils.isEmpty(MainActivity.getEquipmentId())){ 
					sendRegister(
							pid,
							phoneEdit.getText().toString(),
							"",
							codeEdit.getText().toString(),
							passenger.getUuid(),
							null,			
							null,
							phoneEdit.getText().toString(),
							null,
							null,
							null,
							null,
							MainActivity.getEquipmentId());
            	}else{
            		userRegisterRequest = new GsonRequestObject.ReqUserRegister();
            		userRegisterRequest.account = phoneEdit.getText().toString();
            		userRegisterRequest.password = "";
            		userRegisterRequest.security_code = codeEdit.getText().toString();
            		userRegisterRequest.uuid = passenger.getUuid();
            		userRegisterRequest.sex = null;
            		userRegisterRequest.nick_name = null;
            		userRegisterRequest.phone = phoneEdit.getText().toString();
            		userRegisterRequest.hometown = null;
            		userRegisterRequest.contacts_card = null;
            		userRegisterRequest.address = null;
            		userRegisterRequest.list = null;
            		submitUa();
            	}
            	                	
            }else{
            	if(!TextUtils.isEmpty(MainActivity.getEquipmentId())){
                        sendRegister(
                                pid,
                                phoneEdit.getText().toString(),
                                "",
                                codeEdit.getText().toString(),
                                passenger.getUuid(),
                                passenger.getSex(),			
                                passenger.getNick_name(),
                                phoneEdit.getText().toString(),
                                passenger.getHometown(),
                                passenger.getIdcard(),
                                userAddresses,
                                userFavourites,
                                MainActivity.getEquipmentId());
            	}else{
            		userRegisterRequest = new GsonRequestObject.ReqUserRegister();
            		userRegisterRequest.account = phoneEdit.getText().toString();
            		userRegisterRequest.password = "";
            		userRegisterRequest.security_code = codeEdit.getText().toString();
            		userRegisterRequest.uuid = passenger.getUuid();
            		userRegisterRequest.sex = passenger.getSex();
            		userRegisterRequest.nick_name = passenger.getNick_name();
            		userRegisterRequest.phone = phoneEdit.getText().toString();
            		userRegisterRequest.hometown = passenger.getHometown();
            		userRegisterRequest.contacts_card = passenger.getIdcard();
            		userRegisterRequest.address = userAddresses;
            		userRegisterRequest.list = userFavourites;
                    submitUa();
            	}
            }
        }
    }
	
	//请求验证码
	private void requestVerifyCode() {		
		final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		String networkStatus = NetworkUtils.getNetworkType(this);
		if("disconnect".equals(networkStatus) || "unknown".equals(networkStatus)){
			MainApplication.showToast(R.drawable.qjts_02, "网络异常，请检查网络");
	    	return;
	    }
	    // An empty number only focuses the field and shows the keyboard; no toast is shown.
	    if(TextUtils.isEmpty(phoneEdit.getText().toString())){
	    	phoneEdit.setFocusable(true);
	    	phoneEdit.requestFocus();			    	
	    	imm.showSoftInput(phoneEdit, 0);
	    	return;
	    }
		if(!DialogUtils.isPhoneNumber(phoneEdit.getText().toString())){
			
			MainApplication.showToast(R.drawable.qjts_03, "手机号码有误");
	    	imm.showSoftInput(phoneEdit, 0);
			return;
        }
	    
		// Trimmed, because it is the key for SmsCodeCache.
		phone = phoneEdit.getText().toString().trim();
	    
	    long time = SmsCodeCache.getInstance().getRemainingSeconds(phone);
	    doneButton.setEnabled(false);
        codeEdit.requestFocus();
		
		if (timer == null) {
			timer = new Timer();
		}
		// Only one task may decrement countdownSeconds. The Timer is reused and any earlier task
		// is cancelled before a new one is scheduled.
		synchronized (this) {
			// A code sent recently for this number resumes its remaining seconds; otherwise the
			// countdown starts at 60. The first tick fires at once, so a fresh request shows "59s" and
			// re-enables the button about 59 seconds later.
			countdownSeconds = (time > 0) ? (int) time : 60;
			if (countdownTask != null) {
				countdownTask.cancel();
			}
			countdownTask = new CountdownTask();
		}
		timer.schedule(countdownTask, 0, 1000);
		
		// A verify code is requested only when no countdown was left for this number, so reopening
		// the screen resumes the countdown without sending another SMS.
		if (time <= 0) {
	    	StatisticsUtils.onEvent(this, "pc_verifycode", "1");
			if(!TextUtils.isEmpty(MainActivity.getEquipmentId())){
				requestCheckNo(pid, phoneEdit.getText().toString().trim(), "1",  MainActivity.getEquipmentId());
			}else{
				checkNoRequest = new GsonRequestObject.ReqGetCheckno();
				checkNoRequest.phone = phoneEdit.getText().toString();								
				checkNoRequest.type = "1";
				submitUa();
			}
	    }		
	}
	
	private void submitUa(){
		new SubmitUaRequest().sendRequest(new SubmitUaCallback(this));
	}
	
	/**
	 * Shared by both fields, so a change to either one re-checks both buttons.
	 */
	private class FormWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			String phone = phoneEdit.getText().toString();
			String code = codeEdit.getText().toString();
			
			if (DialogUtils.isPhoneNumber(phone)) {
				// the countdown task keeps decrementing past zero once finished
				if (countdownSeconds <= 0) {
					doneButton.setEnabled(true);
				}
				// The confirm button also needs a code that passes isCheckCode.
				confirmButton.setEnabled(DialogUtils.isCheckCode(code));
				
			} else {
				doneButton.setEnabled(false);
				confirmButton.setEnabled(false);
			}
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Hides the keyboard when a press starts outside the focused EditText, then dispatches as
		// usual.
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			
			View v = getCurrentFocus();
			if (isShouldHideInputScreen(v, event)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(event);
		}
		else {
			// Other actions follow the same path Activity uses: the window first, then
			// onTouchEvent.
			if (getWindow().superDispatchTouchEvent(event)) {
				return true;
			}
			return onTouchEvent(event);
		}
	}

	@Override	
	public boolean isShouldHideInputScreen(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = {0, 0};
			// Both the view position and getRawX/getRawY are screen coordinates, so they can be
			// compared directly.
			v.getLocationOnScreen(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
				// 点击事件是发生在输入框内，不隐藏输入界面
				return false;
			}
			return true;
		}
		return false;
	}
	
}
