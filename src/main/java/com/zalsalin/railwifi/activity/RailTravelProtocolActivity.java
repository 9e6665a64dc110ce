/*
 * Shows a payment user service agreement screen. onCreate hides the right title button, sets a
 * fixed title and styles the protocol TextView, then starts a background thread running
 * ProtocolLoader with this activity. A double click scrolls the protocol ScrollView smoothly back
 * to the top.
 */
package com.zalsalin.railwifi.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

public class RailTravelProtocolActivity extends TitleRootActivity{
	TextView protocolText;

	@Override
	public boolean handleMessage(Message msg)
	{
		// Returns false for every message because this screen handles none itself.
		return false;
	}

	@Override
	public int subContentViewId()
	{
		return R.layout.activity_rail_travel_protocol;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.hideRightButton();
		this.setTitleText("铁旅联盟在线支付用户服务协议");

		// The TextView is looked up and styled before the thread starts, so protocolText is
		// already assigned when the thread runs.
		initProtocolView();

		Thread thread = new Thread(new ProtocolLoader(this));
		thread.start();
	}
	
	private void initProtocolView(){
		this.protocolText = (TextView)this.findViewById(R.id.tv_protocol);
		ViewUtils.setPaddingLeft(protocolText, 24);
		ViewUtils.setPaddingRight(protocolText, 24);
		ViewUtils.setPaddingTop(protocolText, 12);
		ViewUtils.setPaddingBottom(protocolText, 12);
		this.protocolText.setTextSize(30.0F);
	}

	public void onDoubleClick()
	{
		ScrollView scrollView = (ScrollView)this.findViewById(R.id.sv_protocol_view);
  
        // Scrolling to x 0, y 0 brings the view back to the start of the text.
        scrollView.smoothScrollTo(0, 0); 
	}
}
