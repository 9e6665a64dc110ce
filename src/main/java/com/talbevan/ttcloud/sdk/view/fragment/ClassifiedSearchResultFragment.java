/*
 * Shows one category's search results in a paged list. newInstance puts the category and the map
 * location into the arguments, initData reads them back, and the keyword arrives through a sticky
 * ChangeSearchKeywordEvent, either read directly in initData or delivered to onKeywordChanged.
 * fetchData shows the loading view, restarts at page 0 and asks the presenter to load. The
 * presenter answers through loadSuccess, or through loadMore for later pages. Tapping a result
 * saves the keyword to search history, starts a map search at the result's coordinates and opens
 * MapActivity. The fragment listens for keyword events only while it is visible to the user.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.SearchRecordHelper;
import ai.talbevan.data.domain.Location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.SearchResultBean;
import com.talbevan.ttcloud.sdk.data.SearchResultCategoryDataBean;
import com.talbevan.ttcloud.sdk.data.entity.event.ChangeSearchKeywordEvent;
import com.talbevan.ttcloud.sdk.presenter.ClassifiedSearchResultPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.ClassifiedSearchResultView;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.talbevan.ttcloud.sdk.view.adapter.ClassifiedSearchResultAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.MapView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 搜索结果分类界面
 *
 */

public class ClassifiedSearchResultFragment extends BaseFragment<ClassifiedSearchResultPresenter> implements ClassifiedSearchResultView {

    /**
     * Bundle keys shared by newInstance and initData, so both sides must use the same constants.
     */
    private static final String CATEGORY_KEY = "search_result_category_key";
    private static final String LOCATION_KEY = "search_location_key";

    /**
     * The same page size is sent for the first load and for every load-more.
     */
    public static final int PAGE_SIZE = 20;

    private int categoryId;
    private LatLng location;
    /**
     * Zero-based page index: fetchData resets it to 0, and each load-more increments it first, so
     * the first scroll to the end requests page 1 and the next requests page 2.
     */
    private int page;
    /**
     * The latest keyword, reused by load-more and handed to the adapter together with new results.
     */
    private String keyword;

    PowerfulRecyclerView rvSearchResult;
    ViewGroup loadingView;

    private ClassifiedSearchResultAdapter classifiedSearchResultAdapter;

    @Override
    protected ClassifiedSearchResultPresenter createPresenter() {
        return new ClassifiedSearchResultPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        super.initData();

        classifiedSearchResultAdapter = new ClassifiedSearchResultAdapter(new ArrayList<>());
        // With paging turned off, load-more is disabled and only the first page is ever shown.
        if (ContextHolder.poi_search_paging) {
            classifiedSearchResultAdapter.setOnLoadMoreListener(() -> {
                        page++;
                        // The presenter is created on demand if the base class has not supplied
                        // one yet.
                        if ((mPresenter) == null) {
                            mPresenter = createPresenter();
                        }
                    mPresenter.loadMore(categoryId, location, page, PAGE_SIZE, keyword, null);
                    }, rvSearchResult);
        } else {
            classifiedSearchResultAdapter.setEnableLoadMore(false);
        }
        //选中某个item，弹出MapActivity
        classifiedSearchResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            MapView mapView = LKMap.getInstance(getContext()).getMapView();
            SearchResultBean.DataBeanX.SearchResult searchResult = (SearchResultBean.DataBeanX.SearchResult) adapter.getItem(position);
            Location tencentSearchData = searchResultToLocation(searchResult);
            if (tencentSearchData == null) {
                return;
            }
            // The keyword is saved to history only when the user actually picks a result.
            SearchRecordHelper.saveSearchHistory(keyword);
            Intent intent = new Intent();
            // MapActivity receives the converted Location and a flag marking that it was opened
            // from search.
            intent.putExtra("extra_location", tencentSearchData);
            intent.setClass(getActivity(), MapActivity.class);
            intent.putExtra("is_search_open", true);
            //已经进入搜索状态
            mapView.searchMap(Double.valueOf(searchResult.getLat()), Double.valueOf(searchResult.getLon()), tencentSearchData.name);
            startActivity(intent);
        });

        // Shown by the adapter whenever the result list is empty.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_result_empty_view, null);
        classifiedSearchResultAdapter.setEmptyView(view);
        rvSearchResult.setAdapter(classifiedSearchResultAdapter);

        Bundle bundle = getArguments();
        SearchResultCategoryDataBean.SearchResultCategory searchResultCategory =
                (SearchResultCategoryDataBean.SearchResultCategory) bundle.getSerializable(CATEGORY_KEY);
        categoryId = searchResultCategory.getId();
        location = bundle.getParcelable(LOCATION_KEY);
        //初始化数据
        ChangeSearchKeywordEvent event =
                EventBus.getDefault().getStickyEvent(ChangeSearchKeywordEvent.class);
        // A keyword posted before this fragment existed is still picked up here, because the event
        // is sticky.
        if (event != null) {
            getData(event);
        }
    }

    /**
     * Copies the result field by field. Area code and distance are turned into strings with
     * String.valueOf, so a distance of 350 becomes "350".
     */
    private Location searchResultToLocation(SearchResultBean.DataBeanX.SearchResult searchResult) {
        Location tencentSearchData = new Location();
        tencentSearchData.name = searchResult.getName();
        tencentSearchData.address = searchResult.getAddress();
        tencentSearchData.area_code =String.valueOf( searchResult.getAreaCode());
        tencentSearchData.area_name = searchResult.getAreaName();
        tencentSearchData.distance = String.valueOf( searchResult.getDistance());
        tencentSearchData.lat = searchResult.getLat();
        tencentSearchData.lon = searchResult.getLon();
        tencentSearchData.tel = searchResult.getTel();
        tencentSearchData.position_id = searchResult.getId();
        return tencentSearchData;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void loadSuccess(List<SearchResultBean.DataBeanX.SearchResult> data) {
        // New results replace the whole list rather than being appended.
        classifiedSearchResultAdapter.setNewData(data,keyword);
        // The loading view stays up for 1200 ms after the data arrives before the list is swapped
        // in.
        rvSearchResult.postDelayed(() -> {
            loadingView.setVisibility(View.GONE);
            rvSearchResult.setVisibility(View.VISIBLE);
        }, 1200);

    }

    @Override
    public void loadFail() {

    }

    @Override
    public void loadMore(List<SearchResultBean.DataBeanX.SearchResult> searchResults, boolean hasMoreData) {
        // Results are appended only when more pages remain. Otherwise the adapter's load-more is
        // ended and the passed list is not added.
        if (hasMoreData){
            classifiedSearchResultAdapter.addData(searchResults);
            classifiedSearchResultAdapter.loadMoreComplete();
        }else {
            classifiedSearchResultAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registering for a sticky subscription delivers the latest keyword event right away, so a
        // tab that becomes visible refreshes to the current keyword.
        if (isVisibleToUser) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onKeywordChanged(ChangeSearchKeywordEvent event) {
        // Before the views exist, initData reads the sticky keyword itself.
        if (rvSearchResult == null || loadingView == null) {
            return;
        }
        getData(event);
    }

    private void getData(ChangeSearchKeywordEvent event) {
        // The keyword is stored before fetchData, so the later load-more requests use the same
        // term.
        keyword = event.getKeyword();
        fetchData();
    }

    private void fetchData() {
        // The list is hidden until loadSuccess reveals it again after its delay.
        loadingView.setVisibility(View.VISIBLE);
        rvSearchResult.setVisibility(View.GONE);
        // A new keyword always restarts paging from page 0.
        page = 0;
        if ((mPresenter) == null) {
            mPresenter = createPresenter();
        }
        mPresenter.loadData(categoryId, location, page, PAGE_SIZE, keyword, null);
    }

    /**
     * Factory that stores the category as a Serializable and the location as a Parcelable, which
     * are the forms initData reads back.
     */
    public static Fragment newInstance(SearchResultCategoryDataBean.SearchResultCategory searchResultCategory, LatLng location) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CATEGORY_KEY, searchResultCategory);
        bundle.putParcelable(LOCATION_KEY, location);
        ClassifiedSearchResultFragment fragment = new ClassifiedSearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
