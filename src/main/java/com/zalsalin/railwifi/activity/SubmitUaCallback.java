package com.zalsalin.railwifi.activity;

import android.content.Context;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.BaseOKHttpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Answer of SubmitUaRequest. For MainActivity it stores the equipment id; the login and register screens get it on its Handler
 * (-1171104), which stores it and resumes the request that waited for it.
 */
class SubmitUaCallback implements HttpResponse<GsonResponseObject.uaResponse> {
	private MainActivity mainActivity;
	private TitleRootActivity loginActivity;

	SubmitUaCallback(MainActivity activity) {
		this.mainActivity = activity;
	}

	SubmitUaCallback(UserLoginActivity activity) {
		this.loginActivity = activity;
	}

	SubmitUaCallback(UserRegisterActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void onSuccess(GsonResponseObject.uaResponse resp) {
		if (loginActivity != null) {
			loginActivity.handler.obtainMessage(-1171104, resp).sendToTarget();
		} else if (resp != null && "0".equals(resp.status) && resp.equipmentid != null && resp.equipmentid.length() > 0) {
			mainActivity.getSharedPreferences("equipmentid", Context.MODE_PRIVATE).edit()
					.putString("equipmentid", resp.equipmentid).commit();
			MainActivity.equipmentId = resp.equipmentid;
		}
	}

	@Override
	public void onException(LKException exception) {
		if (loginActivity != null) {
			loginActivity.handler.obtainMessage(-1171104, BaseOKHttpRequest.errorReply(exception, GsonResponseObject.uaResponse.class)).sendToTarget();
		}
	}
}
