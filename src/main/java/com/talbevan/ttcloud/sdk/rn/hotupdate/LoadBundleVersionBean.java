/*
 * Records where the React Native bundle is loaded from: by default assets with an empty version,
 * or a downloaded file once setFromNet stores the version and path.
 */
package com.talbevan.ttcloud.sdk.rn.hotupdate;

/**
 * 保存加载的Bundle版本一些信息
 */
public class LoadBundleVersionBean {
    /**
     * bundle加载来自于本地assets
     */
    static final int FROM_TYPE_ASSETS = 0;
    /**
     * bundle加载来自于网络下载的本地文件
     */
    static final int FROM_TYPE_NET = 1;

    /**
     * 本地的bundle文件路径
     */
    public String localFilePath;

    /**
     * bundle加载来源
     */
    int fromType = FROM_TYPE_ASSETS;

    String version = "";

    void setFromNet(String version, String filePath) {
        fromType = FROM_TYPE_NET;
        this.version = version;
        localFilePath = filePath;
    }

    public boolean isFromNet() {
        return fromType == FROM_TYPE_NET;
    }
}
