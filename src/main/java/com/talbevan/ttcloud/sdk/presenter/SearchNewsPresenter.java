/*
 * Drives a news search screen's history and hot-search lists. It does not extend BasePresenter, so
 * it holds the repository and view itself and never checks whether the view is still present.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.source.TalbeVanRepository;

import com.talbevan.ttcloud.sdk.view.fragment.SearchNewsView;

import java.util.List;

/**
 * 搜索新闻
 */

public class SearchNewsPresenter {
    TalbeVanRepository mRepository;
    SearchNewsView mView;

    /**
     * The constructor reads the history at once and starts the hot-search request, so the view
     * must be ready to show both lists before construction ends.
     */
    public SearchNewsPresenter(TalbeVanRepository talbeVanRepository, SearchNewsView searchNewsView) {
        this.mRepository = talbeVanRepository;
        this.mView = searchNewsView;
        getHistorySearch();
        getHotSearch();
    }

    public void getHistorySearch(){
        List<String> history = mRepository.getSearchHistory();
        mView.showHist(history);
    }

    /**
     * Only the stored history is cleared. The view is not refreshed, so the caller must clear or
     * reload the list it shows.
     */
    public void clearHistory(){
        mRepository.clearSearchHistory();
    }

    public void getHotSearch(){
        mRepository.getHotSearch(new TalbeVanDataSource.LoadHotSearchCallback() {
            @Override
            public void onHotSearchLoaded(List<String> list) {
                mView.showHotSearch(list);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }
}
