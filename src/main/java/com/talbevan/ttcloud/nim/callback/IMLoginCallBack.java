/*
 * Reports IM login success, a failure code, or an exception message.
 */
package com.talbevan.ttcloud.nim.callback;

public interface IMLoginCallBack {
    void onSuccess();
    void onFail(int code);
    void onError(String exception);
}
