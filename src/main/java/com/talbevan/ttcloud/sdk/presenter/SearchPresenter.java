/*
 * Loads data for a SearchView's search page: a trimmed hot-topic list from the repository, the
 * search result categories from ApiConnection, and a POI list near a given location. Each method
 * fires one asynchronous request and hands the result to mView from its callback. The three
 * requests share no state apart from the view and repository held by BasePresenter.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;

import com.talbevan.ttcloud.sdk.data.SearchResultCategoryDataBean;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.SearchView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchView> {

    public SearchPresenter(SearchView searchView) {
        super(searchView);
    }

    /**
     * Hot topics are requested for one area code, added to the shared base parameters; on failure
     * the view gets a fixed network-error message.
     */
    public void getHotData(String areaCode) {
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("area_code", areaCode);
        mRepository.getHotDataList(parameters, new TalbeVanDataSource.LoadHotCallback() {
            @Override
            public void onSuccess(List<Article.HotTopic> hotItems) {
                // Keeps only the first four topics by clearing the tail sublist in place, e.g. 7
                // items makes subList(4, 7) get cleared and 4 remain; lists of four or fewer pass
                // unchanged.
                if (hotItems.size() > 4) {
                    hotItems.subList(4, hotItems.size()).clear();
                }
                mView.loadHotItemSuccess(hotItems);
            }

            @Override
            public void onFail() {
                mView.loadHotItemFail("网络异常");
            }
        });
    }

    public void getSearchResultCategory() {
        ApiConnection.getSearchResultCategory(new JsonCallback<SearchResultCategoryDataBean>() {
            @Override
            public void onSuccess(Response<SearchResultCategoryDataBean> response) {
                // The view may already be detached when the response arrives, so it is checked
                // before use.
                if (mView != null) {
                    mView.loadSearchResultCategory(response.body().getData());
                }
            }
        });
    }

    /**
     * Without a location nothing is requested, since the call needs its area code, longitude and
     * latitude.
     */
    public void get(final String keyword, Location location) {
        if (location == null) {
            return;
        }
        ApiConnection.emBatch(1, keyword, location.area_code, location.lon, location.lat, new ApiConnection
                .EmSearchPoiCallback() {
            @Override
            public void onSuccess(Location nearLocation, List<Location> subList) {
                if (mView == null) {
                    return;
                }
                // A nearby location, when present, is flagged and put at index 0 so it comes ahead
                // of the other results.
                if (nearLocation != null) {
                    nearLocation.isNearbyLocation = true;
                    subList.add(0, nearLocation);
                }
                mView.loadPoiListSuccess(subList);
            }

            // Failures are ignored and the view is not notified.
            @Override
            public void onFail() {
            }
        });
    }
}
