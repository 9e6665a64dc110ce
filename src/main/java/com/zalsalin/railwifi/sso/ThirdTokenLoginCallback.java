package com.zalsalin.railwifi.sso;

import com.zalsalin.railwifi.network.GsonResponseObject;

/** Reply of the sign-in screen's request, handled as message -1170925. */
class ThirdTokenLoginCallback extends SSOReplyCallback<GsonResponseObject.ThridLoginResp> {

	ThirdTokenLoginCallback(SSOAuthActivity activity) {
		super(activity, -1170925, GsonResponseObject.ThridLoginResp.class);
	}
}
