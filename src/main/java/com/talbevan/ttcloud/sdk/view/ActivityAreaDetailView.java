/*
 * Callbacks through which a screen receives an activity's article list with its activity info and
 * total count, page load failures, and follow results for one article.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.NewsListEntity;

import java.util.List;

public interface ActivityAreaDetailView {

    void onActivityDetailLoaded(List<Article> articleList, NewsListEntity.ActivityInfo activityInfo, int totalCount);

    void onLoadFailed(int page);

    void attentionSuccess(Article data, int position);

    void attentionFail(String msg);
}
