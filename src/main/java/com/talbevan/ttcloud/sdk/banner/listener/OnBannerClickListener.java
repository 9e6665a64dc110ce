/*
 * Deprecated callback that reports a banner click by the clicked item's position.
 */
package com.talbevan.ttcloud.sdk.banner.listener;

/**
 * @des banner点击事件监听器
 */
@Deprecated
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
