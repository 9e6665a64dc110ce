/*
 * Callbacks returning one article's information for the splash screen, or a failure message.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;

public interface SplashView {
    void loadArticleInfoSuccess(Article data);
    void loadArticleInfoFail(String msg);
}
