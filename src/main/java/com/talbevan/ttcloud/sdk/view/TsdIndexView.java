/*
 * Loading view for an index screen that selects a pager page by type, sets the title, exposes its
 * news fragment and applies a theme.
 */
package com.talbevan.ttcloud.sdk.view;

import com.talbevan.ttcloud.sdk.view.fragment.NewsFragment;

public interface TsdIndexView extends LoadDataView {

    void setViewPagerItem(int type);

    void renderTitle(String title);
    NewsFragment getFragment();
    void initThemeNight(int theme);
    void refreshFragment(int theme);
}
