/*
 * Single callback that hands back an article's information.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;

public interface UpStatusView {
    void getArticleInfo(Article data);
}
