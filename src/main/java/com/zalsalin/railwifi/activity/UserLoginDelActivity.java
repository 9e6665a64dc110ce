/*
 * Login screen logic whose onCreate hands the launching intent, extras included, to
 * UserLoginActivity and closes itself. Its other handlers check the account and password fields.
 * They then either call Requester.requestLogin with the known equipment id, or first fetch an id
 * through Requester.submitUA and park the credentials in loginRequest until that reply comes.
 * handleMessage picks replies apart by message code. A successful login replaces every stored
 * Passenger row with one built from the response, registers the user id for push and statistics,
 * posts a CommentEvent and finishes with RESULT_OK. The music bar follows MusicPlayer state on
 * resume and on PlayProgressEvent events.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalsalin.push.ZalsalinPush;
import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.dialog.LoadingDialog;
import com.zalsalin.railwifi.event.CommentEvent;
import com.zalsalin.railwifi.event.PlayProgressEvent;
import com.zalsalin.railwifi.data.AppDataManager;
import com.zalsalin.railwifi.data.FavouriteManager;
import com.zalsalin.railwifi.music.MusicPlayListener;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.ErrorMessageUtils;
import com.zalsalin.railwifi.utils.LKSyncLoginUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.view.DragLayout;
import com.zalsalin.railwifi.view.MusicHomeBarView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

/**
 * Acts as its own Handler.Callback and click listener, so one handleMessage serves both the login
 * reply and the equipment-id reply.
 */
public class UserLoginDelActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener {

	ImageView phoneHint;
	EditText phoneInput;
	ImageView passwordHint;
	EditText passwordInput;

	MusicHomeBarView musicHomeBar;

	private LoadingDialog loadingDialog = null;
	Handler handler;
	/**
	 * Holds the most recent response whose status was "0"; failed replies leave it unchanged.
	 */
	GsonResponseObject.LoginResp loginResp = null;

	String phone = null;
	String password = null;

	private DragLayout dragLayout;
	
    /**
     * Holds the credentials typed while no equipment id was known; handleMessage replays them once
     * a usable equipment id arrives and then clears the field, while a failed reply leaves it set.
     */
    private GsonRequestObject.ReqLogin loginRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Forward the intent to UserLoginActivity and close this screen
		Intent intent = getIntent();
		// Reusing getIntent() keeps the caller's extras and flags and only changes the target
		// class; finish() right after closes this activity as soon as it is created.
		intent.setClass(this, UserLoginActivity.class);
		this.startActivity(intent);
		this.finish();
	}

	@Override
	public int rootViewId() {
		return R.layout.activity_user_login;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_forget_pass:
			// Starts the "forget" statistics event; onDestroy ends it with the same key and label.
			StatisticsUtils.onEventStart(this, "forget", "1");
			startActivity(new Intent(getApplication(),
					UserForgetPassActivity.class));
			break;
		case R.id.ibt_login:

			// Checks run in order: account empty, account format, password empty, password format;
			// the first failure focuses that field, opens the keyboard and blinks field and hint,
			// and no request is sent.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (TextUtils.isEmpty(phoneInput.getText().toString())) {
				phoneInput.setFocusable(true);
				phoneInput.requestFocus();
				imm.showSoftInput(phoneInput, 0);
				blinkView(phoneInput);
				blinkView(phoneHint);

			} else if (!DialogUtils.isAccount(phoneInput.getText().toString())) {
				phoneInput.requestFocus();
				
				MainApplication
					.showToast(
							R.drawable.qjts_03, "请输入6-20位字母或者数字的组合");
				imm.showSoftInput(phoneInput, 0);
				blinkView(phoneInput);
				blinkView(phoneHint);
			} else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
				passwordInput.requestFocus();
				imm.showSoftInput(passwordInput, 0);
				blinkView(passwordInput);
				blinkView(passwordHint);

			} else if (!DialogUtils.isValidPassword(passwordInput.getText().toString())) {
				passwordInput.requestFocus();
				MainApplication.showToast(R.drawable.qjts_03, "请输入6-16位字母或者数字的组合");
				imm.showSoftInput(passwordInput, 0);
				blinkView(passwordInput);
				blinkView(passwordHint);
			} else {
				phone = phoneInput.getText().toString();
				password = passwordInput.getText().toString();

				// With a known equipment id the login goes straight out; otherwise the credentials
				// are kept in loginRequest and an equipment id is requested first, with the login
				// following in handleMessage.
				if (!TextUtils.isEmpty(MainActivity.getEquipmentId())) {
					Requester.requestLogin(handler,
							phoneInput.getText().toString(), passwordInput
									.getText().toString(), MainActivity
									.getEquipmentId());
				} else {
					Log.d("", "MainActivity.getEquipmentid() is null.");
					loginRequest = new GsonRequestObject.ReqLogin();
					loginRequest.phone = phoneInput.getText().toString();
					loginRequest.password = passwordInput.getText().toString();
					Requester.submitUA(handler);
				}
			}

			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Only a focused EditText counts; for any other focused view isTouchOutside returns
			// false and the keyboard stays.
			View v = getCurrentFocus();

			if (isTouchOutside(v, ev)) {
				// 获得输入法
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					// 收起软键盘
					inputMethodManager.hideSoftInputFromWindow(v
							.getWindowToken(), 0);
				}
			}
			// Hiding the keyboard never consumes the event; the touch still reaches the views as
			// usual.
			return super.dispatchTouchEvent(ev);
		} else {
			// Non-down events take the same window-then-onTouchEvent path that
			// Activity.dispatchTouchEvent uses; the onUserInteraction call it makes only applies
			// to down events.
			if (getWindow().superDispatchTouchEvent(ev)) {
				return true;
			} else {
				return onTouchEvent(ev);
			}
		}
	}

	/**
	 * 判断触摸点是否在指定的View之外
	 * 
	 * @param v
	 *            指定的View
	 * @param event
	 *            点击事件
	 * @return true-点击在View之外，false-点击在View之内
	 */
	public boolean isTouchOutside(View v, MotionEvent event) {
		// Bounds are exclusive: a view at left 100 with width 200 spans 100 to 300, so a raw x of
		// exactly 100 or 300 counts as outside.
		if ((v != null) && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationOnScreen(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getRawX() > left && event.getRawX() < right
					&& event.getRawY() > top && event.getRawY() < bottom) {
				// 点击在View以内区域
				return false;
			}
			// 点击在View之外
			return true;
		}
		// A null or non-EditText view is reported as inside, so nothing is hidden.
		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// -1171120 carries a LoginResp: status "0" means success, "200600" a credential error
		// described by crm_status, and anything else gets a generic failure toast.
		case -1171120:
			if (msg.obj != null) {

				GsonResponseObject.LoginResp resp = (GsonResponseObject.LoginResp) msg.obj;
				if (resp != null && "0".equals(resp.status)) {
					loginResp = resp;

					LKSyncLoginUtils.syncLogin(new LKSyncLoginUtils.SyncUserInfo(
							resp.token, "YOUR_APP_SECRET"),
							true);
					// Every existing Passenger row is deleted so the newly inserted one is the
					// only row; onResume reads the first row.
					PassengerDao mPassengerDao = DaoManager.getDaoSession()
							.getPassengerDao();
					if (mPassengerDao.count() != 0) {
						mPassengerDao.deleteAll();
					}
					Gson gson = new Gson();
					// The address array is stored in the row as one JSON string rather than as
					// separate records.
					String str = gson.toJson(resp.address,
							GsonRequestObject.UserAddress[].class);
					FavouriteManager.getInstance().updateList(resp.list);
					// Only the exact string "1" turns signing-on on; null or any other value gives
					// false.
					boolean isSigningOn = "1".equals(resp.issignon) ? true
							: false;
					double cost = 0;
					double lkscore = 0;

					// An empty or null lk_money gives 0, and an unparseable one keeps the initial
					// 0 because the exception is only printed; "12.5" becomes 12.5. lk_score below
					// follows the same rule.
					if (TextUtils.isEmpty(resp.lk_money)) {
						cost = 0;
					} else {
						try {
							cost = Double.parseDouble(resp.lk_money);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (TextUtils.isEmpty(resp.lk_score)) {
						lkscore = 0;
					} else {
						try {
							lkscore = Double.parseDouble(resp.lk_score);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The row combines response fields with this device's id and the current time
					// in milliseconds; the remaining constructor slots are null.
					Passenger p = new Passenger(null, resp.userid,
							Info.getDevId(this), resp.nick_name,
							resp.sex, resp.head_path, str, null,
							resp.hometown, resp.contacts_card,
							resp.account, true, isSigningOn, System
									.currentTimeMillis(), cost, lkscore, true,
							resp.birthday, null, null, null,
							resp.token, null, null, null, null, null);
					mPassengerDao.insert(p);

					// Push and statistics are keyed by the inserted row's user id, which is
					// resp.userid.
					ZalsalinPush.startWithUserid(p.getUser_id());
					StatisticsUtils.setUserId(this, p.getUser_id());
					AppDataManager.getInstance().refresh();
					
					EventBus.getDefault().post(
							new CommentEvent(3, null, null));

					setResult(RESULT_OK);
					finish();

				} else if (resp != null
						&& "200600".equals(resp.status)) {
					// crm_status "3" gets a fixed account/password mismatch message; other codes
					// are turned into text by ErrorMessageUtils.
					if ("3".equals(resp.crm_status)) {
						MainApplication
								.showToast(
										R.drawable.qjts_03, "账号密码不一致");
					} else {
						MainApplication.showToast(R.drawable.qjts_03,
								ErrorMessageUtils.getMessage(resp.crm_status));
					}

				} else {
					Toast.makeText(this, "请求失败，请稍候再试！", Toast.LENGTH_LONG)
							.show();
				}
			}
			break;
		// -1171104 carries the equipment-id reply to submitUA.
		case -1171104:
			if (msg.obj != null) {
				GsonResponseObject.uaResponse uaResponse = (GsonResponseObject.uaResponse) msg.obj;

				if (uaResponse != null && "0".equals(uaResponse.status)
						&& !TextUtils.isEmpty(uaResponse.equipmentid)) {
					// The new equipment id is saved under the same key in the private
					// "equipmentid" preferences file.
					SharedPreferences preferences = UserLoginDelActivity.this
							.getSharedPreferences("equipmentid",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("equipmentid", uaResponse.equipmentid);
					editor.commit();

					// If credentials were parked, the login goes out with the fresh id and the
					// break skips the failure toast below; with nothing parked the toast still
					// shows.
					if (loginRequest != null) {
						Requester.requestLogin(handler, loginRequest.phone,
								loginRequest.password, uaResponse.equipmentid);
						loginRequest = null;
						break;
					}
				}

				// Reached on a bad status, an empty equipment id, or a success with no pending
				// credentials.
				Toast.makeText(UserLoginDelActivity.this, "请求失败，请稍候再试！",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
		// Returning false leaves the message unconsumed, so the Handler's own handleMessage still
		// runs.
		return false;
	}

	/**
	 * Fades from full opacity to transparent in 200 ms and, with one reverse repeat, back again,
	 * 400 ms in total; null views are ignored.
	 */
	private void blinkView(View view) {
		if (view != null) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
			alphaAnimation.setDuration(200);
			alphaAnimation.setRepeatCount(1);
			alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
			view.setAnimation(alphaAnimation);
			alphaAnimation.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		StatisticsUtils.onEventEnd(this, "forget", "1");

		// Dismissing a showing dialog here keeps its window from outliving the activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		MusicPlayer musicPlayer = MusicPlayer.getInstance();
		if (musicPlayer.isActive()) {
			// dragLayout is reset before the bar is shown whenever the player is active.
			dragLayout.reset();
			showMusicBar();
		} else {
			hideMusicBar();
		}
		PassengerDao mPassengerDao = DaoManager.getDaoSession().getPassengerDao();
		Passenger passenger = null;
		// If the first stored passenger is already logged in, the screen closes straight away.
		if (mPassengerDao.count() != 0) {
			passenger = mPassengerDao.loadAll().get(0);
		}
		if (passenger != null && passenger.getIslogin()) {
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// On stop the bar switches to its mini form whatever the player state.
		musicHomeBar.showMiniBar();
	}

	protected void hideMusicBar() {
		musicHomeBar.setVisibility(View.GONE);
	}

	protected void showMusicBar() {
		musicHomeBar.setVisibility(View.VISIBLE);
		MusicPlayer musicPlayer = MusicPlayer.getInstance();
		musicHomeBar.updatePlayState(musicPlayer.isPlaying());
		musicHomeBar.updateMusicName();
		// Routes player callbacks to musicPlayListener while this screen shows the bar.
		musicPlayer.setPlayListener(musicPlayListener);
		
		phoneInput.requestFocus();
	}

	/**
	 * Created together with this activity object, before onCreate runs.
	 */
	MusicPlayListener musicPlayListener = new LoginMusicPlayListener(this);

	// 播放进度
	public void onEventMainThread(PlayProgressEvent event) {
		// Type 0 is a progress tick: a progress from 1 to 200 marks the bar as playing, so 0 or
		// 250 change nothing; type 1 hides the bar.
		switch (event.getType()) {
		case 0:
			if (MusicPlayer.getInstance().isActive() && musicHomeBar.isShown()) {
				int progress = event.getProgress();
				if (progress < 201 & progress > 0) {
					musicHomeBar.updatePlayState(true);
				}
			}
			break;
		case 1:
			hideMusicBar();
			break;
		}
	}
}
