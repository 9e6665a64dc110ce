/*
 * Lets the user pick a place on a map under a fixed marker, pick a search result, or name and save
 * a custom point, and returns the chosen Location with result code 212 under the extra "data".
 * initView reads the incoming Location, sizes the bottom sheet, borrows the shared map from LKMap,
 * and adds the marker. When map movement ends, the point under the marker is reverse-geocoded into
 * mCurrLocation and the area label. Search parameters go out as sticky ChangeInfoEvents on
 * EventBus, and ClickSearchResultEvents come back. The presenter loads categories, areas and saved
 * points, and saves new ones. Plain finish() may only switch panels; finish(boolean) closes the
 * screen.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.UserPoiSaveEntity;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.AreaBean;
import com.talbevan.ttcloud.sdk.data.SearchResultCategoryDataBean;
import com.talbevan.ttcloud.sdk.data.entity.event.ChangeInfoEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.ChangeSearchKeywordEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.ClickSearchResultEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.LocationChangedEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.RegionChangedEvent;
import com.talbevan.ttcloud.sdk.presenter.LocationPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DensityUtil;
import com.talbevan.ttcloud.sdk.util.KeyBoardUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MapUtils;
import com.talbevan.ttcloud.sdk.util.MapboxUtil;
import com.talbevan.ttcloud.sdk.util.MarkUtils;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.StatusBarUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.LocationView;
import com.talbevan.ttcloud.sdk.view.adapter.CustomLocationClassifiedSearchResultPagerAdapter;
import com.talbevan.ttcloud.sdk.view.adapter.LocationAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.AreaPickerView;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.talbevan.ttcloud.sdk.view.widget.ViewPagerBottomSheetBehavior;
import com.flyco.roundview.RoundTextView;
import com.se.gestures.MoveGestureDetector;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.camera.CameraPosition;
import com.se.semapsdk.camera.CameraUpdateFactory;
import com.se.semapsdk.constants.LKMapConstants;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.geometry.LatLngBounds;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.MapView;
import com.se.semapsdk.utils.VectorUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationActivity extends BaseActivity<LocationPresenter> implements LocationView {

    /**
     * Load types passed to the presenter's user POI list request and echoed back to
     * userPoiListSuccess, which appends or replaces rows depending on the value.
     */
    public static final int FIRST_LOAD = 1; // 首次加载
    public static final int SEARCH = 2; // 搜索下拉加载
    public static final int LOAD_MORE = 3; // 加载更多

    /**
     * Page size for each user POI list request; pageIndex picks which page.
     */
    private static final int pagesize = 20;

    /**
     * Static, so every instance of this activity shares the handler used for the delayed lookups
     * and searches below.
     */
    private static WeakHandler mHandler = new WeakHandler();
    private LKMap INSTANCE;
    private LKMapController mLKMapController;
    private VectorUtils vectorUtils = new VectorUtils(LKMap.getApplicationContext());
    private ImageView hoveringMarker;
    private ViewPagerBottomSheetBehavior<View> bottomSheetBehavior;
    private View bottomSheetPersistent;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * lat/lng follow the point currently being looked up. initial_lat/initial_lng keep the
     * coordinates of the location this screen was opened with. All four start from ContextHolder
     * until initMapView overwrites them.
     */
    private double lat = ContextHolder.lat;
    private double lng = ContextHolder.lng;
    private double initial_lat = ContextHolder.lat;
    private double initial_lng = ContextHolder.lng;
    /**
     * pageIndex advances by one after each non-empty page in userPoiListSuccess, and it is reset
     * to 0 only when finish() leaves the custom-location panel.
     */
    private boolean isCanLoadMore = false;
    private int pageIndex = 0;
    /**
     * The location that is saved or returned. It comes from the intent first and is replaced by
     * every successful reverse-geocode.
     */
    private Location mCurrLocation;

    RelativeLayout parent;
    TextView tv_area;
    EditText et_keyword;
    ImageView ivKeywordClearInput;
    TextView tvAreaLabel;
    TabLayout tabSearchResultCategory;
    ViewPager vpSearchResultCategory;
    PowerfulRecyclerView rvCustomLocationHistory;
    ViewGroup clCustomLocationHistory;
    ViewGroup clSearchResult;
    TextView rt_edit_poi;
    EditText et_custom_location;
    RoundTextView rt_save_btn;
    ImageView ivClearInput;
    MapView mapView;
    TextView tv_text;

    private LocationAdapter mAdapter2;

    /**
     * Handles the save button. A save needs a resolved mCurrLocation and a name that is not blank.
     * The presenter's answer arrives later in userPoiSaveSuccess or userPoiSaveFail, which close
     * the progress dialog. The analytics event is logged whatever the outcome.
     */
    public void click_rt_save_btn() {
        hideKeyboard();
        if (et_custom_location.getText() != null) {
            if (mCurrLocation == null) {
                ToastUtil.showShort(this, "poi信息获取失败");
            } else if (!TextUtils.isEmpty(et_custom_location.getText().toString().trim())) {
                mCurrLocation.private_name = et_custom_location.getText().toString();
                showProgressDialog();
                mPresenter.loadUserPoiSave(mCurrLocation);
            } else {
                ToastUtil.showShort(this, "请输入位置名称");
            }
        } else {
            ToastUtil.showShort(this, "请输入位置名称");
        }
        MarkUtils.onEvent("nlk_content_poi_custom_save");
    }

    /**
     * Moves the camera back to the device location and clears the search. The lookup runs after a
     * fixed 3 s delay rather than when the animation ends, so it reads whatever point is under the
     * marker at that moment.
     */
    public void position() {
        hideKeyboard();
        if (mapView != null) {
            rePosition();
            mHandler.postDelayed(() -> getLocationInfo(), 3000L);
        }
    }

    /**
     * Switches the bottom sheet from search results to the custom-location panel with its history
     * list and save button, then requests a history page with the current pageIndex. finish()
     * undoes this switch.
     */
    public void click_rt_edit_poi() {
        hideKeyboard();
        rt_edit_poi.setVisibility(View.GONE);
        clSearchResult.setVisibility(View.GONE);
        clCustomLocationHistory.setVisibility(View.VISIBLE);
        rt_save_btn.setVisibility(View.VISIBLE);
        tv_text.setVisibility(View.VISIBLE);
        if (mPresenter != null) {
            mPresenter.loadUserPoiList(pageIndex, pagesize, FIRST_LOAD);
        }
        MarkUtils.onEvent("nlk_content_poi_custom");
    }

    public static final String EXTRA_LOCATION = "extra_location";

    /**
     * Registers for the ClickSearchResultEvent handled in onSearchResultEvent and asks for the
     * device position. The position is stored in userLocation, which rePosition centers on. The
     * position's lat and lon strings must be numeric, because parseDouble throws otherwise. If the
     * request fails, userLocation keeps its default value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        MapboxUtil.getcurrentLocation(this, new MapboxUtil.PositionCallback() {
            @Override
            public void onSuccess(Location position) {
                userLocation.setLongitude(Double.parseDouble(position.lon));
                userLocation.setLatitude(Double.parseDouble(position.lat));
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // onMapClickListener is assigned when the object is built, so its removal always runs
        // here. onMoveListener is set only inside initMapView, when a map view exists.
        super.onDestroy();
        // The map view, controller and click listener come from LKMap rather than being created
        // here. The click and move listeners and the marker added by this screen are taken off
        // again here.
        if (onMapClickListener != null) {
            mLKMapController.removeOnMapClickListener(onMapClickListener);
        }
        if (onMoveListener != null) {
            mLKMapController.removeOnMoveListener(onMoveListener);
        }
        if (hoveringMarker != null) {
            mapView.removeView(hoveringMarker);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes the shared map view and controller from LKMap and moves the view into this screen's
     * parent layout. It then centers the map so that the incoming location sits under the hovering
     * marker, and hooks up the listeners that refresh the place and the search when the map moves.
     */
    private void initMapView() {
        INSTANCE = LKMap.getInstance(this);
        mapView = INSTANCE.getMapView();
        mLKMapController = INSTANCE.getLKMapController();
        INSTANCE.removeMapGroup(mapView, parent);

        if (mapView != null) {
            mapView.hideContent();
            tv_area.setText("");

            if (mCurrLocation != null) {
                // Public coordinates win over the private ones. If both are empty, parseDouble
                // throws.
                if (!TextUtils.isEmpty(mCurrLocation.lat)) {
                    lat = Double.parseDouble(mCurrLocation.lat);
                } else {
                    lat = Double.parseDouble(mCurrLocation.private_lat);
                }
                if (!TextUtils.isEmpty(mCurrLocation.lon)) {
                    lng = Double.parseDouble(mCurrLocation.lon);
                } else {
                    lng = Double.parseDouble(mCurrLocation.private_lon);
                }
                if (!TextUtils.isEmpty(mCurrLocation.area_name)) {
                    tv_area.setText(mCurrLocation.area_name);
                }

                // 私有
                mCurrLocation.private_lat = String.valueOf(lat);
                // Writes the resolved coordinates back as the private pair, so a later save or
                // return carries them even if they came from the public fields.
                mCurrLocation.private_lon = String.valueOf(lng);

                initial_lat = lat;
                initial_lng = lng;

                // The real point is kept in initial_lat/initial_lng. lat/lng become a point
                // shifted down the screen, so that centering the map on it puts the real point
                // under the marker. See calculateCenterPosition.
                LatLng latLng = calculateCenterPosition();
                if (latLng != null) {
                    lat = latLng.getLatitude();
                    lng = latLng.getLongitude();
                }

            }

            // A location without a name, position id or area name counts as unknown and opens at
            // zoom 6. Any other location opens at the library's default zoom.
            if (mCurrLocation == null || TextUtils.isEmpty(mCurrLocation.name)
                    || TextUtils.isEmpty(mCurrLocation.position_id)
                    || TextUtils.isEmpty(mCurrLocation.area_name)) {
                // 未知地点
                mapView.initMap(lat, lng, 6D);
            } else {
                mapView.initMap(lat, lng, LKMapConstants.DEFAULT_ZOOM);
            }

            // Note the argument order: longitude comes first here, unlike initMap.
            mapView.setUserLocation(initial_lng, initial_lat);
            INSTANCE.addMapToGroup(parent);
            mapView.setRedPacketData(null);
            mapView.setFootMarkData(null);
            // Each time the map finishes moving, the point under the marker is reverse-geocoded
            // again.
            mapView.addMoveOverListener(new MapView.MoveOverListener() {
                @Override
                public void moveOver() {
                    getLocationInfo();
                }
            });

            mLKMapController.addOnMoveListener(onMoveListener = new LKMapController.OnMoveListener() {
                @Override
                public void onMove(MoveGestureDetector detector) {
                    // The distances are compared with their sign, so only a movement step of more
                    // than 5 in the positive direction on either axis switches the label to the
                    // loading text.
                    if (detector.getLastDistanceX() > 5 || detector.getLastDistanceY() > 5) {
                        tv_area.setText("获取位置中...");
                    }
                }

                @Override
                public void onMoveBegin(MoveGestureDetector detector) {

                }

                @Override
                public void onMoveEnd(MoveGestureDetector detector) {
                    hideKeyboard();

                    // currentRegion is cleared before the keyword. Clearing the keyword fires the
                    // et_keyword watcher, which posts a ChangeInfoEvent, and that event must
                    // already carry no region.
                    tvAreaLabel.setText("全国");
                    currentRegion = null;
                    et_keyword.setText(null);
                    if (clSearchResult.getVisibility() == View.VISIBLE) {
                        // A second event, centered on the marker point, is posted only while the
                        // search results panel is showing.
                        fetchSearchResult(getVisibleLatLngBoundsWhenMarkerInMiddle().getCenter());
                    }
                }
            });

            mLKMapController.addOnMapClickListener(onMapClickListener);

            // Animates the camera to the shifted center computed from initial_lat/initial_lng.
            // When the animation finishes, a search at the marker point is posted.
            fixPosition();
        }
    }

    /**
     * Tapping the map only hides the keyboard. The field keeps the reference so onDestroy can
     * remove it.
     */
    private LKMapController.OnMapClickListener onMapClickListener = latLng -> hideKeyboard();

    private LKMapController.OnMoveListener onMoveListener;

    private void hideKeyboard() {
        KeyBoardUtil.hide(LocationActivity.this);
    }

    /**
     * Reads the point under the marker and stores it in lat/lng, then reverse-geocodes it. A
     * successful result replaces mCurrLocation, and its private coordinates are set to the queried
     * point rather than the geocoder's. A later save therefore stores exactly what was under the
     * marker. A failure only blanks the area label.
     */
    private void getLocationInfo() {
        LogUtil.i("MapFragment", ">>>>>>>>>>>>>>>>>>>>>>>>mapView.addMoveOverListener");
        LatLng latLng = getVisibleLatLngBoundsWhenMarkerInMiddle().getCenter();
        lat = latLng.getLatitude();
        lng = latLng.getLongitude();
        LatLng latLng1 = new LatLng(lat, lng);
        MapboxUtil.getLocationByLatLng(latLng1, new MapboxUtil.PositionCallback() {
            @Override
            public void onSuccess(Location location) {
                mCurrLocation = location;

                // 私有
                mCurrLocation.private_lat = String.valueOf(latLng1.getLatitude());
                mCurrLocation.private_lon = String.valueOf(latLng1.getLongitude());

                if (location != null && !TextUtils.isEmpty(location.area_name)) {
                    tv_area.setText(location.area_name);
                } else {
                    tv_area.setText("");
                }
            }

            @Override
            public void onFail(String message) {
                tv_area.setText("");
            }
        });
    }

    /**
     * The device position filled in by onCreate. Until then it holds whatever the no-argument
     * LatLng constructor gives.
     */
    private LatLng userLocation = new LatLng();
    /**
     * Same flow as getLocationInfo, but it queries userLocation instead of the point under the
     * marker.
     */
    private void getRePositionLocationInfo() {
        LogUtil.i("MapFragment", ">>>>>>>>>>>>>>>>>>>>>>>>mapView.addMoveOverListener");
        lat = userLocation.getLatitude();
        lng = userLocation.getLongitude();
        LatLng latLng1 = new LatLng(lat, lng);
        MapboxUtil.getLocationByLatLng(latLng1, new MapboxUtil.PositionCallback() {
            @Override
            public void onSuccess(Location location) {
                mCurrLocation = location;

                // 私有
                mCurrLocation.private_lat = String.valueOf(latLng1.getLatitude());
                mCurrLocation.private_lon = String.valueOf(latLng1.getLongitude());

                if (location != null && !TextUtils.isEmpty(location.area_name)) {
                    tv_area.setText(location.area_name);
                } else {
                    tv_area.setText("");
                }
            }

            @Override
            public void onFail(String message) {
                tv_area.setText("");
            }
        });
    }

    /**
     * Builds bounds from two screen corners: the top-right corner (window width, 0), and the
     * bottom-left corner at the height of the map strip above the sheet in its current state.
     * While the sheet is dragging or settling, getBottomSheetCurrentHeight returns 0, so the whole
     * window height is used.
     */
    private LatLngBounds getVisibleLatLngBounds() {
        LatLng topRight = mLKMapController.getProjection().fromScreenLocation(new PointF(getWindowWidth(), 0));
        LatLng bottomLeft = mLKMapController.getProjection().fromScreenLocation(new PointF(0, getMapCurrentHeight()));

        return LatLngBounds.from(topRight.getLatitude(), topRight.getLongitude(),
                bottomLeft.getLatitude(), bottomLeft.getLongitude());
    }

    /**
     * Same corners, but with the map height the sheet leaves when it is collapsed to peek height.
     */
    private LatLngBounds getVisibleLatLngBoundsOnCollapse() {
        LatLng topRight = mLKMapController.getProjection().fromScreenLocation(new PointF(getWindowWidth(), 0));
        LatLng bottomLeft = mLKMapController.getProjection().fromScreenLocation(new PointF(0, getMapHeight(BottomSheetBehavior.STATE_COLLAPSED)));

        return LatLngBounds.from(topRight.getLatitude(), topRight.getLongitude(),
                bottomLeft.getLatitude(), bottomLeft.getLongitude());
    }

    /**
     * Same corners, but with the map height the sheet leaves when it is expanded to its default
     * height.
     */
    private LatLngBounds getVisibleLatLngBoundsOnExpand() {
        LatLng topRight = mLKMapController.getProjection().fromScreenLocation(new PointF(getWindowWidth(), 0));
        LatLng bottomLeft = mLKMapController.getProjection().fromScreenLocation(new PointF(0, getMapHeight(BottomSheetBehavior.STATE_EXPANDED)));

        return LatLngBounds.from(topRight.getLatitude(), topRight.getLongitude(),
                bottomLeft.getLatitude(), bottomLeft.getLongitude());
    }

    /**
     * The bottom edge is set at twice the marker's top margin, so the marker's row sits in the
     * middle and the center of these bounds is about the point under the marker. With a window
     * 1800 px high, the margin is 400 and the bounds span y 0 to 800.
     */
    private LatLngBounds getVisibleLatLngBoundsWhenMarkerInMiddle() {
        LatLng topRight = mLKMapController.getProjection().fromScreenLocation(new PointF(getWindowWidth(), 0));
        LatLng bottomLeft = mLKMapController.getProjection().fromScreenLocation(new PointF(0, getBoundsHeightWhenHoveringMarkerInMiddle()));

        return LatLngBounds.from(topRight.getLatitude(), topRight.getLongitude(),
                bottomLeft.getLatitude(), bottomLeft.getLongitude());
    }

    /**
     * The order matters. mCurrLocation must be read before initMapView uses it. The sheet behavior
     * must exist before any bounds call reads its state. addHoveringMarker needs the map view that
     * initMapView obtains.
     */
    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        StatusBarUtil.immersive(this);
        mCurrLocation = (Location) getIntent().getSerializableExtra(EXTRA_LOCATION);

        createBottomDialog();
        initMapView();

        addHoveringMarker();
    }

    /**
     * Sizes the persistent sheet to 2/3 of the window, with a peek height of 1/3, and opens it
     * expanded. With a window 1800 px high, the sheet is 1200 px and the peek is 600 px.
     */
    private void createBottomDialog() {
        bottomSheetPersistent = findViewById(R.id.bottom_drawer);
        ViewGroup.LayoutParams layoutParams = bottomSheetPersistent.getLayoutParams();
        layoutParams.height = getBottomSheetPersistentDefaultHeight();
        bottomSheetPersistent.setLayoutParams(layoutParams);

        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(bottomSheetPersistent);
        bottomSheetBehavior.setPeekHeight(getBottomSheetPeekHeight());
        bottomSheetBehavior.setBottomSheetCallback(createBottomSheetCallback());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private ViewPagerBottomSheetBehavior<View> getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    /**
     * Runs only once, while no marker exists. The image has not been laid out yet, so getHeight
     * gives 0. The top margin is then (1800 − 1200) / 3 * 2 = 400 for an 1800 px window, the same
     * row that getHoveringMarkerMargin and the bounds helpers use.
     */
    private void addHoveringMarker() {
        if (hoveringMarker == null) {
            hoveringMarker = new ImageView(this);
            hoveringMarker.setImageResource(R.drawable.icon_user_map_location);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL);
            int height = getBottomSheetPersistentDefaultHeight();
            int imageHeight = hoveringMarker.getHeight();
            int margin = Math.round((getWindowHeight() - height) / 3 * 2 - imageHeight / 2);
            layoutParams.topMargin = margin;
            hoveringMarker.setLayoutParams(layoutParams);
            mapView.addView(hoveringMarker);
        }
    }

    /**
     * Places the marker halfway between the top of the window and the peek line, using integer
     * division. For an 1800 px window with a 600 px peek and a 40 px image, the margin is 600 − 20
     * = 580.
     */
    private void adjustHoveringMarkerPosition() {

        if (hoveringMarker != null) {
            int windowHeight = getWindowHeight();
            int peekHeight = getBottomSheetBehavior().getPeekHeight();
            int imageHeight = hoveringMarker.getHeight();
            int margin = Math.round((windowHeight - peekHeight) / 2 - imageHeight / 2);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hoveringMarker.getLayoutParams();
            layoutParams.topMargin = margin;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            hoveringMarker.setLayoutParams(layoutParams);
        }
    }

    /**
     * Moves the margin linearly from its peek-height value (slideOffset 0) to its value for the
     * sheet's full height (slideOffset 1). For example, with 1800/600/1200 and a 0 px image, the
     * margins are 600 and 300, and an offset of 0.5 gives 450.
     */
    private void adjustHoveringMarkerPosition(float slideOffset) {
        if (hoveringMarker != null) {
            int windowHeight = getWindowHeight();
            int peekHeight = getBottomSheetBehavior().getPeekHeight();
            int imageHeight = hoveringMarker.getHeight();
            int margin = Math.round((windowHeight - peekHeight) / 2 - imageHeight / 2);
            int margin2 = Math.round((windowHeight - bottomSheetPersistent.getHeight()) / 2 - imageHeight / 2);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hoveringMarker.getLayoutParams();
            layoutParams.topMargin = Math.round(margin - (margin - margin2) * slideOffset);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            hoveringMarker.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter2 = new LocationAdapter();

        rvCustomLocationHistory.setAdapter(mAdapter2);
        // Loading more asks for the page at the current pageIndex, which userPoiListSuccess has
        // already advanced.
        mAdapter2.setOnLoadMoreListener(() -> mPresenter.loadUserPoiList(pageIndex, pagesize, LOAD_MORE),
                rvCustomLocationHistory);
        // A saved point is reverse-geocoded from its private coordinates. The public coordinates,
        // name and position id from that result are copied onto the row, with id set to the
        // position id, before the row is returned with code 212.
        mAdapter2.setOnItemClickListener((adapter, holder, position) -> {
            Location item = (Location) adapter.getItem(position);
            double lon = Double.parseDouble(item.private_lon);
            double lat = Double.parseDouble(item.private_lat);

            LatLng latLng1 = new LatLng(lat, lon);
            showProgressDialog();
            MapboxUtil.getLocationByLatLng(latLng1, new MapboxUtil.PositionCallback() {
                @Override
                public void onSuccess(Location position) {
                    dissProgressDialog();
                    item.lat = position.lat;
                    item.lon = position.lon;
                    item.name = position.name;
                    item.position_id = position.position_id;
                    item.id = position.position_id;

                    Intent intent = new Intent();
                    intent.putExtra("data", item);
                    setResult(212, intent);
                    finish(true);
                }

                @Override
                public void onFail(String message) {
                    dissProgressDialog();
                    ToastUtil.showShort(LocationActivity.this, "poi信息获取失败");
                }
            });
        });
        mAdapter2.disableLoadMoreIfNotFullPage();

        // Every change, including the programmatic clears in onMoveEnd and rePosition, posts a
        // sticky ChangeInfoEvent. It uses the center of the full visible map rather than the
        // marker point, together with the current region.
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String key = editable.toString();
                postInfoEvent(key, getVisibleLatLngBounds().getCenter(), currentRegion);
                if (!TextUtils.isEmpty(editable)) {
                    ivKeywordClearInput.setVisibility(View.VISIBLE);
                } else {
                    ivKeywordClearInput.setVisibility(View.GONE);
                }
            }
        });

        et_custom_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    ivClearInput.setVisibility(View.VISIBLE);
                } else {
                    ivClearInput.setVisibility(View.GONE);
                }
            }
        });

        ivKeywordClearInput.setOnClickListener(v -> et_keyword.setText(null));
        ivClearInput.setOnClickListener(v -> et_custom_location.setText(null));

        // A focus change alone does not fire again for a field that already has focus, so the
        // click listeners below also expand the sheet.
        et_keyword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                expandBottomSheet();
            }
        });
        et_custom_location.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                expandBottomSheet();
            }
        });

        et_keyword.setOnClickListener(v -> expandBottomSheet());
        et_custom_location.setOnClickListener(v -> expandBottomSheet());

        // The answers arrive in loadSearchResultCategory and loadAreaList.
        mPresenter.getSearchResultCategory();
        mPresenter.getAreaList();
    }

    private void expandBottomSheet() {
        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Goes through the overridden finish(), so it may only leave the custom-location panel.
     */
    public void back() {
        finish();
    }

    /**
     * While the edit button is hidden, the custom-location panel is open. Then this restores the
     * search panel, resets paging and re-posts the keyword instead of closing. Otherwise it closes
     * through finish(boolean).
     */
    @Override
    public void finish() {
        if (!rt_edit_poi.isShown()) {
            pageIndex = 0;
            rt_edit_poi.setVisibility(View.VISIBLE);
            clSearchResult.setVisibility(View.VISIBLE);
            clCustomLocationHistory.setVisibility(View.GONE);
            rt_save_btn.setVisibility(View.GONE);
            tv_text.setVisibility(View.GONE);
            fetchSearchResult();
        } else {
            finish(true);
        }
        hideKeyboard();
    }

    /**
     * The flag is ignored. The overload exists to reach Activity.finish without the panel logic
     * above.
     */
    final void finish(boolean force) {
        super.finish();
    }

    /**
     * Shows the message in a 240 dp wide dialog whose OK button only dismisses it.
     */
    private void showMessageDialog(String message) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_footprint_post, true)
                .build();

        TextView tv_content = (TextView) dialog.getCustomView().findViewById(R.id.tv_content);
        tv_content.setText(message);

        dialog.getCustomView().findViewById(R.id.rt_ok).setOnClickListener((View view) -> dialog.dismiss());
        dialog.getWindow().setLayout(UIUtils.dip2Px(240), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter(this);
    }

    /**
     * Builds one pager page per category. The adapter gets the marker point as its starting
     * center. When a swipe settles, the current keyword, marker point and region are re-posted, so
     * the page that comes into view gets up-to-date parameters.
     */
    @Override
    public void loadSearchResultCategory(List<SearchResultCategoryDataBean.SearchResultCategory> searchResultCategories) {
        this.searchResultCategories = searchResultCategories;

        vpSearchResultCategory.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                getBottomSheetBehavior().updateScrollingChild();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    postInfoEvent(et_keyword.getText().toString(), getVisibleLatLngBoundsWhenMarkerInMiddle().getCenter(), currentRegion);
                }
            }
        });

        vpSearchResultCategory.setAdapter(new CustomLocationClassifiedSearchResultPagerAdapter(getSupportFragmentManager(), searchResultCategories, getVisibleLatLngBoundsWhenMarkerInMiddle().getCenter()));
        // Keeps every page alive. For example, 5 categories give a limit of 4, so all 5 pages are
        // retained. With an empty list the value is −1, which ViewPager replaces with its minimum
        // of 1.
        vpSearchResultCategory.setOffscreenPageLimit(searchResultCategories.size() - 1);
        // The true flag makes the tabs rebuild themselves if the pager's adapter data changes.
        tabSearchResultCategory.setupWithViewPager(vpSearchResultCategory, true);
        tabSearchResultCategory.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MobclickManager.lkv4_public(LocationActivity.this, "nlk_content_search_catalog", LoginUtil.getUid() == null ? "" : LoginUtil.getUid(), tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The tab widths are adjusted after setup so that the tab views already exist. The posted
        // runnable then runs once they are attached.
        reflex(tabSearchResultCategory);

        fetchSearchResult();
    }

    /**
     * After layout, sets each tab's width to its text width, removes the tab padding, and adds 14
     * dp on each side. This relies on the strip being the TabLayout's first child and on each tab
     * view having a private field named mTextView. If the field lookup fails, the exception ends
     * the loop, so the remaining tabs keep their default layout.
     */
    public void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp14 = DensityUtil.dip2px(tabLayout.getContext(), 14);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //tab宽度与文字宽度一致，测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, which gives the text's
                            // natural width when it has not been laid out yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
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
     * The stored list enables showAreaPicker. A fresh lookup of the marker point follows.
     */
    @Override
    public void loadAreaList(List<AreaBean.Region> regionList) {
        this.regionList = regionList;
        getLocationInfo();
    }

    /**
     * Result code 0 means success. The returned position id is attached as private_position_id and
     * the location is returned with code 212. Any other code only shows the server message, if
     * there is one. A null entity just closes the progress dialog.
     */
    @Override
    public void userPoiSaveSuccess(UserPoiSaveEntity entity) {
        dissProgressDialog();
        if (entity != null) {
            if (entity.result_code == 0) {
                mCurrLocation.private_position_id = entity.position_id;
                Intent intent = new Intent();
                intent.putExtra("data", mCurrLocation);
                setResult(212, intent);

                finish(true);
            } else {
                if (!TextUtils.isEmpty(entity.message)) {
                    showMessageDialog(entity.message);
                }
            }
        }
    }

    @Override
    public void userPoiSaveFail() {
        dissProgressDialog();
        showMessageDialog("保存失败！");
    }

    /**
     * FIRST_LOAD replaces the list and LOAD_MORE appends to it; other load types change no rows.
     * If the adapter then holds rows, an empty page ends loading with a toast. A non-empty page,
     * even a short one, completes loading and advances pageIndex. For example, a first page of 20
     * rows moves pageIndex from 0 to 1. If the list is still empty, neither branch runs.
     */
    @Override
    public void userPoiListSuccess(List<Location> entity, int LoadType) {
        int count = (entity == null) ? 0 : entity.size();

        switch (LoadType) {
            case FIRST_LOAD:
                if (mAdapter2 != null) {
                    mAdapter2.refresh(entity);
                }

                if (count == 0) {
                    tv_text.setVisibility(View.GONE);
                }

                break;
            case LOAD_MORE:
                if (mAdapter2 != null) {
                    mAdapter2.loadMore(entity);
                }
                break;
        }
        if (mAdapter2.getData().size() != 0) {
            if (count == 0) {//当返回数据为空时把参数设置为toEnd
                isCanLoadMore = false;
                mAdapter2.loadMoreEnd(true);
                ToastUtil.showShort(this, "已经到底了");
            } else {
                isCanLoadMore = true;
                mAdapter2.loadMoreComplete();
                pageIndex++;
            }
        }
    }

    /**
     * Delivered on the main thread. A result with a position id is returned at once. Otherwise its
     * lon/lat are reverse-geocoded to get position_id and id before returning. Unlike the history
     * click, id is copied from the result's id here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResultEvent(ClickSearchResultEvent event) {
        Location location = event.getLocation();
        if (!TextUtils.isEmpty(location.position_id)) {
            Intent intent = new Intent();
            intent.putExtra("data", location);
            setResult(212, intent);
            finish(true);
        } else {
            // 未知地点
            double lon = Double.parseDouble(location.lon);
            double lat = Double.parseDouble(location.lat);
            LatLng latLng1 = new LatLng(lat, lon);
            showProgressDialog();
            MapboxUtil.getLocationByLatLng(latLng1, new MapboxUtil.PositionCallback() {
                @Override
                public void onSuccess(Location locationtmp) {
                    dissProgressDialog();

                    location.position_id = locationtmp.position_id;
                    location.id = locationtmp.id;

                    Intent intent = new Intent();
                    intent.putExtra("data", location);
                    setResult(212, intent);

                    finish(true);
                }

                @Override
                public void onFail(String msg) {
                    dissProgressDialog();
                    ToastUtil.showShort(LocationActivity.this, "poi信息获取失败");
                }
            });
        }
    }

    /**
     * Does nothing until a non-empty area list has arrived. The dialog is built on the first call
     * and reused afterwards. Because it is not cancelable, taps outside the sheet are handled
     * through the touch_outside view instead.
     */
    public void showAreaPicker(View view) {
        if (regionList == null || regionList.isEmpty()) {
            return;
        }
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setCancelable(false);

            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_area_picker, null);
            bottomSheetDialog.setContentView(contentView);

            bottomSheetDialog.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });

            View parent = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            // The picker sheet's peek height and actual height are both set to 1/3 of the window.
            BottomSheetBehavior.from(parent).setPeekHeight(getBottomSheetPeekHeight());
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.height = getBottomSheetPeekHeight();
            parent.setLayoutParams(layoutParams);

            AreaPickerView apProvince = (AreaPickerView) parent.findViewById(R.id.ap_province);
            AreaPickerView apCity = (AreaPickerView) parent.findViewById(R.id.ap_city);

            apCity.setOnSelectListener(new AreaPickerView.onSelectListener() {

                @Override
                public void onSelect(AreaBean.Region item) {
                    // A city pick sets currentRegion right away. Cancel only dismisses the dialog,
                    // so that pick stays in currentRegion and travels with later search events.
                    currentRegion = item;
                }
            });
            apProvince.setOnSelectListener(new AreaPickerView.onSelectListener() {

                @Override
                public void onSelect(AreaBean.Region item) {
                    // A province without child regions is shown as its own single city entry.
                    List<AreaBean.Region> cityList = item.getChildrenData();
                    if (cityList != null && cityList.size() > 0) {
                        apCity.setData(cityList);
                    } else {
                        apCity.setData(Arrays.asList(item));
                    }
                    MobclickManager.lkv4_public(LocationActivity.this, "nlk_content_search_province", LoginUtil.getUid() == null ? "" : LoginUtil.getUid(), item.getName());
                }
            });

            apProvince.setData(regionList);

            parent.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            parent.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm updates the label when a region is chosen. It posts a search only if
                    // a keyword is present, because an empty keyword would skip the event
                    // entirely.
                    if (currentRegion != null) {
                        tvAreaLabel.setText(currentRegion.getName());
                    }
                    if (!TextUtils.isEmpty(et_keyword.getText())) {
                        postInfoEvent(et_keyword.getText().toString(), getVisibleLatLngBoundsWhenMarkerInMiddle().getCenter(), currentRegion);
                    }
                    bottomSheetDialog.dismiss();
                }
            });
        }


        View parent = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        AreaPickerView apProvince = (AreaPickerView) parent.findViewById(R.id.ap_province);
        AreaPickerView apCity = (AreaPickerView) parent.findViewById(R.id.ap_city);

        // Each time the dialog opens, the province list is reset to the first entry and the city
        // list is refilled to match it. currentRegion is left as it was.
        apProvince.setSelected(0);
        List<AreaBean.Region> cityList = apProvince.getSelected().getChildrenData();
        if (cityList != null && cityList.size() > 0) {
            apCity.setData(cityList);
        } else {
            apCity.setData(Arrays.asList(apProvince.getSelected()));
        }

        bottomSheetDialog.show();
    }

    /**
     * Only the collapsed state has an effect: the keyboard is hidden. Sliding is ignored.
     */
    private ViewPagerBottomSheetBehavior.BottomSheetCallback createBottomSheetCallback() {
        return new ViewPagerBottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;

                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        //收起
                        hideKeyboard();
                        break;
                }
            }

            @Override
            public void onSlide(final View bottomSheet, float slideOffset) {
            }
        };
    }

    /**
     * Computes how far up the screen the sheet top sits, as peek + (window − peek) × slideOffset.
     * With 1800 px, a 600 px peek and an offset of 0.5, that is 1200. Half of that value is passed
     * to MapUtils to keep the visible center at the same zoom. The results of the collapse and
     * expand bounds calls are discarded.
     */
    private void adjustMap(float slideOffset) {
        LatLngBounds visibleLatLngBounds = getVisibleLatLngBounds();
        LatLng centerLatLng = visibleLatLngBounds.getCenter();
        getVisibleLatLngBoundsOnCollapse();
        getVisibleLatLngBoundsOnExpand();

        int windowHeight = getWindowHeight();
        int peekHeight = getBottomSheetBehavior().getPeekHeight();
        float offsetHeight = peekHeight + (windowHeight - peekHeight) * slideOffset;

        MapUtils.changeMapCenterPointPosition(this, mLKMapController,
                centerLatLng.getLongitude(), centerLatLng.getLatitude(), offsetHeight / 2, mLKMapController.getCameraPosition().zoom, null);
    }

    /**
     * With an 1800 px window, this gives a 1200 px sheet, and the peek below gives 600 px.
     */
    private int getBottomSheetPersistentDefaultHeight() {
        return getWindowHeight() * 2 / 3;
    }

    private int getBottomSheetPeekHeight() {
        return getWindowHeight() / 3;
    }

    private int getMapCurrentHeight() {
        return getWindowHeight() - getBottomSheetCurrentHeight(getBottomSheetBehavior().getState());
    }

    private int getMapHeight(int expectedState) {
        return getWindowHeight() - getBottomSheetCurrentHeight(expectedState);
    }

    /**
     * Only the collapsed and expanded states have a height. Hidden, dragging and settling all
     * count as 0, which gives the map the full window.
     */
    private int getBottomSheetCurrentHeight(int expectedState) {
        switch (expectedState) {
            case BottomSheetBehavior.STATE_COLLAPSED:
                return getBottomSheetPeekHeight();

            case BottomSheetBehavior.STATE_EXPANDED:
                return getBottomSheetPersistentDefaultHeight();
        }

        return 0;
    }

    /**
     * Reads the default display's height each call rather than caching it, so layout math always
     * uses the current metrics.
     */
    private int getWindowHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return metrics.heightPixels;
    }

    private int getWindowWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    /**
     * Clears the region and keyword. Clearing the keyword fires the et_keyword watcher, which
     * posts an event. The label is reset, and the camera animates so that userLocation lands under
     * the marker. 100 ms after the animation finishes, a search at the marker point is posted. A
     * cancelled animation posts nothing.
     */
    private void rePosition() {
        LatLng latLng = null;
        currentRegion = null;
        et_keyword.setText(null);
        tvAreaLabel.setText("全国");
        if (mLKMapController != null) {
            latLng = calculateUserPosition();
            if (latLng != null) {
                mLKMapController.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).build()),
                        new LKMapController.CancelableCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onFinish() {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchSearchResult(getVisibleLatLngBoundsWhenMarkerInMiddle().getCenter());
                                    }
                                }, 100L);
                            }
                        });
            }
        }
    }


    /**
     * Same animation as rePosition, but it targets initial_lat/initial_lng and leaves the keyword
     * and region untouched.
     */
    private void fixPosition() {
        LatLng latLng = null;
        if (mLKMapController != null) {
            latLng = calculateCenterPosition();

            if (latLng != null) {
                mLKMapController.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).build()),
                        new LKMapController.CancelableCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onFinish() {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchSearchResult(getVisibleLatLngBoundsWhenMarkerInMiddle().getCenter());
                                    }
                                }, 100L);
                            }
                        });
            }
        }
    }

    /**
     * Moves the target's screen point down by half the window minus the marker margin, then
     * converts it back to a LatLng. For an 1800 px window and a 400 margin, the shift is 500 px. A
     * target at y 900 becomes 1400, and centering the camera there brings the target up to y 400,
     * under the marker.
     */
    private LatLng calculateCenterPosition() {
        PointF pointF = mLKMapController.getProjection().toScreenLocation(new LatLng(initial_lat, initial_lng));
        int difference = getWindowHeight() / 2 - getHoveringMarkerMargin();
        pointF.y = pointF.y + difference;

        return mLKMapController.getProjection().fromScreenLocation(pointF);
    }

    /**
     * Same shift as calculateCenterPosition, applied to userLocation. It returns null when no
     * controller or projection is available, and callers then skip the camera move.
     */
    private LatLng calculateUserPosition() {
        if(mLKMapController == null || mLKMapController.getProjection() == null){
            return null;
        }
        PointF pointF = mLKMapController.getProjection().toScreenLocation(userLocation);
        int difference = getWindowHeight() / 2 - getHoveringMarkerMargin();
        pointF.y = pointF.y + difference;

        return mLKMapController.getProjection().fromScreenLocation(pointF);
    }

    /**
     * Two thirds of the strip above the default sheet, using integer division: (1800 − 1200) / 3 *
     * 2 = 400.
     */
    private int getHoveringMarkerMargin() {
        return (getWindowHeight() - getBottomSheetPersistentDefaultHeight()) / 3 * 2;
    }

    private int getBoundsHeightWhenHoveringMarkerInMiddle() {
        return getHoveringMarkerMargin() * 2;
    }

    /**
     * Posts the keyword alone, as a non-sticky event, with no location or region.
     */
    private void fetchSearchResult() {
        postKeywordEvent(et_keyword.getText().toString());
    }

    private void fetchSearchResult(LatLng latLng) {
        postInfoEvent(et_keyword.getText().toString(), latLng, currentRegion);
    }

    /**
     * Looks up the device position and posts a search there. A failure posts nothing.
     */
    private void fetchSearchResultWhenRePosition() {
        MapboxUtil.getcurrentLocation(this, new MapboxUtil.PositionCallback() {
            @Override
            public void onSuccess(Location position) {
                fetchSearchResult(new LatLng(Double.parseDouble(position.lat), Double.parseDouble(position.lon)));
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * Drops the previous sticky event and posts the new one, so the retained ChangeInfoEvent
     * always holds the latest keyword, point and region, and subscribers that register later still
     * receive it.
     */
    private void postInfoEvent(String key, LatLng latLng, AreaBean.Region currentRegion) {
        EventBus.getDefault().removeStickyEvent(ChangeInfoEvent.class);
        EventBus.getDefault().postSticky(new ChangeInfoEvent(key, latLng, currentRegion));
    }

    private void postKeywordEvent(String key) {
        EventBus.getDefault().post(new ChangeSearchKeywordEvent(key));
    }

    /**
     * Only the coordinates go out. The keyword parameter is not part of the event.
     */
    private void postLocationAndKeywordEvent(String keyword, LatLng latLng) {
        EventBus.getDefault().post(new LocationChangedEvent(latLng));
    }

    private void postRegionChangedEvent(AreaBean.Region region) {
        EventBus.getDefault().post(new RegionChangedEvent(region));
    }

    private List<SearchResultCategoryDataBean.SearchResultCategory> searchResultCategories = new ArrayList<>();
    /**
     * Filled by loadAreaList. currentRegion is chosen in the area picker and cleared on move end
     * and on rePosition.
     */
    private List<AreaBean.Region> regionList = new ArrayList<>();
    private AreaBean.Region currentRegion = null;
    private AreaBean.Region initialRegion = null;
    private AreaBean.Region currentProvince = null;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_location;
    }
}
