package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.TrainHelpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;

/**
 * One-key help on the train (content type "help"): the passenger's name, phone, ID, car, seat and request go to
 * the crew with TrainHelpRequest, together with the train number.
 */
public class CallForHelpActivity extends TitleRootActivity {

	private static final int MSG_HELP = 1;

	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText idEdit;
	private EditText carEdit;
	private EditText seatEdit;
	private EditText contentEdit;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("一键呼叫");

		ScrollView scrollView = new ScrollView(this);
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		form.setPadding(padding, padding, padding, padding);
		nameEdit = field(form, "姓名", InputType.TYPE_CLASS_TEXT);
		phoneEdit = field(form, "手机号码", InputType.TYPE_CLASS_PHONE);
		idEdit = field(form, "身份证号码", InputType.TYPE_CLASS_TEXT);
		carEdit = field(form, "车厢号", InputType.TYPE_CLASS_NUMBER);
		seatEdit = field(form, "座位号", InputType.TYPE_CLASS_TEXT);
		contentEdit = field(form, "请描述您需要的帮助", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		submitButton = new Button(this);
		submitButton.setText("提交");
		submitButton.setOnClickListener(this);
		form.addView(submitButton);
		scrollView.addView(form);
		getSubContentView().addView(scrollView);
	}

	private EditText field(LinearLayout form, String hint, int inputType) {
		EditText edit = new EditText(this);
		edit.setHint(hint);
		edit.setInputType(inputType);
		form.addView(edit);
		return edit;
	}

	@Override
	public int subContentViewId() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		if (v != submitButton) {
			super.onClick(v);
			return;
		}
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) {
			MainApplication.showToast(R.drawable.qjts_03, "请填写姓名和求助内容");
			return;
		}
		if (!DialogUtils.isPhoneNumber(phone)) {
			MainApplication.showToast(R.drawable.qjts_03, "手机号码有误");
			return;
		}
		submitButton.setEnabled(false);
		new TrainHelpRequest(name, phone, "1", idEdit.getText().toString().trim(), "1",
				carEdit.getText().toString().trim(), seatEdit.getText().toString().trim(), content,
				WifiConnectReceiver.getTrainNumber()).sendRequest(new HttpResponse<GsonResponseObject.TrainHelpResp>() {
			@Override
			public void onSuccess(GsonResponseObject.TrainHelpResp data) {
				handler.obtainMessage(MSG_HELP, data).sendToTarget();
			}

			@Override
			public void onException(LKException exception) {
				handler.obtainMessage(MSG_HELP).sendToTarget();
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_HELP) {
			GsonResponseObject.TrainHelpResp resp = (GsonResponseObject.TrainHelpResp) msg.obj;
			if (resp != null && "0".equals(resp.status)) {
				MainApplication.showToast(R.drawable.qjts_01, "提交成功，乘务人员将尽快与您联系");
				finish();
			} else {
				submitButton.setEnabled(true);
				MainApplication.showToast(R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
		}
		return false;
	}
}
