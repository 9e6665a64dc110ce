/*
 * Banner click callback, with the same method as OnBannerClickListener.
 */
package com.talbevan.ttcloud.sdk.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
