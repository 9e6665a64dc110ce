/*
 * Callbacks for three data sources on a search screen: a location list, a hot topic list and
 * result categories. The first two each have a failure callback with a message, but categories
 * have none.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;

import com.talbevan.ttcloud.sdk.data.SearchResultCategoryDataBean;

import java.util.List;

public interface SearchView {
    void loadPoiListSuccess(List<Location> items);
    void loadPoiListFail(String msg);
    void loadHotItemSuccess(List<Article.HotTopic> items);
    void loadHotItemFail(String msg);
    void loadSearchResultCategory(List<SearchResultCategoryDataBean.SearchResultCategory> s);
}
