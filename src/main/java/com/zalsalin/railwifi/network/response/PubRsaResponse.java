package com.zalsalin.railwifi.network.response;

import com.zalsalin.gamecenter.model.b.c.b_2;
import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * Callback typed to PubRsaResp; implementers must also implement whatever b_2 declares.
 */
public interface PubRsaResponse extends b_2 {
	void onSuccess(GsonResponseObject.PubRsaResp resp);
}
