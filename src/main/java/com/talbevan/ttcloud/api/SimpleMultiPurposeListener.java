/*
 * No-op implementation of OnMultiPurposeListener: each of its four methods has an empty body, so a
 * subclass overrides only the events it needs.
 */
package com.talbevan.ttcloud.api;

import ai.talbevan.data.domain.Article;

import android.app.Activity;

import com.talbevan.ttcloud.sdk.view.WebViewView;

public class SimpleMultiPurposeListener implements OnMultiPurposeListener {
    @Override
    public void onGetNews(Activity activity, NewsView newsView) {

    }

    @Override
    public void onGetWebViewView(WebViewView webViewView) {

    }

    @Override
    public void onClickVideo(Article article) {

    }

    @Override
    public void onClickBtnShare(Activity activity, Article article) {

    }
}
