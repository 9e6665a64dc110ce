package com.zalsalin.railwifi.sso;

import com.zalsalin.railwifi.network.GsonResponseObject;

/** Reply of the sign-in screen's request, handled as message -1170926. */
class PasswordLoginCallback extends SSOReplyCallback<GsonResponseObject.ThridLoginResp> {

	PasswordLoginCallback(SSOAuthActivity activity) {
		super(activity, -1170926, GsonResponseObject.ThridLoginResp.class);
	}
}
