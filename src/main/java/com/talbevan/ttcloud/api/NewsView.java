/*
 * Display contract for a news screen in three groups: a banner that receives either a NewsBanner
 * list or a failure, a tab layout styled by size, mode, colors, indicator, spacing, item count and
 * text appearance and then built from a Config list, and tip texts for success, failure and empty
 * results, plus hooks to add a custom View and show a retry state.
 */
package com.talbevan.ttcloud.api;

import ai.talbevan.data.domain.Config;

import android.view.View;

import com.talbevan.ttcloud.sdk.data.NewsBanner;

import java.util.List;

public interface NewsView {
    /**
     * BannerView
     */
    void loadBannerSuccess(List<NewsBanner> newsBanners);

    void loadBannerFailed();

    /**
     * TabLayout
     */
    void hideTabLayout();

    void setTabLayoutHeight(int height);

    void setTabLayout_MODE_FIXED();

    void setTabBackground(int color);

    void setTabIndicatorColor(int color);

    void setTabIndicatorHeight(int height);

    void setTabLayoutMaxItemCount(int count);

    void setTabSpace(int space);

    void setTabTextSize(float textSize, float textSelectSize);

    void setTabTextColors(int unSelectedColor, int selectedColor);

    void setTabTextSelectColor(int color);

    void renderTabLayout(List<Config> list);

    void setTabTextAppearance(int resId);

    /**
     * Tip
     */
    void setTextTipSuccess(String successText,String failText);

    void setTextTipFail(String text);

    void setTextTipEmpty(String text);

    void setTipBackground(int color);

    void addCustomView(View view);

    void showRetry();
}
