package com.zalsalin.railwifi.activity;

import android.content.Context;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.event.MaskEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

import de.greenrobot.event.EventBus;

/**
 * Answer of OnMsgRequest: unread messages set the "NewMsg" mark and show the red dot.
 */
class OnMsgCallback implements HttpResponse<GsonResponseObject.OnMsgResp> {

	@Override
	public void onSuccess(GsonResponseObject.OnMsgResp resp) {
		if (resp != null && "0".equals(resp.status) && resp.list != null && resp.list.length > 0) {
			MainApplication.getAppContext().getSharedPreferences("NewMsg", Context.MODE_PRIVATE).edit()
					.putBoolean("hasMask", true).commit();
			EventBus.getDefault().post(MaskEvent.SHOW_MASK);
		}
	}

	@Override
	public void onException(LKException exception) {
	}
}
