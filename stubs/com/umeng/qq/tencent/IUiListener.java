// Stand-in for the QQ SDK's IUiListener (as bundled with Umeng share)
package com.umeng.qq.tencent;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
