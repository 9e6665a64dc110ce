/*
 * Callbacks for a classified search. loadSuccess delivers the first results, and loadMore adds
 * further results with a has_next flag.
 */
package com.talbevan.ttcloud.sdk.view;

import com.talbevan.ttcloud.sdk.data.SearchResultBean;

import java.util.List;

public interface ClassifiedSearchResultView {

    void loadSuccess(List<SearchResultBean.DataBeanX.SearchResult> data);

    void loadFail();

    void loadMore(List<SearchResultBean.DataBeanX.SearchResult> data, boolean has_next);

}
