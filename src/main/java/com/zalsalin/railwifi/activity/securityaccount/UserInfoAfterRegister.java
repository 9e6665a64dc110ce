package com.zalsalin.railwifi.activity.securityaccount;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.TitleRootActivity;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.mng.PassengerDaoManager;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.CompleteUserInfoRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * After a first login or registration: the new user may give a nickname and sex (CompleteUserInfoRequest) to earn
 * the points in the "score" extra, or skip.
 */
public class UserInfoAfterRegister extends TitleRootActivity {

	private static final int MSG_COMPLETE = 1;

	private EditText nickEdit;
	private RadioButton maleButton;
	private Button doneButton;
	private String nick;
	private String sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("完善资料");
		String score = getIntent().getStringExtra("score");

		TextView tip = (TextView) findViewById(R.id.tv_info_tip);
		tip.setText(TextUtils.isEmpty(score) ? "完善资料" : "完善资料可获得" + score + "积分");
		nickEdit = (EditText) findViewById(R.id.et_nick);
		maleButton = (RadioButton) findViewById(R.id.rb_male);
		doneButton = (Button) findViewById(R.id.btn_info_done);
		doneButton.setOnClickListener(this);
		rightButton.setText("跳过");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_user_info_after_register;
	}

	@Override
	public void onClick(View v) {
		if (v == rightButton) {
			finish();
		} else if (v == doneButton) {
			nick = nickEdit.getText().toString().trim();
			if (TextUtils.isEmpty(nick)) {
				MainApplication.showToast(R.drawable.qjts_03, "请输入昵称");
				return;
			}
			sex = maleButton.isChecked() ? "0" : "1";
			doneButton.setEnabled(false);
			new CompleteUserInfoRequest("", nick, sex).sendRequest(new HttpResponse<GsonResponseObject.CompleteUserInfoResp>() {
				@Override
				public void onSuccess(GsonResponseObject.CompleteUserInfoResp data) {
					handler.obtainMessage(MSG_COMPLETE, data).sendToTarget();
				}

				@Override
				public void onException(LKException exception) {
					handler.obtainMessage(MSG_COMPLETE).sendToTarget();
				}
			});
		} else {
			super.onClick(v);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_COMPLETE) {
			GsonResponseObject.CompleteUserInfoResp resp = (GsonResponseObject.CompleteUserInfoResp) msg.obj;
			if (resp != null && "0".equals(resp.status)) {
				Passenger passenger = Requester.getUserInfo();
				if (passenger != null) {
					passenger.setNick_name(nick);
					passenger.setSex(sex);
					PassengerDaoManager.updatePassenger(passenger);
				}
				MainApplication.showToast(R.drawable.qjts_01, "资料已保存");
				finish();
			} else {
				doneButton.setEnabled(true);
				MainApplication.showToast(R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
		}
		return false;
	}
}
