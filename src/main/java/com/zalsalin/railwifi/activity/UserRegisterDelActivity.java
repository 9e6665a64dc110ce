/*
 * Forwards its launch intent to UserRegisterActivity and closes at once, though the class also
 * holds a whole phone-registration flow. onClick validates the form and either calls Requester
 * right away with MainActivity's equipment id, or stores the request in pendingRegister or
 * pendingCheckno and calls submitUA first. handleMessage receives each reply through the handler:
 * the UA reply saves the equipment id and replays the stored request, a code reply may reset the
 * resend countdown, and a successful register reply updates the first stored Passenger through
 * onRegisterSuccess. CountdownTask, run by a Timer, drives the one-second resend label, and the
 * shared counter is guarded by locking the activity.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.push.ZalsalinPush;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.data.AppDataManager;
import com.zalsalin.railwifi.data.FavouriteManager;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.dialog.LoadingDialog;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.network.GsonRequestObject.ReqGetCheckno;
import com.zalsalin.railwifi.network.GsonRequestObject.ReqUserRegister;
import com.zalsalin.railwifi.network.GsonRequestObject.UserAddress;
import com.zalsalin.railwifi.network.GsonRequestObject.UserFavourite;
import com.zalsalin.railwifi.network.GsonResponseObject.GetChecknoResp;
import com.zalsalin.railwifi.network.GsonResponseObject.UserRegisterResp;
import com.zalsalin.railwifi.network.GsonResponseObject.uaResponse;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.ErrorMessageUtils;
import com.zalsalin.railwifi.utils.LKSyncLoginUtils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.view.DragLayout;
import com.zalsalin.railwifi.view.MusicHomeBarView;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

public class UserRegisterDelActivity extends BaseActivity implements Callback, OnClickListener {

	private EditText phoneEdit;
	private EditText codeEdit;
	RelativeLayout RelativeLayout;
	ImageView ResendIcon;
	TextView ResendText;

	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private ImageView phoneHintIcon;
	private ImageView codeHintIcon;
	private ImageView passwordHintIcon;
	private ImageView confirmHintIcon;
	private Handler handler;
	private Timer timer;
	private CountdownTask countdownTask;
	/**
	 * Message code for a label refresh. CountdownTask posts it, and so does the code-reply error
	 * path, so both end in the same branch of handleMessage; it must not equal any of the negative
	 * reply codes handled there.
	 */
	private final int countdownMessage = 0x15;
	/**
	 * Seconds left before resending is allowed again. It is written under the activity's lock on
	 * the main thread and the Timer thread, and read on the main thread. A request sets it to 60
	 * and each tick lowers it by one.
	 */
	int countdown = 0;
	
	/**
	 * Requests held back while the equipment id is fetched through submitUA. When the UA reply
	 * comes, a held registration is sent before a held code request, and whichever is sent is
	 * cleared.
	 */
	private ReqUserRegister pendingRegister;
	private ReqGetCheckno pendingCheckno;
	
	private UserRegisterResp registerResp = null;
	private String phone = null;
	private String password = null;
	private String sessionId;
	
	private DragLayout dragLayout;
	
	private boolean isSyncMode = false; // 为 true 时注册成功后清空本地用户资料
	
	private LoadingDialog dialog = null;

	@Override
	public int rootViewId() {
		return R.layout.activity_user_register;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setClass changes the received intent itself, so its extras go along to
		// UserRegisterActivity; finishing right away keeps this activity out of the back stack.
		startActivity(getIntent().setClass(this,UserRegisterActivity.class));
		this.finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press, hides the keyboard when the touch falls outside the focused EditText, and
		// still lets the event go through normal dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				InputMethodManager manager = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (manager != null)
					manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			return super.dispatchTouchEvent(ev);
		}
		// Every other action is offered to the window first and falls back to onTouchEvent only
		// when no view consumed it.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when v is an EditText and the raw touch point lies outside its on-screen
	 * rectangle; null or other views give false, so the keyboard stays. The comparisons are
	 * strict, so the edge counts as outside: for a field at x=100 with width 300, a touch at x=100
	 * or x=400 is outside.
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent event) {
		if (v != null && v instanceof EditText) {
			int[] leftTop = { 0, 0 };
			int top,bottom,left,right;
			v.getLocationOnScreen(leftTop);
			left = leftTop[0];
			top = leftTop[1];
			bottom = top + v.getHeight();
			right = left + v.getWidth();
			if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Registration reply. Status "0" means success, "200600" carries a crm_status that is
		// turned into a message, and anything else gets the generic failure toast.
		case -1171127:
			if (msg.obj != null) {
				UserRegisterResp registerResp = (UserRegisterResp) msg.obj;
				this.registerResp = registerResp;
				Log.d("UserRegisterDelActivity", "Status : " + registerResp.status);
				if (registerResp != null && "0".equals(registerResp.status)) {
					this.registerResp = registerResp;
					onRegisterSuccess();
			    	
			    	// 乐库同步登录
					LKSyncLoginUtils.SyncUserInfo syncInfo = new LKSyncLoginUtils.SyncUserInfo(registerResp.token, "YOUR_LK_APP_KEY");
					LKSyncLoginUtils.syncUserLogin(syncInfo, true);
				} else if (registerResp != null && "200600".equals(registerResp.status)) {
					MainApplication.showToast(R.drawable.qjts_03,
							ErrorMessageUtils.getErrorMessage(registerResp.crm_status));

				} else {
					Toast.makeText(this, "请求失败，请稍候再试！", Toast.LENGTH_LONG)
							.show();
				}
			}
			break;
		// Verification-code reply. On success nothing is done here, so the countdown keeps
		// running.
		case -1171111:

			if (msg.obj != null) {
				GetChecknoResp resp = (GetChecknoResp) msg.obj;
				if (resp != null && "0".equals(resp.status)) {

				} else if (resp != null && "200600".equals(resp.status)) {
					// crm_status "21" shows a dialog offering the login page or password recovery
					// instead of a toast.
					if("21".equals(resp.crm_status)){
						
						DialogUtils.showDialog( this,
								true, null,  "手机号码已注册",
								"到登陆页", "忘记密码", new RegisterDialogOkListener(this), new RegisterDialogCancelListener(this));
					}else {
						MainApplication.showToast(R.drawable.qjts_03,
							ErrorMessageUtils.getErrorMessage(resp.crm_status));
					}
					// Drops the running countdown under the same lock CountdownTask uses, so a
					// tick already in progress sees it was replaced and leaves the counter alone.
					// Posting countdownMessage with countdown at 0 re-enables the resend control
					// at once.
					synchronized (this) {
						if (countdownTask != null) {
							countdownTask.cancel();
							countdownTask = null;
						}
						countdown = 0;
					}
					Message msg2 = new Message();
					msg2.what = countdownMessage;
					handler.sendMessage(msg2);
				} else {
					Toast.makeText(this, "请求失败，请稍候再试！", Toast.LENGTH_LONG)
							.show();
				}
			}
			break;
		// UA reply. The equipment id is kept in the "equipmentid" preferences, and the held
		// request is sent with it.
		case -1171104:
			if (msg.obj != null) {
				uaResponse uaResp = (uaResponse) msg.obj;
				if (uaResp != null && "0".equals(uaResp.status) && !TextUtils.isEmpty(uaResp.equipmentid)){
					SharedPreferences settings = getSharedPreferences("equipmentid", MODE_PRIVATE);
					Editor editor = settings.edit();
					editor.putString("equipmentid", uaResp.equipmentid);
					editor.commit();
					if (pendingRegister != null) {
						Requester.requestUserRegister(handler, sessionId, pendingRegister.phone, pendingRegister.password, pendingRegister.security_code, pendingRegister.uuid, pendingRegister.sex, pendingRegister.nick_name, pendingRegister.account, pendingRegister.hometown, pendingRegister.contacts_card, pendingRegister.address, pendingRegister.list, uaResp.equipmentid);
						pendingRegister = null;
					} else if (pendingCheckno != null) {
						Requester.requestGetCheckno(handler, sessionId, pendingCheckno.phone, pendingCheckno.type, uaResp.equipmentid);
						pendingCheckno = null;
					} else {
						Toast.makeText(this, "请求失败，请稍候再试！", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, "请求失败，请稍候再试！", Toast.LENGTH_LONG).show();
				}
			}
			break;
		// Shows the remaining seconds while countdown is above 0 and re-enables resending at
		// exactly 0; below zero the label is left unchanged. For example, after countdown is set
		// to 60, the first tick runs at once and shows 59s, and the 60th tick brings it to 0.
		case countdownMessage:
			if (countdown > 0) {
				ResendText.setText("重新发送" + "（" + countdown + "s）");
			} else if (countdown == 0) {
				setResendEnabled(true);
				ResendText.setText("重新发送");
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {

		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		String networkType = null;
		switch (v.getId()) {
		// Submit. Fields are checked in order, and only the first problem is reported: the field
		// gets focus, the keyboard and a flash, or a toast is shown.
		case R.id.ibt_over:
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				phoneEdit.setFocusable(true);
				phoneEdit.requestFocus();
				inputManager.showSoftInput(phoneEdit, 0);
				flashView(phoneEdit);
				flashView(phoneHintIcon);
			} else if (!DialogUtils.isPhoneNumber(phoneEdit.getText().toString())) {
				MainApplication.showToast(R.drawable.qjts_03, "手机号码有误");
				inputManager.showSoftInput(phoneEdit, 0);
			} else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
				codeEdit.requestFocus();
				inputManager.showSoftInput(codeEdit, 0);
				flashView(codeEdit);
				flashView(codeHintIcon);
			} else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
				passwordEdit.requestFocus();
				inputManager.showSoftInput(passwordEdit, 0);
				flashView(passwordEdit);
				flashView(passwordHintIcon);
			} else if (!DialogUtils.isValidPassword(passwordEdit.getText().toString())) {
				passwordEdit.requestFocus();
				inputManager.showSoftInput(passwordEdit, 0);
				MainApplication.showToast(R.drawable.qjts_03, "请输入6~16位的字母和数字组合");

			} else if (TextUtils.isEmpty(confirmPasswordEdit.getText()
					.toString())) {
				confirmPasswordEdit.requestFocus();
				inputManager.showSoftInput(confirmPasswordEdit, 0);
				flashView(confirmPasswordEdit);
				flashView(confirmHintIcon);
			} else if (!passwordEdit.getText().toString()
					.equals(confirmPasswordEdit.getText().toString())) {
				MainApplication.showToast(R.drawable.qjts_03, "密码输入不一致");
				passwordEdit.setText("");
				confirmPasswordEdit.setText("");
				passwordEdit.requestFocus();
				inputManager.showSoftInput(passwordEdit, 0);
			} else {
				// 注册请求时需要查询数据库，在查询之前要判断乐库相关数据是否存在
				PassengerDao passengerdao = DaoManager.getDaoSession().getPassengerDao();
				// Registration goes ahead only when at least one Passenger row exists, and it uses
				// the first row; with no rows the tap does nothing.
				if (passengerdao.count() != 0) {
					Passenger passenger = passengerdao.loadAll().get(0);

					Gson gson = new Gson();
					FavouriteManager favouriteManager = FavouriteManager.getInstance();
					// Favourites and addresses are parsed from their stored JSON; only the
					// non-sync request sends them.
					UserFavourite[] favourite = gson
							.fromJson(
									favouriteManager.getFavouriteJson(),
									UserFavourite[].class);

					Gson gson2 = new Gson();
					UserAddress[] address = gson2.fromJson(passenger
							.getAddress(), UserAddress[].class);
					phone = phoneEdit.getText().toString();
					password = passwordEdit.getText().toString();
					// Sync mode sends just the account, password, code and uuid, with profile
					// fields null; otherwise the local profile, addresses and favourites go along
					// too.
					if (isSyncMode) {
						// With a known equipment id the request goes out now; without one it is
						// stored and replayed from the UA reply in handleMessage.
						if (!TextUtils.isEmpty(MainActivity.getEquipmentId())) {
							Requester.requestUserRegister(handler, sessionId,
									phoneEdit.getText().toString(),
									passwordEdit.getText().toString(),
									codeEdit.getText().toString(),
									passenger.getUuid(),
									null, null, phoneEdit.getText()
											.toString(), null,
									null, null, null, MainActivity.getEquipmentId());
						} else {
							pendingRegister = new ReqUserRegister();
							pendingRegister.account = phoneEdit.getText().toString();
							pendingRegister.password = passwordEdit.getText().toString();
							pendingRegister.security_code = codeEdit.getText().toString();
							pendingRegister.uuid = passenger.getUuid();
							pendingRegister.sex = null;
							pendingRegister.nick_name = null;
							pendingRegister.phone = phoneEdit.getText().toString();
							pendingRegister.hometown = null;
							pendingRegister.contacts_card = null;
							pendingRegister.address = null;
							pendingRegister.list = null;
							Requester.submitUA(handler);
						}
					} else {
						if (!TextUtils.isEmpty(MainActivity.getEquipmentId())) {
							Requester.requestUserRegister(handler, sessionId,
									phoneEdit.getText().toString(),
									passwordEdit.getText().toString(),
									codeEdit.getText().toString(),
									passenger.getUuid(),
									passenger.getSex(), passenger
											.getNick_name(), phoneEdit.getText()
											.toString(), passenger
											.getHometown(), passenger
											.getIdcard(), address, favourite, MainActivity.getEquipmentId());
						} else {
							pendingRegister = new ReqUserRegister();
							pendingRegister.account = phoneEdit.getText().toString();
							pendingRegister.password = passwordEdit.getText().toString();
							pendingRegister.security_code = codeEdit.getText().toString();
							pendingRegister.uuid = passenger.getUuid();
							pendingRegister.sex = passenger.getSex();
							pendingRegister.nick_name = passenger.getNick_name();
							pendingRegister.phone = phoneEdit.getText().toString();
							pendingRegister.hometown = passenger.getHometown();
							pendingRegister.contacts_card = passenger.getIdcard();
							pendingRegister.address = address;
							pendingRegister.list = favourite;
							Requester.submitUA(handler);
						}
					}
				}
			}
			break;
		case R.id.rlyt_check_no:
			// A "disconnect" or "unknown" network type stops the code request before any field
			// check.
			networkType = NetworkUtils.getNetworkType(this);
			if ("disconnect".equals(networkType) || "unknown".equals(networkType)) {
				MainApplication.showToast(R.drawable.qjts_02, "网络异常，请检查网络");
			} else {
				if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
					phoneEdit.setFocusable(true);
					phoneEdit.requestFocus();
					inputManager.showSoftInput(phoneEdit, 0);
					flashView(phoneEdit);
					flashView(phoneHintIcon);
				} else if (!DialogUtils.isPhoneNumber(phoneEdit.getText().toString())) {
					MainApplication.showToast(R.drawable.qjts_03, "手机号码有误");
					inputManager.showSoftInput(phoneEdit, 0);
				} else {
					// Disables resending and starts a 60-second countdown with ticks one second
					// apart, the first one immediately. The Timer is reused, and any earlier task
					// is cancelled and replaced under the lock.
					setResendEnabled(false);
					if (timer == null) {
						timer = new Timer();
					}
					synchronized (this) {
						countdown = 60;
						if (countdownTask != null) {
							countdownTask.cancel();
						}
						countdownTask = new UserRegisterDelActivity.CountdownTask();
					}
					timer.schedule(countdownTask, 0, 1000);
					if (!TextUtils.isEmpty(MainActivity.getEquipmentId())) {
						Requester.requestGetCheckno(handler, sessionId,
								phoneEdit.getText().toString(), "1", MainActivity.getEquipmentId());
					} else {
						pendingCheckno = new ReqGetCheckno();
						pendingCheckno.phone = phoneEdit.getText().toString();
						// The same code type "1" is sent here as in the direct request above.
						pendingCheckno.type = "1";
						Requester.submitUA(handler);
					}
				}
			}
			break;
		case R.id.iv_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Switches the resend control's clickability, icon and text colour; the disabled colour
	 * 0xffffc000 is opaque.
	 */
	private void setResendEnabled(boolean enabled) {
		RelativeLayout.setEnabled(enabled);
		if (enabled){
			ResendIcon.setImageResource(R.drawable.p_wo_zcy_fsyzm);
			ResendText.setTextColor(Color.BLACK);
		}else{
			ResendIcon.setImageResource(R.drawable.p_wo_zcy_fsyzm_02);
			ResendText.setTextColor(0xffffc000);
		}
	}

	/**
	 * Fades the view from full to zero opacity over 200 ms, then reverses once, so it ends fully
	 * visible after 400 ms.
	 */
	private void flashView(View view) {
		if (view != null) {
			AlphaAnimation anima = new AlphaAnimation(1, 0);
			anima.setDuration(200);
			anima.setRepeatCount(1);
			anima.setRepeatMode(Animation.REVERSE);
			view.setAnimation(anima);
			anima.start();
		}
	}

	/**
	 * Runs on the Timer thread, so it only changes the counter and posts a message; the label
	 * itself is updated in handleMessage on the handler's thread.
	 */
	class CountdownTask extends TimerTask {

		@Override
		public void run() {
			synchronized (UserRegisterDelActivity.this) {
				// A task that was cancelled or replaced leaves the counter alone.
				if (countdownTask != this) {
					return;
				}
				countdown--;
			}
			Message msg = new Message();
			msg.what = countdownMessage;
			handler.sendMessage(msg);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		musicBar.showMiniBar();
	}

	@Override
	protected void onDestroy() {
		// Stops the Timer so that no ticks post messages once the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The music bar is shown only while the player is active; showing it also registers
		// playbackListener and returns focus to the phone field.
		if (MusicPlayer.getInstance().isActive()) {
			dragLayout.reset();
			showMusicBar();
		} else {
			hideMusicBar();
		}
		
	}
	
	MusicHomeBarView musicBar;
	protected void hideMusicBar() {
		musicBar.setVisibility(View.GONE);
	}
	
	protected void showMusicBar() {
		musicBar.setVisibility(View.VISIBLE);
		MusicPlayer player = MusicPlayer.getInstance();
		musicBar.updatePlayState(player.isPlaying());
		musicBar.updateMusicName();
		player.setListener(playbackListener);
		
		phoneEdit.requestFocus();
	}
	
	MusicPlayListener playbackListener = new RegisterViewListener(this);
	
	/**
	 * Type 0 carries playback progress and is ignored unless the player is active and the bar is
	 * on screen; type 1 hides the bar.
	 */
	public void onEventMainThread(PlayProgressEvent event){
		switch (event.getType()){
		case 0:
			if (!MusicPlayer.getInstance().isActive() || !musicBar.isShown()) {
				return;
			}

			int progress = event.getProgress();
			// Only progress from 1 to 200 marks the bar as playing: 150 does, while 0 or 201 leave
			// it unchanged.
			boolean isShowingPlayButton = progress < 201 && progress > 0 ;
			if(isShowingPlayButton){
				musicBar.updatePlayState(true);
			}

			break;
		case 1:
			hideMusicBar();
			break;
		}
	}
	
	/**
	 * Both branches store the returned favourites and mark the first Passenger as logged in and
	 * synced, with the new user id, token, account and a fixed nickname. Sync mode also clears the
	 * local profile fields. Afterwards the score toast is shown, the account is returned as an OK
	 * result, app data is refreshed and the screen closes.
	 */
	private void onRegisterSuccess() {
		if (registerResp != null) {
			PassengerDao passengerDao;
			Passenger passenger;
			if (isSyncMode) {
				FavouriteManager favouriteManager = FavouriteManager.getInstance();
				favouriteManager.setFavourites(registerResp.list);
				passengerDao = DaoManager.getDaoSession().getPassengerDao();
				if (passengerDao.count() != 0) {
					passenger = passengerDao.loadAll().get(0);
					passenger.setUser_id(registerResp.userid);
					passenger.setIslogin(true);
					passenger.setIssync(true);
					passenger.setNick_name("箩筐用户");
					passenger.setHead_path(null);
					passenger.setBirth(null);
					passenger.setAddress(null);
					passenger.setHead_local_issync(null);
					passenger.setHead_path(null);
					passenger.setHead_path_local(null);
					passenger.setHead_path_train(null);
					passenger.setHometown(null);
					passenger.setIdcard(null);
					passenger.setLkmoney(0.0);
					passenger.setSex(null);
					passenger.setSigntime((long) 0);
					passenger.setFavourite(null);
					passenger.setAccount(phoneEdit.getText().toString());
					passenger.setToken(registerResp.token);
					try {
						// A missing or non-numeric lk_score makes parseDouble throw, and the score
						// falls back to 0.
						passenger.setLkscore(Double
								.parseDouble(registerResp.lk_score));
					} catch (Exception e) {
						passenger.setLkscore((double) 0);
					}
					passengerDao.update(passenger);
					ZalsalinPush.startWithUserid(passenger.getUser_id());
					// 用户注册成功统计
					StatisticsUtils.trackRegister(this, passenger.getUser_id());
				}
				
			} else {
				FavouriteManager favouriteManager = FavouriteManager.getInstance();
				favouriteManager.setFavourites(registerResp.list);
				passengerDao = DaoManager.getDaoSession().getPassengerDao();
				if (passengerDao.count() != 0) {
					passenger = passengerDao.loadAll().get(0);
					passenger.setUser_id(registerResp.userid);
					passenger.setIslogin(true);
					passenger.setIssync(true);
					passenger.setNick_name("箩筐用户");
					passenger.setHead_path(null);
					passenger.setAccount(phoneEdit.getText().toString());
					passenger.setToken(registerResp.token);
					try {
						passenger.setLkscore(Double
								.parseDouble(registerResp.lk_score));
					} catch (Exception e) {
						passenger.setLkscore((double) 0);
					}
					passengerDao.update(passenger);
					ZalsalinPush.startWithUserid(passenger.getUser_id());
					// 用户注册成功统计
					StatisticsUtils.trackRegister(this, passenger.getUser_id());
				}
			}

			// Shows lk_score as received, even when it could not be parsed above.
			MainApplication.showToast(R.drawable.qjts_01,
					"积分+" + registerResp.lk_score);
			Intent data = new Intent();
			data.putExtra("account", phoneEdit.getText().toString());
			this.setResult(Activity.RESULT_OK, data);
			AppDataManager.getInstance().refresh();
			this.finish();
		}
	}
}
