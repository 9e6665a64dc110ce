/*
 * Restyles the news tab strip after the base listener has run: it sets the tab background colour,
 * hides the indicator by giving it zero height, and sets two tab text sizes and two text colours.
 */
package com.talbevan.ttcloud.sdk.listener;

import android.app.Activity;

import com.talbevan.ttcloud.api.NewsView;
import com.talbevan.ttcloud.api.SimpleMultiPurposeListener;
import com.talbevan.ttcloud.sdk.R;

public class MySimpleMultiPurposeListener extends SimpleMultiPurposeListener {
    @Override
    public void onGetNews(Activity activity, NewsView view) {
        // The super call runs first, so every setting below overrides whatever it applied.
        super.onGetNews(activity, view);
        view.setTabBackground(activity.getResources().getColor(R.color.tsd_color_00000000));
        view.setTabIndicatorHeight(0);
        view.setTabTextSize(16.5f,19f);
        view.setTabTextColors(activity.getResources().getColor(R.color.black),
                activity.getResources().getColor(R.color.news_tilte_select_color));
    }
}
