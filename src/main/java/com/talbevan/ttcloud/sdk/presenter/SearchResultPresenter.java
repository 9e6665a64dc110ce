/*
 * Runs a paged news search for a SearchResultView through a repository passed in by the caller,
 * saving each keyword to the search history before the request goes out. Results and failures go
 * straight to the view, and loadType is handed back unchanged so the view can tell how to apply
 * the page.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.source.TalbeVanRepository;

import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.SearchResultView;

import java.util.List;
import java.util.Map;

public class SearchResultPresenter  {

    private TalbeVanRepository mRepository;
    private SearchResultView mSearchResultView;

    public SearchResultPresenter(TalbeVanRepository repository, SearchResultView newsSearchView){
        mRepository = repository;
        mSearchResultView = newsSearchView;
    }

    public void saveSearch(String s) {
        mRepository.saveSearchHistory(s);
    }

    /**
     * st is the start value sent as given, and ct fixes the page size at 10. The keyword is saved
     * even if the search later fails.
     */
    public void getSearchNews(final String keyword, int st, final int loadType) {
        saveSearch(keyword);
        Map<String,String> parameters = HttpParamsManager.getParameters();
        parameters.put("keyword", keyword);
        parameters.put("st", String.valueOf(st));
        parameters.put("ct", 10 + "");
        mRepository.searchNews(parameters, new TalbeVanDataSource.LoadSearchResultCallback() {
            @Override
            public void onLoadedNewsList(List<Article> news) {
                mSearchResultView.loadSuccess(news, loadType);
            }

            @Override
            public void onErrorNewsList() {
                mSearchResultView.loadFail();
            }
        });
    }

}
