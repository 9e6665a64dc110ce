// Stand-in for the NetEase NIM SDK (not served): the result of one request to the in-memory IM service
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
