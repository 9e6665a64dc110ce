package com.zalsalin.railwifi.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Callback of BaseActivity's channel Handler; no message is sent to it, so none is consumed.
 */
class ChannelHandlerCallback implements Handler.Callback {
	private final BaseActivity activity;

	ChannelHandlerCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
