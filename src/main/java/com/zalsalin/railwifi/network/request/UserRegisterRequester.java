package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.Md5Utils;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.CryptoUtils;
import com.zalsalin.statistics.util.PreferenceUtils;

public class UserRegisterRequester extends BaseOKHttpRequest {

	public final String URL = "/rw/v2/userregister.html";
	
	private GsonRequestObject.ReqUserRegister request;

	public UserRegisterRequester(String pid,String phone, String password, 
			String security_code, String uuid,String sex, String nick_name,
			String account, String hometown, String contacts_card,
			GsonRequestObject.UserAddress[] address, GsonRequestObject.UserFavourite[] list,String equipmentid) {
		
		request = new GsonRequestObject.ReqUserRegister();
		
		// Encrypt with the AES key when one is available, otherwise send the MD5 of the password
		String AESKey = CryptoUtils.getKey();
		if(!TextUtils.isEmpty(AESKey)){
			request.phone = CryptoUtils.encrypt(phone, AESKey);
			request.password = CryptoUtils.encrypt(password, AESKey);
		}else{
			request.phone = phone;
			request.password = Md5Utils.md5(password);
		}
		
		String macStr = NetworkUtils.getMacAddress();
		if(TextUtils.isEmpty(macStr)){
			macStr = PreferenceUtils.getString(MainApplication.getAppContext(), "r_phone_mac", "");
		}
		request.mac = macStr;
		request.pid = pid;
		request.security_code = security_code;
		request.uuid = uuid;
		request.sex = sex;
		request.nick_name = nick_name;
		request.account = account;
		request.hometown = hometown;
		request.contacts_card = contacts_card;
		request.address = address;
		request.list = list;
		request.equipmentid = equipmentid;
		
		request.rsav = CryptoUtils.getRsav();
	}
	
	@Override
	public String initURL() {
		return URL;
	}

	@Override
	public Object requestObj() {
		return this.request;
	}

	@Override
	public int environment() {
		return 1;
	}

	@Override
	public void sendRequest(HttpResponse listener) {
		buildRequest(new LKHttpRequestLister<GsonResponseObject.UserRegisterResp>(listener,
				GsonResponseObject.UserRegisterResp.class));
	}

	@Override
	protected boolean needProcessed() {
		return true;
	}
}
