/*
 * Builds a recharge order of an amount to a phone number. When CryptoUtils holds a public key,
 * both values are encrypted with it; otherwise they go as plain strings. The key version is
 * attached in either case. Two constructors differ only in where the user id comes from.
 * sendRequest hands the body to the base class with a listener for RechargeResp.
 */
package com.zalsalin.railwifi.network.request;

import android.text.TextUtils;

import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.CryptoUtils;

public class RechargeRequest extends BaseOKHttpRequest{
	public final String URL = "/rw/recharge.html";
    private GsonRequestObject.ReqRecharge request = new GsonRequestObject.ReqRecharge();
    
    /**
     * Takes the user id from Requester at construction time.
     */
    public RechargeRequest(String money, String phone) {
        super();
        AppLogger2.log("RechargeRequest","phone="+phone+" ,money="+money);
        request.userid = Requester.getUserid();
       
        
        String pubkey = CryptoUtils.getPublicKey();
		// A null or empty key sends money and phone as given. A present key encrypts each value
		// separately with the same key. The server therefore sees one form or the other depending
		// on CryptoUtils state at construction.
		if(!TextUtils.isEmpty(pubkey)){
			request.money = CryptoUtils.encrypt(money, pubkey);
			request.phone = 	 CryptoUtils.encrypt(phone, pubkey);
			
		}else{
			request.money = money;
			request.phone = 		 phone;
		}
        
        // Set after either branch, so the version is present whether or not the values were
        // encrypted.
        request.rsav = CryptoUtils.getRsav();
        AppLogger2.log("RechargeRequest", "rsap="+pubkey);
        AppLogger2.log("RechargeRequest","request.userid="+request.userid+" ,request.rsav="+request.rsav);
        AppLogger2.log("RechargeRequest","request.phone="+request.phone+" ,request.money="+request.money);

    }
    /**
     * Same steps as the two-argument constructor, but the user id comes from the caller. This
     * allows the recharge to target an id other than the one Requester holds.
     */
    public RechargeRequest(String money, String phone, String userId) {
        super();
        AppLogger2.log("RechargeRequest","phone="+phone+" ,money="+money+" ,userid="+userId);
        request.userid = userId;
       
        
        String pubkey = CryptoUtils.getPublicKey();
		// Same rule as above: no key means plain money and phone; a key means each value is
		// encrypted with it.
		if(!TextUtils.isEmpty(pubkey)){
			request.money = CryptoUtils.encrypt(money, pubkey);
			request.phone = 	 CryptoUtils.encrypt(phone, pubkey);
			
		}else{
			request.money = money;
			request.phone = 		 phone;
		}
        
        request.rsav = CryptoUtils.getRsav();
        AppLogger2.log("RechargeRequest", "rsap="+pubkey);
        AppLogger2.log("RechargeRequest","request.rsav="+request.rsav);
        AppLogger2.log("RechargeRequest","request.phone="+request.phone+" ,request.money="+request.money+"request.userid="+request.userid);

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
    public void sendRequest(HttpResponse rsp) {
    	LKHttpRequestLister listener = new LKHttpRequestLister<GsonResponseObject.RechargeResp>(rsp, GsonResponseObject.RechargeResp.class);
        buildRequest(listener);
    }

    @Override
    protected boolean needProcessed() {
        return true;
    }
}
