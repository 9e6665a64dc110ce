// Stand-in for the NetEase NIM SDK (not served): a listener the in-memory IM service calls back
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
