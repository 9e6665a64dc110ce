/*
 * Shows the registration agreement: sets up the title bar, finds the text view for the agreement
 * body and starts a background thread running ProtocolLoader with this activity.
 */
package com.zalsalin.railwifi.activity.securityaccount;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.TitleRootActivity;

public class RegisterProtocolActivity extends TitleRootActivity{
	
	TextView protocolView; //协议详细内容

	@Override
	public int subContentViewId() {
		return R.layout.activity_register_protocol;
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		// Messages are not handled here; each returns false.
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("注册协议");
		setTitleTextColor(-12829636);
		setTitleBarColor(-1118482);
		hideRightButton();
		protocolView = (TextView)findViewById(R.id.tv_protocol);
		new Thread(new ProtocolLoader(this)).start();
	}

}
