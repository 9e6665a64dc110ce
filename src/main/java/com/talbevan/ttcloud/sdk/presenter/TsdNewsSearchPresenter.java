/*
 * Drives the search input of a TsdNewsSearchView by reacting to text changes and to the clear
 * button. It also serves as a search-result callback whose only action is hiding the loading
 * indicator on error. It holds nothing but the view passed to the constructor.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.RecommendNewsEntity;
import ai.talbevan.data.source.TalbeVanDataSource;

import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.view.TsdNewsSearchView;

import java.util.List;

public class TsdNewsSearchPresenter implements TalbeVanDataSource.LoadSearchResultCallback {

    private final TsdNewsSearchView mNewsSearchView;

    public TsdNewsSearchPresenter(TsdNewsSearchView newsSearchView) {
        mNewsSearchView = newsSearchView;
    }

    /**
     * Empty text resets the view; any other text recolours the search control and shows the clear
     * icon.
     */
    public void onTextChanged(String s) {
        if (TextUtils.isEmpty(s)) {
            mNewsSearchView.onTextChangedEmpty();
        } else {
            mNewsSearchView.renderTvSearchColor();
            mNewsSearchView.showIvX();
        }
    }

    /**
     * Clearing the input goes through the same empty-text reset as typing the field empty.
     */
    public void onClickIvX() {
        mNewsSearchView.clearSearInput();
        mNewsSearchView.onTextChangedEmpty();
    }

    @Override
    public void onLoadedNewsList(List<Article> news) {

    }

    @Override
    public void onErrorNewsList() {
        if (mNewsSearchView != null) mNewsSearchView.hideLoading();
    }

    /**
     * This overload takes a status argument and is separate from the interface method above.
     */
    public void onLoadedNewsList(List<RecommendNewsEntity.Items> dataList,
                                 int status) {

    }
}
