/*
 * Runs a paged search by type, location, keyword and an optional region, and sends results to
 * ClassifiedSearchResultView. loadData and loadMore send the same request and differ only in which
 * stored callback handles the reply. The loadData callback stays silent when the reply holds no
 * data, while the loadMore callback always reports and adds a hasMore flag. Errors from both are
 * logged under TAG after base handling and never reach the view.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.net.JsonCallback;

import android.util.Log;

import com.talbevan.ttcloud.sdk.data.AreaBean;
import com.talbevan.ttcloud.sdk.data.SearchResultBean;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.ClassifiedSearchResultView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;
import com.se.semapsdk.geometry.LatLng;

import java.util.List;

public class ClassifiedSearchResultPresenter extends BasePresenter<ClassifiedSearchResultView> {
    public ClassifiedSearchResultPresenter(ClassifiedSearchResultView view) {
        super(view);
    }

    /**
     * loadSuccess runs only when both nested data levels are non-null. Otherwise the reply is
     * dropped without telling the view, even when mView is set.
     */
    private JsonCallback<SearchResultBean> loadDataCallback = new JsonCallback<SearchResultBean>() {
        @Override
        public void onSuccess(Response<SearchResultBean> response) {
            if (mView != null) {
                SearchResultBean.DataBeanX data = response.body().getData();
                if (data == null) {
                    return;
                }
                List<SearchResultBean.DataBeanX.SearchResult> data1 = data.getData();
                if (data1 == null) {
                    return;
                }
                mView.loadSuccess(data1);
            }
        }

        @Override
        public void onError(Response<SearchResultBean> response) {
            super.onError(response);
            Log.e(TAG, "onError: " + response.message());
        }
    };
    /**
     * hasMore is true only when the inner list exists and is non-empty. For example, a reply with
     * zero results gives loadMore(emptyList, false), and a missing outer data block gives
     * loadMore(null, false).
     */
    private JsonCallback<SearchResultBean> loadMoreCallback = new JsonCallback<SearchResultBean>() {
        @Override
        public void onSuccess(Response<SearchResultBean> response) {
            if (mView != null) {
                SearchResultBean.DataBeanX data = response.body().getData();
                boolean hasMore = data != null && data.getData() != null && data.getData().size() > 0;
                List<SearchResultBean.DataBeanX.SearchResult> data1 = data != null ? data.getData() : null;
                mView.loadMore(data1, hasMore);
            }
        }

        @Override
        public void onError(Response<SearchResultBean> response) {
            super.onError(response);
            Log.e(TAG, "onError: " + response.message());
        }
    };

    /**
     * With no region, the overload without a region id is used. Otherwise area.getId() is added to
     * the same query.
     */
    public void loadData(int type, LatLng location, int pageNum, int pageCount, String keyword, AreaBean.Region area) {
        if (area == null) {
            ApiConnection.getSearchResult(type, location, pageNum, pageCount, keyword, loadDataCallback);
        } else {
            ApiConnection.getSearchResult(type, location, pageNum, pageCount, keyword, area.getId(), loadDataCallback);
        }
    }

    /**
     * This sends the same request as loadData, but the reply goes to loadMoreCallback, which
     * reports a hasMore flag and may pass a null or empty list.
     */
    public void loadMore(int type, LatLng location, int pageNum, int pageCount, String keyword, AreaBean.Region area) {
        if (area == null) {
            ApiConnection.getSearchResult(type, location, pageNum, pageCount, keyword, loadMoreCallback);
        } else {
            ApiConnection.getSearchResult(type, location, pageNum, pageCount, keyword, area.getId(), loadMoreCallback);
        }
    }
}
