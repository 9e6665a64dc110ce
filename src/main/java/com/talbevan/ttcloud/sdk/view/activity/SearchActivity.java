/*
 * Runs the search screen for a Location passed in by the caller: it shows that place, asks
 * SearchPresenter for hot topics and result categories, and starts a permission-gated fetch of the
 * device position. Text typed in et_keyword is broadcast as a sticky ChangeSearchKeywordEvent on
 * EventBus, and the screen switches between the history-and-hot panel (ll_part1) and the
 * categorized results pager (clSearchResult). Search history is read from and written to
 * SearchRecordHelper, and the history list's header and footer are added or removed to match the
 * stored count. initListener uses mAdapter and mLocation, which are set in initData, so it relies
 * on initData having run first.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.db.SearchRecordHelper;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.mapper.LocationEntityDataMapper;
import ai.talbevan.data.util.ListUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.R2;
import com.talbevan.ttcloud.sdk.data.SearchResultCategoryDataBean;
import com.talbevan.ttcloud.sdk.data.entity.LocationMapper;
import com.talbevan.ttcloud.sdk.data.entity.event.ChangeSearchKeywordEvent;
import com.talbevan.ttcloud.sdk.presenter.SearchPresenter;
import com.talbevan.ttcloud.sdk.util.DensityUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.MyStringUtils;
import com.talbevan.ttcloud.sdk.util.NetworkUtil;
import com.talbevan.ttcloud.sdk.view.SearchView;
import com.talbevan.ttcloud.sdk.view.adapter.ClassifiedSearchResultPagerAdapter;
import com.talbevan.ttcloud.sdk.view.adapter.LocationAdapter;
import com.talbevan.ttcloud.sdk.view.adapter.SearchHisAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.location.MapLocation;
import com.se.semapsdk.maps.MapView;
import com.se.semapsdk.model.LocationInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * Works with SearchActivityPermissionsDispatcher: getCurrLocationInfo is reached only through that
 * class, either at once when ACCESS_FINE_LOCATION is already held or after
 * onRequestPermissionsResult reports a grant.
 */
@RuntimePermissions
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchView {
    /**
     * Callers must supply a serializable Location under this key, because initListener,
     * showCurrLocation and getUserCurrentLatLng all dereference mLocation without a null check.
     */
    public static final String EXTRA_DATA = "extra_data";
    @BindView(R2.id.et_keyword)
    EditText et_keyword;
    @BindView(R2.id.iv_x)
    ImageView iv_x;
    @BindView(R2.id.ll_hot)
    LinearLayout ll_hot;
    @BindView(R2.id.tv_cur_location)
    TextView tv_cur_location;
    @BindView(R2.id.recycler_view)
    PowerfulRecyclerView mRecyclerView;
    /**
     * The place passed in by the caller. It supplies the displayed name, the area code for hot
     * data and the origin coordinates given to the results pager.
     */
    private Location mLocation;
    @BindView(R2.id.rv_history)
    PowerfulRecyclerView rv_history;

    @BindView(R2.id.rt_position)
    TextView rt_position;

    @BindView(R2.id.clSearchResult)
    ViewGroup clSearchResult;
    @BindView(R2.id.ll_part1)
    LinearLayout ll_part1;

    @BindView(R2.id.net_error)
    LinearLayout netErrorLayout;

    @BindView(R2.id.vpSearchResultCategory)
    ViewPager vpSearchResultCategory;

    @BindView(R2.id.tabSearchResultCategory)
    TabLayout tabSearchResultCategory;

    /**
     * There are four title slots, and loadHotItemSuccess fills them by list index, so it can hold
     * at most four hot topics.
     */
    @BindViews({R2.id.tv_hot_0, R2.id.tv_hot_1, R2.id.tv_hot_2, R2.id.tv_hot_3})
    List<TextView> listTitles;

    @BindViews({R2.id.tv_copywriting_0, R2.id.tv_copywriting_1, R2.id.tv_copywriting_2, R2.id.tv_copywriting_3})
    List<TextView> listCopywritings;

    LocationAdapter mAdapter;

    /**
     * The device position delivered by getCurrLocationInfo's callback; it stays null until a fix
     * arrives.
     */
    private Location mCurrLocation;
    /**
     * Replaced wholesale when the presenter delivers categories to loadSearchResultCategory.
     */
    private List<SearchResultCategoryDataBean.SearchResultCategory> searchResultCategories = new ArrayList<>();
    /**
     * A copy of the last hot-topic list. The clickHotItem methods index into it, and each checks
     * the size first so that a shorter list does nothing.
     */
    private List<Article.HotTopic> mHotTopics;

    /**
     * Null until loadSearchResultCategory runs, which is why clearResultPagerAdapter checks it.
     */
    private ClassifiedSearchResultPagerAdapter mClassifiedSearchResultPagerAdapter;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_DATA)) {
            mLocation = (Location) intent.getSerializableExtra(EXTRA_DATA);
        }


        mAdapter = new LocationAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Logs a statistics event when scrolling stops with the last row visible. For example,
        // with 10 rows the event fires when the last visible position is 9 (10 - 1).
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getLayoutManager().getItemCount() - 1) {
                    //上报滑到底部的统计事件
                    MobclickManager.lkv4_public(SearchActivity.this, "nlk_map_search_more", LoginUtil.getUid(), null);
                }
            }
        });
    }

    /**
     * Only calls super, so a new intent's extra is not read and mLocation keeps the value set in
     * initData.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void initListener() {
        super.initListener();
        // showCurrLocation reads mLocation.name, so this line fails if the caller omitted
        // EXTRA_DATA.
        showCurrLocation(mLocation);

        mPresenter.getHotData(mLocation.area_code);
        mPresenter.getSearchResultCategory();

        // Either fetches the position now or asks for the permission; after a grant, the fetch
        // runs from onRequestPermissionsResult.
        SearchActivityPermissionsDispatcher.getCurrLocationInfoWithPermissionCheck(this);

        et_keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(getCurrentActivity());
                String keyword = et_keyword.getText().toString();
                postKeywordEvent(keyword);
                SearchRecordHelper.saveSearchHistory(keyword);
                return false;// 返回true，说明用来自己处理绑定的事件，如果返回false，则交给内部处理
            }
            // Editor actions other than search return true and so are treated as handled, with
            // nothing else done.
            return true;
        });

        // On a POI tap, saves the current keyword, centres the shared map view on the item, then
        // opens MapActivity with the item and a flag marking that it came from search.
        // Double.valueOf throws if lat or lon is not numeric.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MapView mapView = LKMap.getInstance(SearchActivity.this).getMapView();

            Location item = (Location) adapter.getItem(position);

            // A null item returns early, before history or the map is touched.
            if (null == item) {
                return;
            }

            SearchRecordHelper.saveSearchHistory(et_keyword.getText().toString());

            Intent intent = new Intent();
            intent.putExtra("extra_location", item);
            intent.setClass(SearchActivity.this, MapActivity.class);
            intent.putExtra("is_search_open", true);

            mapView.searchMap(Double.valueOf(item.lat), Double.valueOf(item.lon));
            startActivity(intent);
        });

        SearchHisAdapter mHisAdapter = new SearchHisAdapter();
        rv_history.setAdapter(mHisAdapter);

        // This list is only logged here; it is shown by the refresh call further down.
        List<String> history = SearchRecordHelper.getSearchHistory();
        if (history != null) {
            for (String item : history) {
                LogUtils.i("" + item);
            }
        }
        // Tapping a history entry puts it in the field with the cursor at the end. setText fires
        // afterTextChanged, which posts the keyword event and shows the results. An
        // ArrayIndexOutOfBoundsException from the lookup is swallowed, and the field is left
        // unchanged.
        mHisAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                String item = (String) adapter.getItem(position);
                et_keyword.setText(item);
                et_keyword.setSelection(item.length());
            } catch (ArrayIndexOutOfBoundsException e) {

            }
        });

        // The header and footer are inflated once and reused, so
        // toggleSearchHistoryHeaderAndFooter adds and removes the same instances.
        View vFootSearchHistoryClearAll = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_history_clear_all, null);
        View vHeaderSearchHistory = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_history_header, null);

        // The delete tap removes the record from storage by its text, then removes the row by
        // position. The toggle runs last so that the header and footer disappear once the final
        // entry is gone.
        mHisAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<String> data = adapter.getData();
            SearchRecordHelper.delete(data.get(position));
            mHisAdapter.remove(position);
            toggleSearchHistoryHeaderAndFooter(mHisAdapter, vFootSearchHistoryClearAll, vHeaderSearchHistory);
        });
        mHisAdapter.refresh(history);
        vFootSearchHistoryClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(SearchActivity.this)
                        .content("清空历史记录？")
                        .negativeText("取消")
                        .positiveText("立即清空")
                        .negativeColor(Color.parseColor("#333333"))
                        .positiveColor(Color.parseColor("#41C364"))
                        .contentColor(Color.parseColor("#111111"))
                        .onPositive((dialog, which) -> {
                            // Clears storage, reloads the adapter from the now-empty store, then
                            // lets the toggle remove the header and footer.
                            SearchRecordHelper.clear();
                            mHisAdapter.refresh(SearchRecordHelper.getSearchHistory());
                            toggleSearchHistoryHeaderAndFooter(mHisAdapter, vFootSearchHistoryClearAll, vHeaderSearchHistory);
                        }).show();


            }
        });
        toggleSearchHistoryHeaderAndFooter(mHisAdapter, vFootSearchHistoryClearAll, vHeaderSearchHistory);

        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                } else {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the results, empties the pager's pages, brings back the
                // history-and-hot panel and hides the clear button. Non-empty text posts a new
                // keyword event on every change, so typing "cafe" posts four events.
                if (TextUtils.isEmpty(s)) {
                    clSearchResult.setVisibility(View.GONE);
                    clearResultPagerAdapter();
                    ll_part1.setVisibility(View.VISIBLE);
                    iv_x.setVisibility(View.GONE);
                } else {
                    String keyword = s.toString();
                    postKeywordEvent(keyword);
                    ll_part1.setVisibility(View.GONE);
                    clSearchResult.setVisibility(View.VISIBLE);
                    iv_x.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * The pager adapter exists only after categories have loaded, so a clear before then is
     * skipped.
     */
    private void clearResultPagerAdapter() {
        if (mClassifiedSearchResultPagerAdapter != null) {
            mClassifiedSearchResultPagerAdapter.clear();
        }
    }

    @Override
    public void initView() {
        super.initView();
        checkNet();
        statusBarWhite();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so this activity receives
        // events for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the sticky keyword on pause, so subscribers that register later do not receive a
        // stale search term.
        EventBus.getDefault().removeStickyEvent(ChangeSearchKeywordEvent.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void postKeywordEvent(String keyword) {
        // The event is posted as sticky, so subscribers that register after this call still
        // receive the latest keyword.
        EventBus.getDefault().removeStickyEvent(ChangeSearchKeywordEvent.class);
        EventBus.getDefault().postSticky(new ChangeSearchKeywordEvent(keyword));
    }

    /**
     * The footer count acts as the flag for whether the header and footer are attached. For
     * example, when the first entry is saved the count is 0 and both are added, and later calls
     * with history present skip adding them again. When history is empty, both are removed.
     */
    private void toggleSearchHistoryHeaderAndFooter(SearchHisAdapter mHisAdapter, View vFootSearchHistoryClearAll, View vHeaderSearchHistory) {
        if (SearchRecordHelper.getSearchHistory().size() > 0) {
            if (mHisAdapter.getFooterLayoutCount() == 0) {
                mHisAdapter.addFooterView(vFootSearchHistoryClearAll);
                mHisAdapter.addHeaderView(vHeaderSearchHistory);
            }
        } else {
            mHisAdapter.removeFooterView(vFootSearchHistoryClearAll);
            mHisAdapter.removeHeaderView(vHeaderSearchHistory);
        }
    }

    /**
     * Shows the error layout when there is no network. Each retry tap runs the check again and
     * sets the same listener again.
     */
    private void checkNet() {
        if (NetworkUtil.isAvailable(this)) {
            netErrorLayout.setVisibility(View.GONE);
        } else {
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        netErrorLayout.findViewById(R.id.rl_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNet();
            }
        });
    }

    public void back() {
        finish();
    }

    public void showCurrLocation(Location location) {
        tv_cur_location.setText(location.name);
    }

    @Override
    public void loadHotItemSuccess(List<Article.HotTopic> data) {
        // Keeps a fresh copy for the click handlers before the views are updated. An empty list
        // hides the hot panel but keeps its space.
        mHotTopics = new ArrayList<>();
        mHotTopics.clear();
        mHotTopics.addAll(data);

        if (ListUtils.isEmpty(data)) {
            ll_hot.setVisibility(View.INVISIBLE);
        } else {
            // Index i addresses both slot lists, so data.size() must not exceed their four
            // entries.
            for (int i = 0; i < data.size(); ++i) {
                Article.HotTopic item = data.get(i);
                listTitles.get(i).setText(MyStringUtils.ellipsis(item.name, 6));
                listCopywritings.get(i).setText(MyStringUtils.ellipsis(item.copywriting, 5));
            }

            // This statistics event is sent only when there is at least one hot topic.
            MobclickManager.lkv4_map_search(this, LoginUtil.getUid(), et_keyword.getText().toString());
        }
    }

    @Override
    public void loadHotItemFail(String message) {
        ll_hot.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadPoiListSuccess(List<Location> adPointList) {
        // Hides the history-and-hot panel and shows the results. The adapter also gets the current
        // keyword along with the rows.
        ll_part1.setVisibility(View.INVISIBLE);
        clSearchResult.setVisibility(View.VISIBLE);
        mAdapter.refresh(adPointList, et_keyword.getText().toString());

        MobclickManager.lkv4_map_search(this, LoginUtil.getUid(), et_keyword.getText().toString());
    }

    @Override
    public void loadPoiListFail(String message) {

    }

    @Override
    public void loadSearchResultCategory(List<SearchResultCategoryDataBean.SearchResultCategory> searchResultCategories) {
        this.searchResultCategories = searchResultCategories;
        // A limit of size - 1 keeps every category page alive. For example, 5 categories gives a
        // limit of 4, so all 5 pages stay in memory.
        vpSearchResultCategory.setOffscreenPageLimit(this.searchResultCategories.size() - 1);
        // The pager receives the caller's Location as its origin, not the device position from
        // getCurrLocationInfo.
        mClassifiedSearchResultPagerAdapter = new ClassifiedSearchResultPagerAdapter(getSupportFragmentManager(), this.searchResultCategories, getUserCurrentLatLng());
        vpSearchResultCategory.setAdapter(mClassifiedSearchResultPagerAdapter);

        vpSearchResultCategory.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Posts the current keyword again each time a swipe or tab change starts settling
                // onto a page.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    postKeywordEvent(et_keyword.getText().toString());
                }
            }
        });
        // With autoRefresh set to true, the tabs are rebuilt from the adapter's titles whenever
        // the adapter changes.
        tabSearchResultCategory.setupWithViewPager(vpSearchResultCategory, true);

        tabSearchResultCategory.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A null user id is sent as an empty string for this event.
                MobclickManager.lkv4_public(SearchActivity.this, "nlk_map_search_catagory_click", null == LoginUtil.getUid() ? "" : LoginUtil.getUid(), tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        // Called after setupWithViewPager so that the tab views it changes already exist.
        reflex(tabSearchResultCategory);
    }

    /**
     * Posted to the TabLayout's queue so that it runs after the tabs are attached. For each tab it
     * reads the private mTextView field by reflection, removes the padding, sets the tab's width
     * to the text width and adds 14dp margins on each side. A missing field or an access failure
     * prints the stack trace and stops the loop at that tab.
     */
    public void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //拿到tabLayout的mTabStrip属性
                try {
                    // The first child of TabLayout is the strip that holds one view per tab.
                    LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
                    int dp14 = DensityUtil.dip2px(tabLayout.getContext(), 14);
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        View tabView = layout.getChildAt(i);
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        // If the tab text has not been laid out yet its width is 0, so it is
                        // measured unconstrained and the measured width is used.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距为14dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp14;
                        params.rightMargin = dp14;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds the pager's origin from mLocation's lat and lon strings; Double.parseDouble throws if
     * either is not numeric.
     */
    private LatLng getUserCurrentLatLng() {
        LatLng result = new LatLng();
        result.setLatitude(Double.parseDouble(mLocation.lat));
        result.setLongitude(Double.parseDouble(mLocation.lon));
        return result;
    }

    @OnClick(R2.id.iv_x)
    public void clear() {
        ll_part1.setVisibility(View.VISIBLE);
        clSearchResult.setVisibility(View.INVISIBLE);
        clearResultPagerAdapter();
        et_keyword.setText("");
    }

    @android.support.annotation.RequiresPermission(ACCESS_FINE_LOCATION)
    @NeedsPermission(ACCESS_FINE_LOCATION)
    public void getCurrLocationInfo() {
        MapLocation mapLocation = new MapLocation(this);

        LogUtils.i("开始定位");
        mapLocation.addOnLocationCallback(new MapLocation.LocationCallback() {
            @Override
            public void location(LocationInfo locationInfo) {
                LogUtils.i("定位成功");
                mCurrLocation = LocationMapper.transform(locationInfo);
                rt_position.setText(mCurrLocation.name);
            }
        });

        mapLocation.obtainLocation();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        SearchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Each clickHotItem method opens one topic by fixed index, and only when the list is long
     * enough to hold that index.
     */
    public void clickHotItem0() {
        if (mHotTopics != null && !mHotTopics.isEmpty()) {
            Article.HotTopic hotTopic = mHotTopics.get(0);
            jumpToAroundListActivity(hotTopic);
        }
    }

    public void clickHotItem1() {
        if (mHotTopics != null && mHotTopics.size() >= 2) {
            Article.HotTopic hotTopic = mHotTopics.get(1);
            jumpToAroundListActivity(hotTopic);
        }
    }


    public void clickHotItem2() {
        if (mHotTopics != null && mHotTopics.size() >= 3) {
            Article.HotTopic hotTopic = mHotTopics.get(2);
            jumpToAroundListActivity(hotTopic);
        }
    }

    public void clickHotItem3() {
        if (mHotTopics != null && mHotTopics.size() >= 4) {
            Article.HotTopic hotTopic = mHotTopics.get(3);
            jumpToAroundListActivity(hotTopic);
        }
    }

    /**
     * Converts the topic into a Location, opens AroundListActivity with it, then logs the hot-POI
     * statistics event. A null topic does nothing.
     */
    private void jumpToAroundListActivity(Article.HotTopic hotTopic) {
        if (hotTopic == null) {
            return;
        }

        Intent intent = new Intent();
        Location location = LocationEntityDataMapper.newInstance().transform(hotTopic);
        intent.setClass(getCurrentActivity(), AroundListActivity.class);
        intent.putExtra("extra_location", location);
        startActivity(intent);

        MobclickManager.lkv4_public(SearchActivity.this, "nlk_map_search_hotpoi", LoginUtil.getUid(), null);
    }
}
