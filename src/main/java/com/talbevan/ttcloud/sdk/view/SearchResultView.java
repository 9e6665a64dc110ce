/*
 * Callbacks delivering a page of search result articles with the total count, or a failure without
 * details.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;

import java.util.List;

public interface SearchResultView {
    void loadSuccess(List<Article> recommendItems, int totalCount);
    void loadFail();
}
