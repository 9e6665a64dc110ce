package com.zalsalin.railwifi.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalsalin.railwifi.network.GsonResponseObject;

/** Base-info reply after joining an open Wi-Fi: on a train's Wi-Fi the app is brought up. */
class WifiMessageHandler implements Handler.Callback {

	private final WifiStateReceiver receiver;
	private final Context context;

	WifiMessageHandler(WifiStateReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == -1171135 && msg.obj != null) {
			GsonResponseObject.BaseInfoResp resp = (GsonResponseObject.BaseInfoResp) msg.obj;
			if ("0".equals(resp.status) && !TextUtils.isEmpty(resp.train_num)) {
				WifiStateReceiver.autoLaunchWifi(context);
			}
		}
		return false;
	}
}
