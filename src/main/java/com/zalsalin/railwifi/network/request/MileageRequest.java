/*
 * Asks for mileage on a train and parses the reply as MileageResp. The train number, userid and
 * uuid are sent exactly as the caller gives them.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;

import org.json.JSONObject;

public class MileageRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/mileage.html";
	private GsonRequestObject.ReqMileage request;

	public MileageRequest(String train_num, String userid, String uuid) {
		request = new GsonRequestObject.ReqMileage();
		request.train_num = train_num;
		// Unlike most requests here, the userid comes from the caller rather than from Requester.
		request.userid = userid;
		request.uuid = uuid;
	}

		@Override
	public String initURL() {
		return URL;
	}

		@Override
		public Object requestObj() {
			return request;
		}

		@Override
		public int environment() {
			return 1;
		}

		@Override
		public void sendRequest(HttpResponse response) {
			buildRequest(new LKHttpRequestLister<GsonResponseObject.MileageResp>(response, GsonResponseObject.MileageResp.class));
	}
	

	@Override
	protected boolean needProcessed() {
		return true;
	}

	/**
	 * A reply passes only when it holds a non-empty status string. If the key is missing,
	 * getString throws, the catch leaves status empty, and the method returns false.
	 */
	@Override
	public boolean isRspOK(JSONObject jsonRsp) {
		String status = "";
		try {
			status = jsonRsp.getString("status");
		} catch (Exception e) {
		}
		return TextUtils.isEmpty(status) == false;
	}
}
