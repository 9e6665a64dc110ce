/*
 * Shows one category's search results near a location as a list, and posts a tapped result as a
 * Location event. The query inputs (keyword, location and region) arrive as EventBus events while
 * the page is visible. Each full query goes through fetchData, which shows the loading view,
 * resets the page and asks the presenter. The presenter's results come back through loadSuccess or
 * loadMore. The category and the starting location come from the arguments written by newInstance.
 * initListener uses the adapter that initData creates, so initData must run first.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Location;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.AreaBean;
import com.talbevan.ttcloud.sdk.data.SearchResultBean;
import com.talbevan.ttcloud.sdk.data.SearchResultCategoryDataBean;
import com.talbevan.ttcloud.sdk.data.entity.event.ChangeInfoEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.ChangeSearchKeywordEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.ClickSearchResultEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.LocationChangedEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.RegionChangedEvent;
import com.talbevan.ttcloud.sdk.presenter.ClassifiedSearchResultPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.MapboxUtil;
import com.talbevan.ttcloud.sdk.view.ClassifiedSearchResultView;
import com.talbevan.ttcloud.sdk.view.adapter.CustomLocationSearchResultAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.se.semapsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomLocationClassifiedSearchResultFragment extends BaseFragment<ClassifiedSearchResultPresenter> implements ClassifiedSearchResultView {

    /**
     * Both views are assigned by CustomLocationClassifiedSearchResultFragment_ViewBinding and stay
     * null until it has run.
     */
    PowerfulRecyclerView rvSearchResult;
    ViewGroup loadingView;

    private CustomLocationSearchResultAdapter classifiedSearchResultAdapter;

    /**
     * Number of results asked for per page, sent with every load and load-more request.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Zero-based page index: fetchData resets it to 0 and each load-more raises it before
     * requesting, so the second request asks for page 1.
     */
    private int page = 0;
    private boolean pageVisible = false;
    private static final String CATEGORY_KEY = "search_result_category_key";
    private static final String LOCATION_KEY = "search_location_key";

    /**
     * The event handlers write this query state, and every presenter call receives all of it.
     */
    private String keyword;
    private int categoryId;
    private LatLng location;
    private AreaBean.Region region;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_custom_location_search_result;
    }


    @Override
    protected ClassifiedSearchResultPresenter createPresenter() {
        return new ClassifiedSearchResultPresenter(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // A global flag chooses between endless paging and a single page with load-more switched
        // off.
        if (ContextHolder.poi_search_paging) {
            classifiedSearchResultAdapter.setOnLoadMoreListener(() -> {
                page++;
                mPresenter.loadMore(categoryId, location, page, PAGE_SIZE, keyword, region);
            }, rvSearchResult);
        } else {
            classifiedSearchResultAdapter.setEnableLoadMore(false);
        }

        classifiedSearchResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Items are cast straight to SearchResult, so the adapter must hold only that type.
            SearchResultBean.DataBeanX.SearchResult searchResult = (SearchResultBean.DataBeanX.SearchResult) adapter.getItem(position);
            Location location = searchResultToLocation(searchResult);
            EventBus.getDefault().post(new ClickSearchResultEvent(location));
        });
    }

    @Override
    public void initData() {
        super.initData();
        classifiedSearchResultAdapter = new CustomLocationSearchResultAdapter(new ArrayList<>());
        // While the adapter has no data, this inflated view is shown in place of the list.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_result_empty_view, null);
        classifiedSearchResultAdapter.setEmptyView(view);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvSearchResult.setTag(String.valueOf(categoryId));
        rvSearchResult.setAdapter(classifiedSearchResultAdapter);

        Bundle bundle = getArguments();
        // The arguments from newInstance are required: a missing bundle or category entry throws
        // here.
        categoryId = ((SearchResultCategoryDataBean.SearchResultCategory)(bundle.getSerializable(CATEGORY_KEY))).getId();
        location = bundle.getParcelable(LOCATION_KEY);
    }

    /**
     * Copies a result field by field. Area code and distance become strings, and the private
     * coordinates repeat the public lat and lon.
     */
    private Location searchResultToLocation(SearchResultBean.DataBeanX.SearchResult searchResult) {
        Location location = new Location();
        location.name = searchResult.getName();
        location.address = searchResult.getAddress();
        location.area_code = String.valueOf(searchResult.getAreaCode());
        location.area_name = searchResult.getAreaName();
        location.distance = String.valueOf(searchResult.getDistance());
        location.lat = searchResult.getLat();
        location.lon = searchResult.getLon();
        location.tel = searchResult.getTel();
        location.private_lon = searchResult.getLon();
        location.private_lat = searchResult.getLat();
        location.position_id = searchResult.getId();
        return location;
    }

    @Override
    public void loadSuccess(final List<SearchResultBean.DataBeanX.SearchResult> data) {
        // The adapter needs the device's current position along with the data and keyword, so
        // results are applied only once MapboxUtil returns it.
        MapboxUtil.getcurrentLocation(getActivity(), new MapboxUtil.PositionCallback() {
            @Override
            public void onSuccess(Location location) {
                // The position's lat and lon arrive as strings and are parsed here; a non-numeric
                // value throws NumberFormatException.
                classifiedSearchResultAdapter.setNewData(data, keyword, new LatLng(Double.parseDouble(location.lat), Double.parseDouble(location.lon)));
                // The list is revealed 1200 ms after the data is set, replacing the loading view
                // that fetchData showed.
                rvSearchResult.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        rvSearchResult.setVisibility(View.VISIBLE);
                    }
                }, 1200);
            }

            // If the position lookup fails, the new data is not applied and the loading view stays
            // up.
            @Override
            public void onFail(String s) {

            }
        });


    }

    @Override
    protected void loadData() {

    }

    @Override
    public void loadMore(List<SearchResultBean.DataBeanX.SearchResult> data, boolean hasMoreData) {
        // With more data, the page is appended and load-more is re-armed; otherwise
        // loadMoreEnd(true) ends paging.
        if (hasMoreData) {
            classifiedSearchResultAdapter.addData(data);
            classifiedSearchResultAdapter.loadMoreComplete();
        } else {
            classifiedSearchResultAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Query events are received only while the page is visible to the user. Registering also
        // delivers any pending sticky ChangeInfoEvent at once.
        if (isVisibleToUser) {
            EventBus.getDefault().register(this);
            pageVisible = true;
        } else {
            EventBus.getDefault().unregister(this);
            pageVisible = false;
        }
    }

    @Override
    public void loadFail() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeywordChanged(ChangeSearchKeywordEvent event) {
        getData(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationChangedEvent event) {
        // A new location starts a fresh first-page query right away.
        location = event.getLocation();
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegionChanged(RegionChangedEvent event) {
        // The region is only stored here and takes effect on the next fetchData.
        region = event.getRegion();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onInfoChanged(ChangeInfoEvent event) {
        // A sticky query delivered before the views exist is not loaded.
        if (rvSearchResult == null || loadingView == null) {
            return;
        }
        // All three query inputs are replaced together before the first-page query runs.
        location = event.getLocation();
        keyword = event.getKeyword();
        region = event.getRegion();
        fetchData();
    }

    private void getData(ChangeSearchKeywordEvent event) {
        keyword = event.getKeyword();
        fetchData();
    }

    private void fetchData() {
        // Hides the list behind the loading view until loadSuccess reveals it. Restarts paging at
        // page 0 so that later load-more calls count from there.
        loadingView.setVisibility(View.VISIBLE);
        rvSearchResult.setVisibility(View.GONE);
        page = 0;
        mPresenter.loadData(categoryId, location, page, PAGE_SIZE, keyword, region);
    }

    /**
     * Stores the category as a Serializable and the LatLng as a Parcelable, under the keys that
     * initData reads back.
     */
    public static Fragment newInstance(SearchResultCategoryDataBean.SearchResultCategory category, LatLng latLng) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CATEGORY_KEY, category);
        bundle.putParcelable(LOCATION_KEY, latLng);
        CustomLocationClassifiedSearchResultFragment fragment = new CustomLocationClassifiedSearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
