package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.SurveyListRequest;
import com.zalsalin.railwifi.network.request.SurveyRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * The satisfaction survey of the train (from the train service screen): the points of the train's survey
 * (SurveyListRequest) to tick, name and phone; the ticked points' ids, comma separated, go back with SurveyRequest.
 */
public class SatisfactionSurveyActivity extends TitleRootActivity {

	private static final int MSG_LIST = 1;
	private static final int MSG_SENT = 2;

	private LinearLayout itemsLayout;
	private final List<CheckBox> boxes = new ArrayList<CheckBox>();
	private final List<String> ids = new ArrayList<String>();
	private EditText nameEdit;
	private EditText phoneEdit;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("满意度调查");
		hideRightButton();

		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		form.setPadding(padding, padding, padding, padding);
		TextView intro = new TextView(this);
		intro.setText("请勾选您满意的服务项目");
		form.addView(intro);
		itemsLayout = new LinearLayout(this);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		form.addView(itemsLayout);
		nameEdit = new EditText(this);
		nameEdit.setHint("姓名");
		form.addView(nameEdit);
		phoneEdit = new EditText(this);
		phoneEdit.setHint("手机号码");
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		form.addView(phoneEdit);
		submitButton = new Button(this);
		submitButton.setText("提交");
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(this);
		form.addView(submitButton);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(form);
		getSubContentView().addView(scrollView);

		new SurveyListRequest(WifiConnectReceiver.getTrainNumber()).sendRequest(
				new HttpResponse<GsonResponseObject.surveylistResp>() {
					@Override
					public void onSuccess(GsonResponseObject.surveylistResp data) {
						handler.obtainMessage(MSG_LIST, data).sendToTarget();
					}

					@Override
					public void onException(LKException exception) {
						handler.obtainMessage(MSG_LIST).sendToTarget();
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v != submitButton) {
			super.onClick(v);
			return;
		}
		String phone = phoneEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(phone) && !DialogUtils.isPhoneNumber(phone)) {
			MainApplication.showToast(R.drawable.qjts_03, "手机号码有误");
			return;
		}
		StringBuilder survey = new StringBuilder();
		for (int i = 0; i < boxes.size(); i++) {
			if (boxes.get(i).isChecked()) {
				if (survey.length() > 0) {
					survey.append(',');
				}
				survey.append(ids.get(i));
			}
		}
		if (survey.length() == 0) {
			MainApplication.showToast(R.drawable.qjts_03, "请至少勾选一项");
			return;
		}
		submitButton.setEnabled(false);
		new SurveyRequest(nameEdit.getText().toString().trim(), phone, WifiConnectReceiver.getTrainNumber(),
				survey.toString()).sendRequest(new HttpResponse<GsonResponseObject.surveyResp>() {
			@Override
			public void onSuccess(GsonResponseObject.surveyResp data) {
				handler.obtainMessage(MSG_SENT, data).sendToTarget();
			}

			@Override
			public void onException(LKException exception) {
				handler.obtainMessage(MSG_SENT).sendToTarget();
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_LIST: {
			GsonResponseObject.surveylistResp resp = (GsonResponseObject.surveylistResp) msg.obj;
			if (resp == null || !"0".equals(resp.status) || resp.surveylist == null) {
				showNotNet();
				break;
			}
			hideNotNet();
			itemsLayout.removeAllViews();
			boxes.clear();
			ids.clear();
			for (GsonResponseObject.surveySubElem item : resp.surveylist) {
				if (item == null) {
					continue;
				}
				CheckBox box = new CheckBox(this);
				box.setText(item.name);
				box.setChecked("1".equals(item.checked));
				itemsLayout.addView(box);
				boxes.add(box);
				ids.add(item.surveytypeid);
			}
			submitButton.setEnabled(!boxes.isEmpty());
			break;
		}
		case MSG_SENT: {
			GsonResponseObject.surveyResp resp = (GsonResponseObject.surveyResp) msg.obj;
			if (resp != null && "0".equals(resp.status)) {
				MainApplication.showToast(R.drawable.qjts_01, "提交成功，感谢您的参与");
				finish();
			} else {
				submitButton.setEnabled(true);
				MainApplication.showToast(R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
			break;
		}
		default:
			break;
		}
		return false;
	}

	@Override
	public int subContentViewId() {
		return 0;
	}
}
