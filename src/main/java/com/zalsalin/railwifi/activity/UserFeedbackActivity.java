/*
 * Lets the user send feedback text and a phone number to the server, or jump to an external chat
 * app. initViews sizes and styles the form and attaches a TextCountWatcher that shows a live
 * character count under the message box. Pressing the report view requires at least one of message
 * or phone to be filled. It then sends a FeedBackRequest with type '1', an empty QQ value and the
 * connected Wi-Fi SSID. The reply comes back through handleMessage, which shows a toast and closes
 * the screen on success. StatisticsUtils opens a 'feedback' page session in onCreate and closes it
 * in onDestroy.
 */
package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.FeedBackRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

/**
 * 设置类->意见反馈
 *
 */
public class UserFeedbackActivity extends TitleRootActivity {
	/**
	 * Both fields are read and trimmed only when the report view is clicked.
	 */
	private EditText msgEdit = null;
	private EditText phoneEdit = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
		
		setLeftButtonBackground(R.drawable.p_wo_fhj);
		setTitleBarColor(0xffffffff);
		setTitleText("意见反馈");
		hideRightButton();
		
		// Paired with onPageEnd in onDestroy; both must use the same 'feedback' name for the page
		// session to match.
		StatisticsUtils.onPageStart(this, "feedback");
	}
	
	private void initViews() {
		//顶部分割线
		View line0 = findViewById(R.id.v_line1);
		ViewUtils.setHeight(line0, 1);
		ViewUtils.setMarginBottom(line0, 18);
		
		//输入框父view
		RelativeLayout inputLayout = (RelativeLayout) findViewById(R.id.rlyt_enter_msg);
		ViewUtils.setHeight(inputLayout, 216);
		
		msgEdit = (EditText) findViewById(R.id.et_msg);
		ViewUtils.setHeight(msgEdit, 216);
		
		// Builds the box outline in code: 6 dp corner radius, white fill and a 1 dp grey stroke,
		// converted to pixels with DensityUtils.dip2px.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(DensityUtils.dip2px(this, 6.0F));
		drawable.setColor(0xffffffff);
		drawable.setStroke(DensityUtils.dip2px(this, 1.0F), 0xffbebebe);
		msgEdit.setBackgroundDrawable(drawable);
		
		ViewUtils.setTextSize(msgEdit, 28);
		ViewUtils.setPadding(msgEdit, 18, 20, 18, 18);
		ViewUtils.setMarginLeft(msgEdit, 18);
		ViewUtils.setMarginTop(msgEdit, 18);
		ViewUtils.setMarginRight(msgEdit, 18);
		
		// Input Count Tip
		TextView countTip = (TextView) findViewById(R.id.tv_tip_count);
		ViewUtils.setTextSize(countTip, 20);
		ViewUtils.setMarginBottom(countTip, 18);
		ViewUtils.setMarginRight(countTip, 36);
		// Keeps countTip in step with every edit of msgEdit.
		msgEdit.addTextChangedListener(new TextCountWatcher(countTip));
		
		//输入手机号
		LinearLayout phoneTitleLayout = (LinearLayout) findViewById(R.id.llyt_enter_phone);
		ViewUtils.setHeight(phoneTitleLayout, 96);
		
		TextView phoneTitle = (TextView) findViewById(R.id.tv_phone_title);
		ViewUtils.setMarginLeft(phoneTitle, 18);
		
		phoneEdit = (EditText) findViewById(R.id.et_enter_phone);
		ViewUtils.setTextSize(phoneEdit, 28);
		
		//分隔行
		View line1 = findViewById(R.id.v_line2);
		ViewUtils.setHeight(line1, 1);
		ViewUtils.setMarginBottom(line1, 18);
		
		//QQ联系
		RelativeLayout qqLayout = (RelativeLayout) findViewById(R.id.llyt_enter_qq);
		ViewUtils.setHeight(qqLayout, 96);
		// The row, its title and its arrow all open the chat, so a tap anywhere on the row works;
		// onClick lists all three ids.
		qqLayout.setOnClickListener(this);
		
		TextView qqtitle = (TextView) findViewById(R.id.tv_qq_title);
		ViewUtils.setMarginLeft(qqtitle, 18);
		qqtitle.setOnClickListener(this);
		
		ImageView rightView = (ImageView) findViewById(R.id.iv_right);
		ViewUtils.setMarginRight(rightView, 18);
		rightView.setOnClickListener(this);
		
		//分隔行
		View line2 = findViewById(R.id.v_line3);
		ViewUtils.setHeight(line2, 1);
		ViewUtils.setMarginBottom(line2, 18);
		
		//邮箱
		LinearLayout emailLayout = (LinearLayout) findViewById(R.id.llyt_enter_email);
		ViewUtils.setHeight(emailLayout, 96);
		
		TextView emailTitle = (TextView) findViewById(R.id.tv_email_title);
		ViewUtils.setMarginLeft(emailTitle, 18);
		
		//分隔行
		View line3 = findViewById(R.id.v_line4);
		ViewUtils.setHeight(line3, 1);
		ViewUtils.setMarginBottom(line3, 18);
		
		//提交
		TextView reportBtn = (TextView) findViewById(R.id.tv_report);
		ViewUtils.setTextSize(reportBtn, 30);
		ViewUtils.setHeight(reportBtn, 80);
		reportBtn.setOnClickListener(this);
	}
	
	//启动QQ聊天页面
	public boolean openQqChat() {
        Intent intent = new Intent();
        // The intent names no component, so Android picks the target app from the URI's scheme
        // alone.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DQQ_KEY_PLACEHOLDER"));
        boolean success = false;
        // 无法打开QQ客户端时startActivity会抛出异常
        try {
            startActivity(intent);
            success = true;
        } catch (Exception e) {
        	success = false;
            MainApplication.showToast(R.drawable.qjts_03, "请先安装QQ客户端");
        }
        
        return success;
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.iv_right:
		case R.id.llyt_enter_qq:
		case R.id.tv_qq_title:
			// The boolean result is not used here.
			openQqChat();
			break;
			
		case R.id.tv_report: 
			String suggestion = msgEdit.getText().toString().trim();
			String phone = phoneEdit.getText().toString().trim();
			
			//校验
			if (TextUtils.isEmpty(suggestion) && TextUtils.isEmpty(phone)) {
				MainApplication.showToast(R.drawable.qjts_03, "请至少填写一项");
				break;
			}
			
			// When no SSID is known, the literal text 'NULL' is sent, not a null reference.
			String ssid = "NULL";
			if (WifiConnectReceiver.hasConnectedSsid()) {
				ssid = WifiConnectReceiver.getConnectedSsid();
			}
			//提交
			sendFeedback("1", "", suggestion, phone, ssid);
			break;
		}
		
		// Runs for every click, after the switch.
		super.onClick(v);
	}
	
	/**
	 * 向服务器提交建议
	 * @param type 反馈类型
	 * @param qq qq号码
	 * @param suggestion 用户建议
	 * @param phone 手机号码
	 * @param apmac wifi的SSID
	 */
	private void sendFeedback(String type, String qq, String suggestion,
			String phone, String apmac) {
		FeedBackRequest req = new FeedBackRequest(type, qq, suggestion, phone, apmac);
		req.sendRequest(new FeedbackResponseListener(this));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		// Status '0' shows a success toast and closes; any other status shows a failure toast and
		// keeps the form so the user can retry. A null obj or response does nothing.
		case -1171152:
			if (msg.obj != null) {
				GsonResponseObject.feedBackResp resp = (GsonResponseObject.feedBackResp) msg.obj;
				if (resp != null) {
					if ("0".equals(resp.status)) {
						MainApplication.showToast(R.drawable.qjts_01, "反馈已发送");
						finish();
					} else {
						MainApplication.showToast(R.drawable.qjts_02, "反馈失败，请稍后重试");
					}
				}
			}
			break;
		}
		
		return false;
	}
	
	@Override
	public int subContentViewId() {
		return R.layout.activity_feed_back;
	}

	
	/**
	 * Shows 'typed/1000' in a TextView on each change; for example, 25 characters shows '25/1000'.
	 */
	private class TextCountWatcher implements TextWatcher {

		private TextView countView = null;
		
		public TextCountWatcher(TextView view) {
			countView = view;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (countView != null) {
				
				int totalCount = 1000;
				
				int inputCount = 0;
				// Empty or null text leaves the count at 0.
				if (!TextUtils.isEmpty(s)) {
					inputCount = s.length();
				}
				
				String inputInfo = String.valueOf(inputCount) 
						+ "/" + String.valueOf(totalCount);
				
				countView.setText(inputInfo);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the page session opened in onCreate.
		StatisticsUtils.onPageEnd(this, "feedback");
	}
	
}
