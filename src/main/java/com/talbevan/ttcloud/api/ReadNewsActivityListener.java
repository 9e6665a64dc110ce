/*
 * Hook contract for an article-reading screen: it mirrors the Activity lifecycle from onCreate to
 * onDestroy, forwards activity results, asks the host to log in, hands over a NewsDetailView or
 * ReadNewsView for styling, and reports comment, collect, like, share and more actions on an
 * Article.
 */
package com.talbevan.ttcloud.api;

import ai.talbevan.data.domain.Article;

import android.app.Activity;
import android.content.Intent;

public interface ReadNewsActivityListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void goToLogin(Activity activity);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void getReadNewsView(Activity activity, NewsDetailView newsDetailView);

    void onComment(Article article);

    void onCollect(Article article);

    void onClickLike(Article article);

    /**
     * onClickShare is overloaded; this form carries only the Article, and the later one adds the
     * Activity.
     */
    void onClickShare(Article article);

    void onMultipleClick(Activity activity, ReadNewsView readNewsView);

    void onClickShare(Activity activity, Article article);

    void onClickMore(Article article);
}
