package com.zalsalin.railwifi.sso;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.response.HttpResponse;

/** Hands a reply, also one with an error status, to the sign-in screen as Message{what, reply}. */
abstract class SSOReplyCallback<T> implements HttpResponse<T> {

	private final Handler handler;
	private final int what;
	private final Class<T> replyClass;

	SSOReplyCallback(SSOAuthActivity activity, int what, Class<T> replyClass) {
		this.handler = new Handler(Looper.getMainLooper(), activity);
		this.what = what;
		this.replyClass = replyClass;
	}

	@Override
	public void onSuccess(T data) {
		handler.obtainMessage(what, data).sendToTarget();
	}

	@Override
	public void onException(LKException e) {
		Object reply = e.getJson() == null ? null : new Gson().fromJson(e.getJson().toString(), replyClass);
		handler.obtainMessage(what, reply).sendToTarget();
	}
}
