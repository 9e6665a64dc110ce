/*
 * Callback receiving a parsed reply of type T; failures arrive through ExceptionCallback.
 */
package com.zalsalin.railwifi.network.response;

import com.zalsalin.gamecenter.model.http.callback.ExceptionCallback;

public interface HttpResponse<T> extends ExceptionCallback {
	void onSuccess(T data);
}
