/*
 * Serializable holder of an app id and an int style, so it can travel as an Intent or Bundle
 * extra; each setter returns the object itself, so calls can be chained.
 */
package com.talbevan.ttcloud.api;

import java.io.Serializable;

public class NewsListConfig implements Serializable {
    private String mAppId;
    /**
     * Stays 0 when setStyle is never called, a value distinct from STYLE_MP4_VIDEO_LIST.
     */
    private int mStyle;

    public static final int STYLE_MP4_VIDEO_LIST = 1;

    public NewsListConfig setAppId(String appId) {
        mAppId = appId;
        return this;
    }

    public NewsListConfig setStyle(int style) {
        mStyle = style;
        return this;
    }

    public String getAppId() {
        return mAppId;
    }

    public int getStyle() {
        return mStyle;
    }
}
