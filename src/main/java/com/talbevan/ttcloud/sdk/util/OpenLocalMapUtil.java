package com.talbevan.ttcloud.sdk.util;

/**
 * Whether the Gaode (Amap) or Baidu map app is installed.
 */
public class OpenLocalMapUtil {

    public static boolean isGdMapInstalled() {
        return ThirdCheckUtil.isInstalled(ContextHolder.getContext(), "com.autonavi.minimap");
    }

    public static boolean isBaiduMapInstalled() {
        return ThirdCheckUtil.isInstalled(ContextHolder.getContext(), "com.baidu.BaiduMap");
    }
}
