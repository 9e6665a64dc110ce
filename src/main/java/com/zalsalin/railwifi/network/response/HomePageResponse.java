package com.zalsalin.railwifi.network.response;

import com.zalsalin.gamecenter.model.http.callback.ExceptionCallback;
import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * Callback typed to HomePageResp; implementers must also implement whatever ExceptionCallback declares.
 */
public interface HomePageResponse extends ExceptionCallback{
	void onSuccess(GsonResponseObject.HomePageResp resp);
}
