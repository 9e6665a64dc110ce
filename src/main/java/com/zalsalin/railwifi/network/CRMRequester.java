package com.zalsalin.railwifi.network;

import android.os.Handler;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.request.SubmitUaRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;

/**
 * Version check: the device report's reply carries the update offer, handed to the handler as
 * Message{what = -32505854, obj = CRM_Object.versionCheckResponse}.
 */
public class CRMRequester {

	public static final int MSG_VERSION_CHECK = -32505854;

	public static void checkVersion(final Handler handler) {
		new SubmitUaRequest().sendRequest(new HttpResponse<GsonResponseObject.uaResponse>() {

			@Override
			public void onSuccess(GsonResponseObject.uaResponse resp) {
				CRM_Object.versionCheckResponse check = new CRM_Object.versionCheckResponse();
				check.type = resp.type;
				check.description = resp.description;
				check.path = resp.path;
				check.filesize = resp.filesize;
				check.versionnumber = resp.versionnumber;
				handler.obtainMessage(MSG_VERSION_CHECK, check).sendToTarget();
			}

			@Override
			public void onException(LKException e) {
				handler.obtainMessage(MSG_VERSION_CHECK, null).sendToTarget();
			}
		});
	}
}
