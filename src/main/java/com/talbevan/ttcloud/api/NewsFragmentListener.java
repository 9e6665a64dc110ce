/*
 * Listener contract that hands the host a RefreshLayout, an Activity with its NewsView, the
 * articles of a refresh, and custom clicks as an int type plus an untyped Object.
 */
package com.talbevan.ttcloud.api;

import ai.talbevan.data.domain.Article;

import android.app.Activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public interface NewsFragmentListener {
    void getRefreshLayout(RefreshLayout refreshLayout);

    void getNewsView(Activity activity, NewsView newsView);

    void onRefresh(List<Article> articles);

    void onCustomItemClick(int type, Object obj);
}
