package com.zalsalin.railwifi.sso;

import com.zalsalin.railwifi.network.GsonResponseObject;

/** Reply of the sign-in screen's request, handled as message -1170927. */
class PubRsaCallback extends SSOReplyCallback<GsonResponseObject.PubRsaResp> {

	PubRsaCallback(SSOAuthActivity activity) {
		super(activity, -1170927, GsonResponseObject.PubRsaResp.class);
	}
}
