/*
 * Forwards UI events (a video click, a news view being ready, a web view being ready, a share
 * click) to whatever OnMultiPurposeListener TtCloudManager returns. Each method looks the listener
 * up again on every call. Each method does nothing when no listener is registered or when any
 * argument it checks is null, so callers can invoke these methods unconditionally.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.domain.Article;

import android.app.Activity;

import com.talbevan.ttcloud.api.NewsView;
import com.talbevan.ttcloud.api.OnMultiPurposeListener;
import com.talbevan.ttcloud.api.TtCloudManager;
import com.talbevan.ttcloud.sdk.view.WebViewView;

public class SendEventUtil
{
    /**
     * @param article
     */
    public static void sendClickVideo(Article article)
    {
        // The listener is fetched here rather than cached, so a listener registered or replaced
        // later is picked up by the next event.
        OnMultiPurposeListener onMultiPurposeListener = TtCloudManager.getOnMultiPurposeListener();
        if (onMultiPurposeListener == null || article == null)
        {
            return;
        }
        onMultiPurposeListener.onClickVideo(article);
    }


    /**
     * @param newsView
     */
    public static void sendOnGetNewsView(Activity activity, NewsView newsView)
    {
        OnMultiPurposeListener onMultiPurposeListener = TtCloudManager.getOnMultiPurposeListener();
        if (onMultiPurposeListener != null && newsView != null && activity != null)
        {
            onMultiPurposeListener.onGetNews(activity, newsView);
        }
    }

    /**
     * @param webViewView
     */
    public static void sendOnWebViewView(Activity activity, WebViewView webViewView)
    {
        OnMultiPurposeListener onMultiPurposeListener = TtCloudManager.getOnMultiPurposeListener();
        // activity is checked even though only webViewView is passed to the listener, so a null
        // activity still suppresses the event.
        if (onMultiPurposeListener != null && webViewView != null && activity != null)
        {
            onMultiPurposeListener.onGetWebViewView(webViewView);
        }
    }

    /**
     * 点击分享
     */
    public static void sendOnClickShare(Activity activity, Article article)
    {
        OnMultiPurposeListener onMultiPurposeListener = TtCloudManager.getOnMultiPurposeListener();
        if (onMultiPurposeListener != null && article != null && activity != null)
        {
            onMultiPurposeListener.onClickBtnShare(activity, article);
        }
    }
}
