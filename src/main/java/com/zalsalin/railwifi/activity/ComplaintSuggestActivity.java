package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.ComplaintRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;

/**
 * Complaints and suggestions about the train's service (from the train service screen): name, phone, kind
 * (complaint "1", suggestion "2") and text go to the crew with ComplaintRequest and the train number.
 */
public class ComplaintSuggestActivity extends TitleRootActivity {

	private static final int MSG_SENT = 1;

	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText contentEdit;
	private RadioButton complaintButton;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("投诉建议");
		hideRightButton();

		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		form.setPadding(padding, padding, padding, padding);
		RadioGroup kinds = new RadioGroup(this);
		kinds.setOrientation(RadioGroup.HORIZONTAL);
		complaintButton = new RadioButton(this);
		complaintButton.setText("投诉");
		complaintButton.setId(View.generateViewId());
		RadioButton suggestionButton = new RadioButton(this);
		suggestionButton.setText("建议");
		suggestionButton.setId(View.generateViewId());
		kinds.addView(complaintButton);
		kinds.addView(suggestionButton);
		kinds.check(suggestionButton.getId());
		form.addView(kinds);
		nameEdit = field(form, "姓名", InputType.TYPE_CLASS_TEXT);
		phoneEdit = field(form, "手机号码", InputType.TYPE_CLASS_PHONE);
		contentEdit = field(form, "请写下您的投诉或建议", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		contentEdit.setMinLines(4);
		submitButton = new Button(this);
		submitButton.setText("提交");
		submitButton.setOnClickListener(this);
		form.addView(submitButton);
		ScrollView scrollView = new ScrollView(this);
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
	public void onClick(View v) {
		if (v != submitButton) {
			super.onClick(v);
			return;
		}
		String content = contentEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			MainApplication.showToast(R.drawable.qjts_03, "请填写投诉或建议的内容");
			return;
		}
		if (!TextUtils.isEmpty(phone) && !DialogUtils.isPhoneNumber(phone)) {
			MainApplication.showToast(R.drawable.qjts_03, "手机号码有误");
			return;
		}
		submitButton.setEnabled(false);
		new ComplaintRequest(nameEdit.getText().toString().trim(), phone, complaintButton.isChecked() ? "1" : "2",
				content, WifiConnectReceiver.getTrainNumber()).sendRequest(new HttpResponse<GsonResponseObject.commonContent>() {
			@Override
			public void onSuccess(GsonResponseObject.commonContent data) {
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
		if (msg.what == MSG_SENT) {
			GsonResponseObject.commonContent resp = (GsonResponseObject.commonContent) msg.obj;
			if (resp != null && "0".equals(resp.status)) {
				MainApplication.showToast(R.drawable.qjts_01, "提交成功，感谢您的反馈");
				finish();
			} else {
				submitButton.setEnabled(true);
				MainApplication.showToast(R.drawable.qjts_02, "请求失败，请稍候再试！");
			}
		}
		return false;
	}

	@Override
	public int subContentViewId() {
		return 0;
	}
}
