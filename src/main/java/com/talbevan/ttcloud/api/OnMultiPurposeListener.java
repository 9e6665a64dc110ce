/*
 * Callback contract for four events: receiving an Activity with its NewsView, receiving a
 * WebViewView, a click on an Article's video, and a share click on an Article.
 */
package com.talbevan.ttcloud.api;

import ai.talbevan.data.domain.Article;

import android.app.Activity;

import com.talbevan.ttcloud.sdk.view.WebViewView;

public interface OnMultiPurposeListener {

    void onGetNews(Activity activity, NewsView newsView);

    void onGetWebViewView(WebViewView webViewView);

    void onClickVideo(Article article);

    void onClickBtnShare(Activity activity, Article article);
}
