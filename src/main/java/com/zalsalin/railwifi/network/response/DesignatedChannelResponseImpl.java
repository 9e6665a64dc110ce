/*
 * Caches a designated-channel reply, serialized whole to JSON, in its own preferences file;
 * failures are ignored.
 */
package com.zalsalin.railwifi.network.response;

import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.PreferenceUtils;
import com.google.gson.Gson;

/**
 * 指定频道列表
 */
public class DesignatedChannelResponseImpl implements HttpResponse<GsonResponseObject.DesignatedChannelResp>{

	@Override
	public void onException(LKException exception) {
	}


	@Override
	public void onSuccess(GsonResponseObject.DesignatedChannelResp resp) {
		// Each success overwrites the single stored key, so only the latest reply is kept.
		PreferenceUtils.saveString("share_design_channel_key", new Gson().toJson(resp),"share_design_channel_file",MainApplication.getAppContext());
	}

}
