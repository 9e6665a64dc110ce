/*
 * Builds the v2 login body from the phone number, password, equipment id, login type and pid, then
 * sends it with LoginResp as the reply type. It also adds the device MAC, the device id from Info
 * and the rsav value.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.push.common.tools.Info;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.Md5Utils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.CryptoUtils;
import com.zalsalin.statistics.util.PreferenceUtils;

public class LoginRequest extends BaseOKHttpRequest {
	public final String URL = "/rw/v2/login.html";
	private GsonRequestObject.ReqLoginV2 request;

	public LoginRequest(String phone, String password, String equipmentid,
			String login_type, String pid) {
		request = new GsonRequestObject.ReqLoginV2();
		String mac = NetworkUtils.getMacAddress();
		// An empty MAC from NetworkUtils falls back to the value saved under r_phone_mac, or an
		// empty string.
		if (TextUtils.isEmpty(mac)) {
			mac = PreferenceUtils.getString(MainApplication.getAppContext(),
					"r_phone_mac", "");
		}
		request.mac = mac;
		request.uuid = Info.getDevId(MainApplication.getAppContext());

		String key = CryptoUtils.getKey();
		// With a non-empty key, both the phone number and the password are encrypted. With no key,
		// the phone number goes as given and only the password is replaced by its MD5 hash, so the
		// password is never sent as typed.
		if (!TextUtils.isEmpty(key)) {
			request.phone = CryptoUtils.encrypt(phone, key);
			request.password = CryptoUtils.encrypt(password, key);
		} else {
			request.phone = phone;
			request.password = Md5Utils.md5(password);
		}

		request.equipmentid = equipmentid;
		request.login_type = login_type;
		request.pid = pid;
		request.rsav = CryptoUtils.getRsav();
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

		buildRequest(new LKHttpRequestLister<GsonResponseObject.LoginResp>(
				response, GsonResponseObject.LoginResp.class));

	}

	@Override
	protected boolean needProcessed() {
		return true;
	}

}
