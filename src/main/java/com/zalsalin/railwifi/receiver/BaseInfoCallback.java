package com.zalsalin.railwifi.receiver;

import android.text.TextUtils;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

import de.greenrobot.event.EventBus;

/**
 * Reply of the base-info request: a train number means the train's Wi-Fi. On the change to it the
 * SSID and the train info are kept and NET_RAILWIFI is posted; otherwise they are cleared and
 * NET_OTHERS is posted.
 */
class BaseInfoCallback implements HttpResponse<GsonResponseObject.BaseInfoResp> {

	@Override
	public void onSuccess(GsonResponseObject.BaseInfoResp resp) {
		if (resp != null && "0".equals(resp.status) && !TextUtils.isEmpty(resp.train_num)) {
			boolean changed = !WifiConnectReceiver.hasConnectedSsid();
			WifiConnectReceiver.railwifiInfo = resp;
			WifiConnectReceiver.lastSsid = TextUtils.isEmpty(resp.ssid) ? resp.train_num : resp.ssid;
			WifiConnectReceiver.setConnectedSsid(WifiConnectReceiver.lastSsid);
			if (changed) {
				EventBus.getDefault().post(NetworkEvent.NET_RAILWIFI);
			}
		} else {
			NetworkStateTask.leaveRailwifi();
		}
	}

	@Override
	public void onException(LKException e) {
		NetworkStateTask.leaveRailwifi();
	}
}
