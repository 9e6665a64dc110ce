package com.talbevan.ttcloud.sdk.rn.view.surfacestatusview;

import java.io.Serializable;

/**
 * rn surface 的生命周期回调，由ReactNativeActivity注册并通知
 */
public interface SurfaceStatusListener extends Serializable {
    //资源启动完成
    void onBootResume();

    //页面可见
    void onResume();

    //页面不可见
    void onPause();
}
