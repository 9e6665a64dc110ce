package com.zalsalin.railwifi.network.response;

import com.zalsalin.gamecenter.model.b.c.b_2;
import com.zalsalin.railwifi.network.GsonResponseObject;

/**
 * Callback typed to ChannelListResp; implementers must also implement whatever b_2 declares.
 */
public interface ChannelListResponse extends b_2{
	void onSuccess(GsonResponseObject.ChannelListResp resp);
}
