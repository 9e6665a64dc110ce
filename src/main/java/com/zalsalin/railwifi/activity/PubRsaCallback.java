package com.zalsalin.railwifi.activity;

import android.text.TextUtils;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.utils.CryptoUtils;

/**
 * Answer of PubRsaRequest: the server's current RSA public key (and its version) replaces the stored one.
 */
class PubRsaCallback implements HttpResponse<GsonResponseObject.PubRsaResp> {

	@Override
	public void onSuccess(GsonResponseObject.PubRsaResp resp) {
		if (resp != null && "0".equals(resp.status) && !TextUtils.isEmpty(resp.rsap)) {
			CryptoUtils.savePublicKey(resp.rsav, resp.rsap);
		}
	}

	@Override
	public void onException(LKException exception) {
	}
}
