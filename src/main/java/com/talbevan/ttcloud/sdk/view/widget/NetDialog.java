/*
 * A CommonDialog that warns the user that watching video off Wi-Fi uses mobile data; it hides the
 * title, and its negative button just closes the dialog.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class NetDialog extends CommonDialog {

	public NetDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The message is set before super.onCreate runs.
		setMessage("当前不是Wi-Fi网络环境，观看视频会消耗您的手机流量。");
		super.onCreate(savedInstanceState);
		setNoOnclickListener(null, new onNoOnclickListener() {
			@Override
			public void onNoClick() {
				dismiss();
			}
		});
		// titleTv is read after super.onCreate.
		titleTv.setVisibility(View.GONE);
	}
}
