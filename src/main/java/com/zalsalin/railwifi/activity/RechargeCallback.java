package com.zalsalin.railwifi.activity;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of the tip order (RechargeRequest), posted to the tip dialog's Handler as -1171113; a failure posts it
 * without obj.
 */
class RechargeCallback implements HttpResponse<GsonResponseObject.RechargeResp> {
	private final DaShangDialogActivity activity;

	RechargeCallback(DaShangDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GsonResponseObject.RechargeResp data) {
		activity.handler.obtainMessage(-1171113, data).sendToTarget();
	}

	@Override
	public void onException(LKException exception) {
		activity.handler.obtainMessage(-1171113).sendToTarget();
	}
}
