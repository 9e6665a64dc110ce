package com.zalsalin.gamecenter.model.http.callback;

import com.zalsalin.gamecenter.model.exception.LKException;

/** Receives the error of a request. */
public interface ExceptionCallback {

	void onException(LKException exception);
}
