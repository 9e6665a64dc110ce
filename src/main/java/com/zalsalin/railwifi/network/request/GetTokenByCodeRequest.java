/*
 * Assembles a token-by-code body from an encrypted phone number and password, the device MAC
 * address and a fixed type, and sends it with GetTokenByCodeResp as the reply type.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.CryptoUtils;
import com.zalsalin.statistics.util.PreferenceUtils;

public class GetTokenByCodeRequest extends BaseOKHttpRequest {
	public String URL = "/rw/v2/getTokenByCode.html";
	private GsonRequestObject.TokenByCodeReq request;
	
	public GetTokenByCodeRequest(String phone, String password, String pid, String customNo) {

		request = new GsonRequestObject.TokenByCodeReq();
		
		String mac = NetworkUtils.getMacAddress();
		// When NetworkUtils gives no MAC, the value saved under r_phone_mac in preferences is
		// used, or an empty string if none was saved.
		if(TextUtils.isEmpty(mac)){
			mac = PreferenceUtils.getString(MainApplication.getAppContext(), "r_phone_mac", "");	
		}
		
		String key = CryptoUtils.getKey();
		request.phone = CryptoUtils.encrypt(phone, key);
		request.password = CryptoUtils.encrypt(password, key);
		request.mac = mac;
		// The type is fixed at "2" for every instance built here.
		request.type = "2";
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.GetTokenByCodeResp>(
				response, GsonResponseObject.GetTokenByCodeResp.class));

	}

	@Override
	protected boolean needProcessed() {
		return true;
	}

}
