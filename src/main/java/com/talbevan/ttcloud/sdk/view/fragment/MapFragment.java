/*
 * Drives the home map screen. It takes the map view and controller from the shared LKMap instance
 * and wires each controller callback (POI, picture, album, red packet, long press, move, zoom and
 * camera animation) to the matching detail screen or request. Around the map it manages the
 * channel bar, activity icons, share menu, skin and the badge and notification dots. The first
 * map-changed events are debounced into a channel-config request, and that request makes the first
 * style switch. Map moves feed a counter; once the last random red-packet point has scrolled off
 * screen, the counter asks the presenter for a packet at a random spot inside the visible bounds,
 * and the presenter's answers come back through the RedPackageMapView methods. The flags isHidden
 * and isLeaveActivity gate those requests, and onPause/onResume hand the camera to the shared map
 * instance and back.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.MapActivityInfoArrayEntity;
import ai.talbevan.data.entity.MapActivityInfoEntity;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.entity.PoiInfoEntity;
import ai.talbevan.data.entity.RedPackageDirectionalEntity;
import ai.talbevan.data.entity.RedPackageHomeDirectRedEntity;
import ai.talbevan.data.entity.RedPackageHomeRedEntity;
import ai.talbevan.data.entity.RedPackageIsReceivedEntity;
import ai.talbevan.data.entity.RedPackageReceiveEntity;
import ai.talbevan.data.entity.SkinChangeEntity;
import ai.talbevan.data.entity.UserEntity;
import ai.talbevan.data.entity.mapper.NewsListEntityDataMapper;
import ai.talbevan.data.entity.mapper.UserEntityDataMapper;
import ai.talbevan.data.entity.response.ArticleInfoResponse;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.AndroidIdUtil;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.nim.action.LKTipAction;
import com.talbevan.ttcloud.nim.callback.IMLoginCallBack;
import com.talbevan.ttcloud.nim.callback.OnLineStatusCallback;
import com.talbevan.ttcloud.nim.callback.RecentContactChangeCallBack;
import com.talbevan.ttcloud.nim.callback.SystemMessageCallBack;
import com.talbevan.ttcloud.nim.entity.LKRecentContact;
import com.talbevan.ttcloud.nim.entity.SystemMessageEntity;
import com.talbevan.ttcloud.nim.utils.IMLoginUtils;
import com.talbevan.ttcloud.nim.utils.LKSystemMessageUtils;
import com.talbevan.ttcloud.nim.utils.RecentContactUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.LocationMapper;
import com.talbevan.ttcloud.sdk.data.entity.event.MapSendEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.OpenRedPackageEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.TickOutEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.RedPackageMapPresenter;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.upload.manager.UploadListDBManager;
import com.talbevan.ttcloud.sdk.util.ClickUtils;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MapboxUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.SPManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.RedPackageMapView;
import com.talbevan.ttcloud.sdk.view.SatelliteMenu;
import com.talbevan.ttcloud.sdk.view.ScreenTouchFrameLayout;
import com.talbevan.ttcloud.sdk.view.activity.ActivityAreaActivity;
import com.talbevan.ttcloud.sdk.view.activity.ActivityAreaDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.AlbumActivity;
import com.talbevan.ttcloud.sdk.view.activity.AroundListActivity;
import com.talbevan.ttcloud.sdk.view.activity.DirectionalRedPackageActivity;
import com.talbevan.ttcloud.sdk.view.activity.EditContentActivity;
import com.talbevan.ttcloud.sdk.view.activity.FootprintDetailsListActivity;
import com.talbevan.ttcloud.sdk.view.activity.InteractActivity;
import com.talbevan.ttcloud.sdk.view.activity.LKVideoActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushH5Activity;
import com.talbevan.ttcloud.sdk.view.activity.RedPackageOpenActivity;
import com.talbevan.ttcloud.sdk.view.activity.SearchActivity;
import com.talbevan.ttcloud.sdk.view.activity.WebViewActivity;
import com.talbevan.ttcloud.sdk.view.adapter.MapChannelBarConfigAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.widget.PostArticleDialog;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.se.business.manager.MapChannelManeger;
import com.se.business.model.LKMapStyleDataBean;
import com.se.business.model.PoiResponseBean;
import com.se.business.net.LKMapStyleQuery;
import com.se.business.utils.MapGlideUtils;
import com.se.gestures.StandardScaleGestureDetector;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.constants.LKMapConstants;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.geometry.LatLngBounds;
import com.se.semapsdk.location.MapLocation;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.MapView;
import com.se.semapsdk.maps.OnMapReadyCallback;
import com.se.semapsdk.model.LocationInfo;
import com.se.semapsdk.utils.LatLngZoom;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import um.lugq.socialsdk.ShareHelper;

/**
 * Acts as the view for RedPackageMapPresenter: createPresenter passes this fragment in, and
 * results return through loadRedPackageHomeRed and loadRedPackageHomeDirectRed, while the other
 * four view callbacks do nothing.
 */
public class MapFragment extends BaseFragment<RedPackageMapPresenter> implements RedPackageMapView
{
    /**
     * Both generators are static and so shared by every instance; random picks the red-packet
     * point inside the visible bounds and random1 draws the next move threshold in
     * getNextMoveCount.
     */
    private static Random random = new Random();
    private static Random random1 = new Random();

    /**
     * Id of the last system message handled in getNotificationData; because it is static, a
     * repeated id is filtered even across fragment instances.
     */
    private static String lastId;
    /**
     * delayTime postpones the first style switch in changeMapStyle. Every map-changed event stamps
     * curTime, and timeRunnable compares it with preTime on each 500 ms tick, so a tick that finds
     * no new stamp ends the wait.
     */
    private static long delayTime = 500;
    private static long preTime = 0;
    private static long curTime = 0;

    /**
     * Runs the location timeout, the red-count poll, the map-change debounce, the delayed
     * white-cover hiding, the press tip and the activity jump; gifHandler is kept separate for the
     * badge animation.
     */
    private WeakHandler mHandler = new WeakHandler();

    MapView mapView;

    /**
     * Shared map holder from LKMap.getInstance. initView takes the view and controller from it,
     * and it saves the camera in onPause and restores it in onResume.
     */
    private LKMap INSTANCE;
    private LKMapController mLKMapController;
    RelativeLayout parent;

    /**
     * Cleared when a channel style switch starts and set again when the map reports change code
     * 14; while it is false, the channel bar ignores taps.
     */
    private boolean isSetStyleDone = true;
    /**
     * Index of the next frame in gifRes. gifRunnable wraps it to 0 after the sixteenth frame, so
     * one loop at 40 ms per frame lasts 640 ms.
     */
    private int gifCount = 0;
    private int[] gifRes = new int[]{R.drawable.ic_map_redpackage, R.drawable.ic_map_redpackage2, R.drawable.ic_map_redpackage3, R.drawable.ic_map_redpackage4,
            R.drawable.ic_map_redpackage5, R.drawable.ic_map_redpackage6, R.drawable.ic_map_redpackage7, R.drawable.ic_map_redpackage8, R.drawable.ic_map_redpackage9,
            R.drawable.ic_map_redpackage10, R.drawable.ic_map_redpackage11, R.drawable.ic_map_redpackage12, R.drawable.ic_map_redpackage13, R.drawable.ic_map_redpackage14,
            R.drawable.ic_map_redpackage15, R.drawable.ic_map_redpackage16};
    /**
     * isStartGif keeps loadRedPackageHomeDirectRed from posting a second gifRunnable loop;
     * isStopGif ends the loop at its next tick once it is true.
     */
    private boolean isStartGif;
    private boolean isStopGif;

    /**
     * Number of map moves since the last random red-packet point left the screen; the move
     * listener compares it with ContextHolder.defaultShowRedPackageMoveCount.
     */
    private int curMoveCount;

    /**
     * Visible corners recorded at the last move or camera animation; isLeaveScreen tests the
     * random point against the box they span.
     */
    private LatLng curSouthEast;
    private LatLng curNorthWest;
    /**
     * String coordinates of the last random red-packet point. They start at the fragment's lat/lng
     * and are copied into the entity sent to the map in loadRedPackageHomeRed.
     */
    private String randomLng;
    private String randomLat;
    /**
     * isLeaveActivity is true from onPause/onStop until onResume and blocks red-packet requests
     * and results. isLeavedScreenOnce latches once the random point has been off screen, so later
     * moves start counting.
     */
    private boolean isLeaveActivity;
    private boolean isLeavedScreenOnce;

    /**
     * Current place. It is set from the arguments, from the location lookup or from reverse
     * geocoding in getMapActivityInfo, and it supplies the codes for red-packet requests and the
     * fallback for location taps.
     */
    private Location mLocation;
    private boolean isSearchOpen;

    /**
     * Last skin answer; loadUserIcon reads its head-frame colour whenever the avatar is reloaded
     * later.
     */
    private SkinChangeEntity skinChangeEntity;

    private PostArticleDialog mPostArticleDialog;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_map;
    }

    @Override
    protected RedPackageMapPresenter createPresenter() {
        return new RedPackageMapPresenter(this);
    }

    @Override
    protected void loadData() {
    }

    /**
     * Stores the white-background flag on ContextHolder, not in the bundle, so it applies to
     * whichever map fragment resumes next, and onResume clears it after one use. A null location
     * leaves extra_location out of the bundle, which makes initData look the position up.
     */
    public static MapFragment newInstance(Location location, boolean isNeedDeleyHiddenMapWhiteBg) {
        ContextHolder.isNeedDeleyHiddenMapWhiteBg = isNeedDeleyHiddenMapWhiteBg;
        MapFragment fragment = new MapFragment();
        Bundle bundle = new Bundle();
        if (location != null) {
            bundle.putSerializable("extra_location", location);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reloads the map POIs and the directional red-packet count, then logs the tap.
     */
    public void refresh() {
        mapView.refreshPoiContent();
        reFreshRedCount();
        MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_map_refresh", LoginUtil.getUid(), null);
    }

    /**
     * Opens the account page through RnLauncher with the hosting activity, then logs the tap.
     */
    public void jumpMineActivity()
    {
        RnLauncher.getInstance().startAccountPage(getActivity());
        MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_map_mine", LoginUtil.getUid(), null);
    }

    /**
     * Opens search only once a location is known, passing it as extra_data; before that the tap
     * does nothing.
     */
    public void et_keyword() {
        if (mLocation == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(ContextHolder.getContext(), SearchActivity.class);
        intent.putExtra("extra_data", mLocation);
        startActivity(intent);
    }

    /**
     * Moves the map back to the user's position, then logs the tap.
     */
    public void position() {
        mapView.moveMap();
        MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_map_curposition", LoginUtil.getUid(), null);
    }

    @Override
    public void initData() {
        super.initData();
        // is_search_open defaults to false when absent; when it is true, initMap centres through
        // searchMap instead of using the default zoom.
        final Bundle bundle = getArguments();
        isSearchOpen = bundle.getBoolean("is_search_open", false);
        if (bundle.containsKey("extra_location")) {
            mLocation = (Location) bundle.getSerializable("extra_location");
            LogUtil.i("MapFragment", "extra location = " + mLocation);
            //缓存
            ContextHolder.setLocation(mLocation);
            // Location keeps its coordinates as strings, so Double.valueOf throws
            // NumberFormatException on a malformed value and NullPointerException on null.
            lat = Double.valueOf(mLocation.lat);
            lng = Double.valueOf(mLocation.lon);
            mapView.setUserLocation(lng, lat);
            initMap();
        } else {
            // Fallback: if no position arrives within 5 seconds, timeoutRunnable puts the user
            // marker at the default lat/lng and stops the loading animation. onSuccess cancels it,
            // but onFail leaves it pending, so after a failure the fallback still runs.
            mHandler.postDelayed(timeoutRunnable, 5000);
            MapboxUtil.getcurrentLocation(mActivity, new MapboxUtil.PositionCallback() {
                @Override
                public void onSuccess(Location location) {
                    mHandler.removeCallbacks(timeoutRunnable);
                    LogUtil.i("MapFragment", "location = " + location);
                    mLocation = location;
                    //缓存
                    ContextHolder.setLocation(mLocation);
                    lat = Double.valueOf(mLocation.lat);
                    lng = Double.valueOf(mLocation.lon);
                    // Only this branch fetches the activity icons straight away; the arguments
                    // branch gets them in onResume.
                    getMapActivityInfo();
                    mapView.setUserLocation(lng, lat);
                    initMap();
                }

                @Override
                public void onFail(String error) {
                    LogUtil.i("MapFragment", "location fail!");
                }
            });
        }
        // The view-show analytics event needs a context and is skipped once the fragment is
        // detached.
        if (getContext() != null)
            MobclickManager.mapViewShow(getContext());
        // Starts the repeating red-count poll; redCountStepRunnable reschedules itself on every
        // run.
        mHandler.post(redCountStepRunnable);
    }

    /**
     * Needs INSTANCE, which initView sets before it first calls this. It shows the POI content,
     * centres on lat/lng (searchMap for a search launch, the default zoom otherwise) and attaches
     * the shared map to parent.
     */
    private void initMap() {
        if (mapView != null) {
            mapView.showPoiContent();
            if (isSearchOpen) {
                mapView.searchMap(lat, lng);
            } else {
                mapView.initMap(lat, lng, LKMapConstants.DEFAULT_ZOOM);
            }
            INSTANCE.addMapToGroup(parent);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only an empty lat string triggers the toast; when no location is known, the check is
        // skipped entirely.
        if (mLocation != null) {
            if (TextUtils.isEmpty(mLocation.lat)) {
                ToastUtil.showShort(ContextHolder.getContext(), "经纬度为空!");
            } else
                LogUtils.i("lat:" + mLocation.lat + ",lon:" + mLocation.lon);
        }
        // Two seconds after setup, the press tip is shown to a logged-in user while the stored
        // count is 0 or 1, and each showing raises the count. It appears at most twice: 0 → 1 → 2,
        // after which the condition fails.
        mHandler.postDelayed(() -> {
            int mapPressTipNum = SPManager.getMapPressTipNum();
            if (LoginUtil.checkLogin() && mapPressTipNum <= 1) {
                HudTipUtil.longPressMap(ContextHolder.getContext());
                SPManager.saveMapPressTipNum(mapPressTipNum + 1);//提示两次
            }
        }, 2000);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The channel bar is a vertical list backed by mAdapter, which initView creates before
        // this runs.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LKMapStyleDataBean dataBean = (LKMapStyleDataBean) adapter.getItem(position);
            // Guards run in this order: a 1000 ms tap debounce, an unfinished style switch, then a
            // pinch in progress. Any failed guard drops the tap.
            if (!ClickUtils.isFirstClick(1000)) {
                return;
            }
            if (!isSetStyleDone)
                return;//防止频繁切换样式
            if (!isScaleEnd)
                return;
            // Tapping the channel that is already selected does nothing.
            if (!dataBean.isSelected) {
                isSetStyleDone = false;
                mapView.clearCacheList();
                mAdapter.click(position);
                HashMap<String, String> map = new HashMap<>();
                ApiConnection.addDefaultParams(map);
                // The style URL is the server root plus the channel's back_url; a channel without
                // map_style yields the server root alone.
                String backUrl = Urls.SERVER + (dataBean.map_style == null ? "" : dataBean.map_style.back_url);
                mapView.changeStyle(backUrl);
                // The global request parameters and the channel must be set before
                // landMarkerRequest and refreshPoiContent, so that those requests carry the new
                // channel.
                MapChannelManeger.getInstance().setGlobalRequestParams(map);//设置区分渠道的公共请求参数
                MapChannelManeger.getInstance().changeChannel(dataBean);//切换渠道
                mapView.landMarkerRequest();
                mapView.refreshPoiContent();
                MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_map_theme", LoginUtil.getUid(), null);

                //setting分享图标显示
                setShareMenuShow(dataBean);

            }

        });
    }

    private MapActivityInfoArrayEntity mapActivityInfoEntities;

    /**
     * Reverse-geocodes the current lat/lng and replaces mLocation with the result. It then
     * requests activity entries by area, city and province code, stores the list here and on
     * ContextHolder, and draws the icons. A failed lookup leaves everything unchanged.
     */
    private void getMapActivityInfo() {
        MapboxUtil.getLocationByLatLng(new LatLng(lat, lng), new MapboxUtil.PositionCallback() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    mLocation = location;
                    ContextHolder.setLocation(mLocation);
                    ApiConnection.getMapActivity(location.area_code, location.city_code, location.province_code, new JsonCallback<LzyResponse<MapActivityInfoArrayEntity>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<MapActivityInfoArrayEntity>> response) {
                            mapActivityInfoEntities = response.body().data;
                            ContextHolder.mapActivityInfoEntities = mapActivityInfoEntities;

                            initMapActivityIcon();
                        }
                    });
                }
            }

            @Override
            public void onFail(String error) {

            }
        });

    }

    /**
     * Fills one icon slot per entry for sizes 1 to 4, loading the GIF URL when present and the PNG
     * otherwise. An empty list or more than four entries changes no view, and this method only
     * ever makes slots visible.
     */
    private void initMapActivityIcon() {
        if (mapActivityInfoEntities != null) {
            switch (mapActivityInfoEntities.size()) {
                case 1:
                    iv_activity1.setVisibility(View.VISIBLE);
                    GlideUtils.load(mapActivityInfoEntities.get(0).icon_gif_url == null ? mapActivityInfoEntities.get(0).icon_png_url : mapActivityInfoEntities.get(0).icon_gif_url, iv_activity1);
                    break;
                case 2:
                    iv_activity1.setVisibility(View.VISIBLE);
                    iv_activity2.setVisibility(View.VISIBLE);
                    GlideUtils.load(mapActivityInfoEntities.get(0).icon_gif_url == null ? mapActivityInfoEntities.get(0).icon_png_url : mapActivityInfoEntities.get(0).icon_gif_url, iv_activity1);
                    GlideUtils.load(mapActivityInfoEntities.get(1).icon_gif_url == null ? mapActivityInfoEntities.get(1).icon_png_url : mapActivityInfoEntities.get(1).icon_gif_url, iv_activity2);
                    break;
                case 3:
                    iv_activity1.setVisibility(View.VISIBLE);
                    iv_activity2.setVisibility(View.VISIBLE);
                    iv_activity3.setVisibility(View.VISIBLE);
                    GlideUtils.load(mapActivityInfoEntities.get(0).icon_gif_url == null ? mapActivityInfoEntities.get(0).icon_png_url : mapActivityInfoEntities.get(0).icon_gif_url, iv_activity1);
                    GlideUtils.load(mapActivityInfoEntities.get(1).icon_gif_url == null ? mapActivityInfoEntities.get(1).icon_png_url : mapActivityInfoEntities.get(1).icon_gif_url, iv_activity2);
                    GlideUtils.load(mapActivityInfoEntities.get(2).icon_gif_url == null ? mapActivityInfoEntities.get(2).icon_png_url : mapActivityInfoEntities.get(2).icon_gif_url, iv_activity3);
                    break;
                case 4:
                    iv_activity1.setVisibility(View.VISIBLE);
                    iv_activity2.setVisibility(View.VISIBLE);
                    iv_activity3.setVisibility(View.VISIBLE);
                    iv_activity4.setVisibility(View.VISIBLE);
                    GlideUtils.load(mapActivityInfoEntities.get(0).icon_gif_url == null ? mapActivityInfoEntities.get(0).icon_png_url : mapActivityInfoEntities.get(0).icon_gif_url, iv_activity1);
                    GlideUtils.load(mapActivityInfoEntities.get(1).icon_gif_url == null ? mapActivityInfoEntities.get(1).icon_png_url : mapActivityInfoEntities.get(1).icon_gif_url, iv_activity2);
                    GlideUtils.load(mapActivityInfoEntities.get(2).icon_gif_url == null ? mapActivityInfoEntities.get(2).icon_png_url : mapActivityInfoEntities.get(2).icon_gif_url, iv_activity3);
                    GlideUtils.load(mapActivityInfoEntities.get(3).icon_gif_url == null ? mapActivityInfoEntities.get(3).icon_png_url : mapActivityInfoEntities.get(3).icon_gif_url, iv_activity4);
                    break;
            }
        }
    }

    /**
     * Maps the tapped slot to its entry: iv_activity2, 3 and 4 give indexes 1, 2 and 3, and any
     * other id gives 0. An index past the end of the list returns without action; for example,
     * slot 3 with two entries.
     */
    public void clickActivity(View v) {
        int index = 0;
        switch (v.getId()) {
            case R.id.iv_activity2:
                index = 1;
                break;
            case R.id.iv_activity3:
                index = 2;
                break;
            case R.id.iv_activity4:
                index = 3;
                break;
            default:

                break;
        }
        // The slots become visible only in initMapActivityIcon, after the list has been set, so a
        // tap arrives with the list already loaded.
        MapActivityInfoEntity entity = index < mapActivityInfoEntities.size() ? mapActivityInfoEntities.get(index) : null;
        if (entity == null)
            return;
        String url = entity.h5_url;
        // A type 2 entry opens the task page for a logged-in user; otherwise it sets
        // MainActivity.isClickHelpBtn to 2 and goes to login. Every other type opens the H5 page
        // directly.
        if (entity.type == 2) {//去完成
            if (LoginUtil.checkLogin()) {
                gotoTaskPage(url);
            } else {
                MainActivity.isClickHelpBtn = 2;
                OpenActManager.get().gotoLoginPage(getContext(), true);
            }
        } else {
            // The page URL and the share URL both get the current lat/lng appended; the share URL
            // extra is added only when it is non-empty.
            url = contactUrlWithLatLng(url);
            Intent intent = new Intent();
            intent.setClass(ContextHolder.getContext(), PushH5Activity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the page is started from the application
            // context rather than from this fragment.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_title", entity.title);
            intent.putExtra("extra_des", TextUtils.isEmpty(entity.summary) ? entity.title : entity.summary);
            intent.putExtra("extra_icon", entity.icon_png_url);
            intent.putExtra("extra_share", entity.share);
            String shareUrl = contactUrlWithLatLng(entity.share_url);
            if (!TextUtils.isEmpty(shareUrl)) {
                intent.putExtra("extra_share_url", shareUrl);
            }
            ContextHolder.getContext().startActivity(intent);
            MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_map_activity_click", null, null);
        }
    }

    /**
     * Appends the device id, uid, platform, version and current lat/lng, joining with & when the
     * URL already has a query and with ? otherwise; for example, a?t=1 becomes a?t=1&guid=…&lng=….
     * Empty or null input returns an empty string.
     */
    private String addParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.contains("?")
                ? url + "&guid=" + AndroidIdUtil.getUniquePsuedoID() + "&uid=" + LoginUtil.getUid()
                + "&plt=android&ver=4.6.4&lat=" + lat + "&lng=" + lng
                : url + "?guid=" + AndroidIdUtil.getUniquePsuedoID() + "&uid=" + LoginUtil.getUid()
                + "&plt=android&ver=4.6.4&lat=" + lat + "&lng=" + lng;
    }

    /**
     * Fires postTaskUserInit without waiting, since its callback ignores the answer, marks
     * MainActivity.isClickHelpBtn as 1 and opens the H5 page with the parameterised URL and share
     * flag "1".
     */
    private void gotoTaskPage(String url) {
        ApiConnection.postTaskUserInit(new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(Response<JSONObject> response) {
            }
        });
        MainActivity.isClickHelpBtn = 1;
        Intent intent = new Intent();
        intent.setClass(ContextHolder.getContext(), PushH5Activity.class);
        intent.putExtra("extra_url", addParams(url));
        intent.putExtra("extra_title", "任务红包");
        intent.putExtra("extra_share", "1");
        startActivity(intent);
    }

    /**
     * Opens the given H5 page after 3 seconds, started from the application context with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void mwActivityJump(String url, String title, String des) {
        mHandler.postDelayed(() -> {
            Intent intent = new Intent();
            intent.setClass(ContextHolder.getContext(), PushH5Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_title", title);
            intent.putExtra("extra_des", des);
            ContextHolder.getContext().startActivity(intent);
        }, 3000);
    }

    /**
     * Appends lat and lng from the fields, which the move listener keeps at the map centre, using
     * ? or & as needed; for example, page.html becomes page.html?lat=31.2&lng=121.5. Empty input
     * is returned unchanged, so null stays null.
     */
    private String contactUrlWithLatLng(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url += "&lat=" + lat + "&lng=" + lng;
            } else {
                url += "?lat=" + lat + "&lng=" + lng;
            }
        }
        return url;
    }

    @Override
    public void initView(View mainView) {
        super.initView(mainView);
        // Resets the per-view flags, so a recreated view starts with no animation running, no move
        // count and no off-screen latch.
        isSearchOpen = false;
        isStartGif = false;
        isStopGif = false;
        curMoveCount = 0;
        isLeavedScreenOnce = false;

        // Seeds the random point with the current position, so the first isLeaveScreen check asks
        // whether that spot has scrolled off screen.
        randomLng = String.valueOf(lng);
        randomLat = String.valueOf(lat);

        mAdapter = new MapChannelBarConfigAdapter();
        // The map view and controller belong to the shared LKMap instance, not to this fragment,
        // and the controller can still be null before the map is ready.
        INSTANCE = LKMap.getInstance(getContext());
        mapView = INSTANCE.getMapView();
        mLKMapController = INSTANCE.getLKMapController();
        /**销毁其他地图，避免内存泄露*/
        INSTANCE.removeMapGroup(mapView, parent);
        mapView.clearCacheList();
        // Any touch on the overlay closes the share menu.
        mScreenTouchLayout.setScreenTouchListener((event) -> mSatelliteMenu.closeMenu());
        LogUtil.i("MapFragment", ">>>>>>>>>>>>>>initview:::uid = " + LoginUtil.getUid());
        // The map UID is set to an empty string when logged out.
        INSTANCE.setUID(TextUtils.isEmpty(LoginUtil.getUid()) ? "" : LoginUtil.getUid());
        if (mapView != null) {
            initMap();
            initShareMenu();//初始化分享
        }
        LogUtil.i("MapFragment", "mLKMapController = " + mLKMapController);
        // If the map is not ready yet, the position and refresh buttons stay hidden until
        // onMapReady; both branches end in initLKMapController.
        if (mLKMapController == null) {
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(LKMapController controller) {
                    mapView.addMoveListener(controller);
                    mLKMapController = controller;
                    rl_position.setVisibility(View.VISIBLE);
                    rl_refresh.setVisibility(View.VISIBLE);
                    if (mLKMapController != null) {
                        initLKMapController();
                    }
                }
            });
        } else {
            rl_position.setVisibility(View.VISIBLE);
            rl_refresh.setVisibility(View.VISIBLE);
            initLKMapController();
        }

        // The skin is requested after the map setup; its answer restyles the search bar, buttons
        // and avatar.
        loadSkin();
    }

    /**
     * 分享图标选择
     */
    private void initShareMenu() {
        // The list order fixes menuIndex: 0 SINA, 1 QZONE, 2 QQ, 3 WEIXIN_CIRCLE, 4 WEIXIN. The
        // switch below must follow the same order.
        List<Integer> res = new ArrayList<>();
        res.add(R.drawable.bbn_ic_sina);
        res.add(R.drawable.bbn_ic_qzone);
        res.add(R.drawable.bbn_ic_qq);
        res.add(R.drawable.bbn_ic_wx_circle);
        res.add(R.drawable.bbn_ic_wx);
        mSatelliteMenu.getBuilder()
                .setMenuItemImageResource(res)
                .setMenuImage(R.drawable.map_share_menu_close)
                .setOnMenuItemClickListener((view, menuIndex) -> {
                    SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
                    String title = getString(R.string.epidemic_share_title);
                    String des = getString(R.string.epidemic_share_des);
                    LatLng latLng = null;
                    // The camera is read at tap time; with no controller or camera, poslat, poslng
                    // and zoom are sent as empty values.
                    LatLngZoom latLngZoom = mLKMapController != null ? mLKMapController.getLatLngZoom() : null;
                    if (latLngZoom != null) {
                        latLng = latLngZoom.getLatLng();
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append("https://wxshare.example/yiqingnew2020/yqindex.html");
                    builder.append("?poslat=").append(latLng != null ? latLng.getLatitude() : "");
                    builder.append("&").append("poslng=").append(latLng != null ? latLng.getLongitude() : "");
                    // change_id is the channel last chosen through setShareMenuShow, and it is
                    // empty before any channel is known.
                    builder.append("&").append("zoom=").append(latLngZoom != null ? latLngZoom.getZoom() : "").append("&").append("change_id=").append(!TextUtils.isEmpty(selectedChannelId) ? selectedChannelId : "");
                    // Any index outside 0..4 keeps the WEIXIN default set above.
                    switch (menuIndex) {
                        case 0:
                            media = SHARE_MEDIA.SINA;
                            // For SINA the description becomes the localized title plus a fixed
                            // tag, and the title is replaced with fixed text.
                            des = title + "【示例APP-无论何处，皆有你的价值】";
                            title = "示例";
                            break;
                        case 1:
                            media = SHARE_MEDIA.QZONE;
                            break;
                        case 2:
                            media = SHARE_MEDIA.QQ;
                            break;
                        case 3:
                            media = SHARE_MEDIA.WEIXIN_CIRCLE;
                            break;
                        case 4:
                            media = SHARE_MEDIA.WEIXIN;
                            break;
                    }
                    ShareHelper.share(MapFragment.this.getActivity(), media, "", R.drawable.map_gourmet_icon, builder.toString(), title, des);
                })
                .create();

    }


    /**
     * Channel id of the last channel passed to setShareMenuShow; the share menu sends it as
     * change_id.
     */
    private String selectedChannelId;

    /**
     * 根据频道显示分享
     *
     * @param channel
     */
    private void setShareMenuShow(LKMapStyleDataBean channel) {
        // A null channel leaves both the stored id and the menu visibility as they are. Otherwise
        // the menu is shown only when the channel's share field is exactly the string "0".
        if (channel == null)
            return;
        selectedChannelId = channel.channel_id;
        mSatelliteMenu.setVisibility(("0".equals(channel.share) ? View.VISIBLE : View.GONE));
    }



    /**
     * Registers all map and controller listeners. onResume calls it again after the user returns
     * from another screen.
     */
    private void initLKMapController() {
        LogUtil.i("MapFragment", "initLKMapController");
        //控制地图背景是否显示 || 控制地图是否全部加载完成
        mapView.addOnMapChangedListener(11, new MapView.OnMapChangedListener() {
            @Override
            public void onMapChanged(int changeCode) {
                // Each map-changed event stamps curTime, which keeps timeRunnable waiting while
                // events keep arriving.
                curTime = System.currentTimeMillis();
                switch (changeCode) {
                    case 10:
                    case 9:
                        // The first 9 or 10 event starts the debounce. bLoadedMapStyle blocks
                        // repeats until getMapChannelConfig fails and resets it.
                        if (!bLoadedMapStyle) {
                            mHandler.post(timeRunnable);
                            bLoadedMapStyle = true;
                        }
                        break;
                    case 14:
                        // Code 14 ends a style switch, and the channel bar accepts taps again.
                        isSetStyleDone = true;
                        break;
                }
            }
        });
        mLKMapController.addPicClickListener(imageBean -> {
            // Content type 110 opens a web page built from the user's profile and the marker's
            // position fields, with null parts sent as empty values. Any other type shows a
            // progress dialog and loads the article by its mid.
            if (imageBean.getContent_type() == 110) {
                String uid = LoginUtil.getUid() == null ? "" : LoginUtil.getUid();
                String guid = AndroidIdUtil.getUniquePsuedoID();
                String birth = LoginUtil.getBirth() == null ? "" : LoginUtil.getBirth();
                String gender = LoginUtil.getGender() == null ? "" : LoginUtil.getGender();
                String position_id = imageBean.getPosition_id() == null ? "" : imageBean.getPosition_id();
                String position_name = imageBean.getPosition_name() == null ? "" : imageBean.getPosition_name();
                String position_province = imageBean.getPosition_province() == null ? "" : imageBean.getPosition_province();
                String position_city = imageBean.getPosition_city() == null ? "" : imageBean.getPosition_city();
                String position_area = imageBean.getPosition_area() == null ? "" : imageBean.getPosition_area();
                String y = imageBean.getX() + "";
                String x = imageBean.getY() + "";
                String lng = "";
                String lat = "";
                // lng and lat come from the current place, not from the marker, and stay empty
                // when no place is known; these locals shadow the fields of the same name.
                if (mLocation != null) {
                    lng = mLocation.lon;
                    lat = mLocation.lat;
                }
                // The parameters start with "?" and are appended as they are (the position texts
                // encoded), so source_url is expected to carry no query of its own.
                String url = imageBean.getSource_url()
                        + "?uid=" + uid
                        + "&guid=" + guid
                        + "&plt=android"
                        + "&birth=" + birth
                        + "&gender=" + gender
                        + "&position_id=" + position_id
                        + "&position_name=" + Uri.encode(position_name)
                        + "&position_province=" + Uri.encode(position_province)
                        + "&position_city=" + Uri.encode(position_city)
                        + "&position_area=" + Uri.encode(position_area)
                        + "&x=" + x
                        + "&y=" + y
                        + "&lng=" + lng
                        + "&lat=" + lat;
                LogUtil.i("MapActivity", "url = " + url);
                Intent intent = new Intent();
                intent.setClass(ContextHolder.getContext(), WebViewActivity.class);
                intent.putExtra("extra_url", url);
                startActivity(intent);

                MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_map_treasurebox", null, null);
            } else {
                showProgressDialog();
                getArticleInfo(imageBean.getMid());
            }
        });

        mLKMapController.addPoiListClickListener(new LKMapController.PoiListCallback() {
            @Override
            public void callback(List<PoiResponseBean.DataBean.DataListBean> dataList) {
                // Only the first POI of the list is used, and an empty position id stops before
                // any request.
                String poiId = dataList.get(0).getPosition_id();
                String mid = dataList.get(0).getMid();
                if (TextUtils.isEmpty(poiId)) {
                    LogUtil.e("=== poiId is null ===");
                    return;
                }
                showProgressDialog();
                ApiConnection.getPoiInfo(poiId, new JsonCallback<LzyResponse<PoiInfoEntity>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PoiInfoEntity>> response) {
                        PoiInfoEntity data = response.body().data;
                        Location location = LocationMapper.transform(data);
                        // A POI that maps to no Location closes the dialog and opens nothing.
                        if (location == null) {
                            dissProgressDialog();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(ContextHolder.getContext(), AroundListActivity.class);
                        intent.putExtra("extra_location", location);
                        intent.putExtra("extra_push_iids", mid);
                        // The channel id is added only when this fragment sits in MainActivity, so
                        // searches there are marked with the selected channel.
                        if (isHomePage()) {
                            intent.putExtra("extra_channel_id", MapChannelManeger.getInstance().getSelectedStyleChannelId());//按照channel_id标记搜索
                        }
                        startActivity(intent);
                        dissProgressDialog();
                        // 友盟统计代码
                        if (getContext() != null && data != null)
                            MobclickManager.lkv4_map_poi_click(getContext(), data.position_name, data.lon, data.lat);
                    }
                });
            }
        });

        // A long press reverse-geocodes the pressed point and hands the result to onMapLong, which
        // opens the post dialog at that place.
        mLKMapController.addOnMapLongClickListener(latLng -> {
            MapLocation location = new MapLocation(ContextHolder.getContext());
            location.addOnLocationCallback(info -> onMapLong(info));
            location.requestPoi(latLng);
        });


        mLKMapController.addPoiTrackClickListener(new LKMapController.PoiTrackCallback() {
            @Override
            public void callback(PoiResponseBean.DataBean.DataListBean dataList) {
                // clickMid is kept for loadFootPrintDetailsSuccess, which builds the detail URL
                // from it.
                clickMid = dataList.getMid();
                Intent intent = new Intent();
                intent.setClass(ContextHolder.getContext(), MapActivity.class);
                intent.putExtra("extra_location", mLocation);
                intent.putExtra("extra_footprint_details", clickMid);
                startActivity(intent);
            }
        });
        mLKMapController.addUserLocationClickListener(new LKMapController.UserLocationCallback() {
            @Override
            public void callback(PoiResponseBean.DataBean.DataListBean position) {
                // With a position id, the full POI is fetched first. Without one, the current
                // place opens directly, and with no place either, only the dialog is closed.
                showProgressDialog();
                if (!TextUtils.isEmpty(position.getPosition_id())) {
                    ApiConnection.getPoiInfo(position.getPosition_id(), new JsonCallback<LzyResponse<PoiInfoEntity>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<PoiInfoEntity>> response) {
                            PoiInfoEntity data = response.body().data;
                            Location location = LocationMapper.transform(data);
                            Intent intent = new Intent();
                            intent.setClass(ContextHolder.getContext(), AroundListActivity.class);
                            intent.putExtra("extra_location", location);
                            startActivity(intent);
                            dissProgressDialog();

                            MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_map_curposition", position.getPosition_name(), position.getX() + "," + position.getY());
                        }
                    });
                } else {
                    if (mLocation != null) {
                        Intent intent = new Intent();
                        intent.setClass(ContextHolder.getContext(), AroundListActivity.class);
                        intent.putExtra("extra_location", mLocation);
                        startActivity(intent);
                        dissProgressDialog();

                        MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_map_curposition", mLocation.name, mLocation.lon + "," + mLocation.lat);
                    } else {
                        dissProgressDialog();
                    }
                }
            }
        });
        mLKMapController.addSearchLocationClickListener(new LKMapController.SearchLocationCallback() {
            @Override
            public void callback(PoiResponseBean.DataBean.DataListBean position) {
                // Same flow as the user-location tap, applied to the searched point.
                showProgressDialog();
                if (!TextUtils.isEmpty(position.getPosition_id())) {
                    ApiConnection.getPoiInfo(position.getPosition_id(), new JsonCallback<LzyResponse<PoiInfoEntity>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<PoiInfoEntity>> response) {
                            PoiInfoEntity data = response.body().data;
                            Location location = LocationMapper.transform(data);
                            Intent intent = new Intent();
                            intent.setClass(ContextHolder.getContext(), AroundListActivity.class);
                            intent.putExtra("extra_location", location);
                            startActivity(intent);
                            dissProgressDialog();
                            MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_map_curposition", position.getPosition_name(), position.getX() + "," + position.getY());
                        }
                    });
                } else {
                    if (mLocation != null) {
                        Intent intent = new Intent();
                        intent.setClass(ContextHolder.getContext(), AroundListActivity.class);
                        intent.putExtra("extra_location", mLocation);
                        startActivity(intent);
                        dissProgressDialog();

                        MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_map_curposition", mLocation.name, mLocation.lon + "," + mLocation.lat);
                    } else {
                        dissProgressDialog();
                    }
                }
            }
        });

        //点击地图上的红包
        mLKMapController.addRedPacketClickListener(new LKMapController.RedPacketCallback() {
            @Override
            public void callback(PoiResponseBean.DataBean.DataListBean poiBean) {
                // Logged-out users are sent to login. isShowMapWhiteBg is cleared so that onPause
                // does not cover the map while the open screen is shown.
                if (LoginUtil.checkLogin()) {
                    if (poiBean != null) {
                        ContextHolder.isShowMapWhiteBg = false;
                        // The marker's mid, title, source icon and source name are copied into an
                        // RPItem for the open screen.
                        RedPackageDirectionalEntity.RPItem temp = new RedPackageDirectionalEntity().getRPItem();
                        temp.mid = poiBean.getMid();
                        temp.red_message = poiBean.getTitle();
                        temp.red_user_icon = poiBean.getSource_icon();
                        temp.red_user_name = poiBean.getSource_name();
                        Intent intent = new Intent();
                        intent.setClass(ContextHolder.getContext(), RedPackageOpenActivity.class);
                        intent.putExtra("extra_redpackage", temp);
                        startActivity(intent);

                        MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_map_redpackage_common", temp.mid, null);

                    }
                } else {
                    OpenActManager.get().gotoLoginPage(ContextHolder.getContext(), true);
                }

            }
        });

        mapView.addMoveOverListener(new MapView.MoveOverListener() {
            @Override
            public void moveOver() {
                // Moves made while hidden or away from the activity are ignored, so no red packet
                // is requested for a map nobody sees.
                if (isHidden) {
                    return;
                }
                if (isLeaveActivity) {
                    return;
                }
                MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_map_slide", LoginUtil.getUid() == null ? "" : LoginUtil.getUid(), null);
                LogUtil.i("MapFragment", ">>>>>>>>>>>>>>>>>>>>>>>>mapView.addMoveOverListener");
                LatLngBounds bounds = mLKMapController.getProjection().getVisibleRegion().latLngBounds;
                LatLng center = bounds.getCenter();
                // lat and lng here are the fragment fields, so the map centre becomes the position
                // that the URL helpers append later.
                lat = center.getLatitude();
                lng = center.getLongitude();

                curSouthEast = bounds.getSouthEast();
                curNorthWest = bounds.getNorthWest();
                // Counting starts only after the last random point has left the visible box once;
                // the latch stays set until a result or an opened packet resets it.
                if (!isLeavedScreenOnce) {
                    isLeavedScreenOnce = isLeaveScreen();
                }
                if (isLeavedScreenOnce) {
                    curMoveCount++;
                    LogUtil.i("MapFragment", "move: " + curMoveCount);
                    // When the count reaches the threshold, a random point inside the visible box
                    // is chosen and a red packet is requested for the current view.
                    if (curMoveCount >= ContextHolder.defaultShowRedPackageMoveCount) {
                        LogUtil.i("MapFragment", "nw.lng = " + curNorthWest.getLongitude() + ",nw.lat = " + curNorthWest.getLatitude());
                        LogUtil.i("MapFragment", "se.lng = " + curSouthEast.getLongitude() + ",se.lat = " + curSouthEast.getLatitude());
                        double width = curSouthEast.getLongitude() - curNorthWest.getLongitude();
                        double height = curNorthWest.getLatitude() - curSouthEast.getLatitude();
                        LogUtil.i("MapFragment", "width = " + width + ",height = " + height);
                        // nextDouble lies in [0,1), and % keeps it below the box size: width 0.3
                        // with a draw of 0.75 gives 0.15, so lng = nw.lng + 0.15. With a box wider
                        // than one degree, the draw is used unchanged; for example, width 2.5 with
                        // a draw of 0.75 gives 0.75.
                        double randomLng = random.nextDouble() % width;
                        double randomLat = random.nextDouble() % height;
                        // Longitude grows east from the north-west corner and latitude grows north
                        // from the south-east corner, so both offsets land inside the box.
                        double lng = curNorthWest.getLongitude() + Math.abs(randomLng);
                        double lat = curSouthEast.getLatitude() + Math.abs(randomLat);
                        randomLng = lng;
                        randomLat = lat;
                        MapFragment.this.randomLng = String.valueOf(randomLng);
                        MapFragment.this.randomLat = String.valueOf(randomLat);
                        LogUtil.i("MapFragment", "lng = " + MapFragment.this.randomLng + ",lat = " + MapFragment.this.randomLat);

                        String zoom = String.valueOf(mLKMapController.getCameraPosition().zoom);//地图放大等级
                        String lng_lat_center = String.valueOf(bounds.getCenter().getLongitude()) + "," + String.valueOf(bounds.getCenter().getLatitude());//地图中心点
                        String lng_lat_leftbottom = String.valueOf(curNorthWest.getLongitude()) + "," + String.valueOf(curNorthWest.getLatitude());//左上角
                        String lng_lat_rightbottom = String.valueOf(curSouthEast.getLongitude()) + "," + String.valueOf(curSouthEast.getLatitude());//右下角
                        // With no known place, "0" is sent for both the province code and the city
                        // code.
                        String province_code = mLocation == null ? "0" : mLocation.province_code;//省
                        String city_code = mLocation == null ? "0" : mLocation.city_code;//市
                        mPresenter.getRedPackageHomeRed(zoom, lng_lat_center, lng_lat_leftbottom, lng_lat_rightbottom, province_code, city_code);
                        // The threshold for the next round is drawn here, while the count itself
                        // is reset when the result arrives in loadRedPackageHomeRed.
                        ContextHolder.defaultShowRedPackageMoveCount = getNextMoveCount();//重置下次显示红包的moveCount
                    }
                }
            }
        });
        // isScaleEnd is false during a pinch, which blocks channel switches in the bar.
        mLKMapController.addOnScaleListener(new LKMapController.OnScaleListener() {
            @Override
            public void onScaleBegin(StandardScaleGestureDetector detectorss) {
                isScaleEnd = false;
            }

            @Override
            public void onScaleEnd(StandardScaleGestureDetector detector) {
                isScaleEnd = true;
                String uid = LoginUtil.getUid() == null ? "" : LoginUtil.getUid();
                MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_map_zoom", uid, null);
            }

            @Override
            public void onScale(StandardScaleGestureDetector detector) {

            }
        });
        //地图动画移动结束后回调
        mapView.addLocationAnimateCallback(new MapView.LocationAnimateCallback() {
            @Override
            public void callback() {
                // After a camera animation, a new random point and red-packet request are made at
                // once. This skips the move count and the hidden/away checks that moveOver
                // applies, and the presenter is checked for null first.
                LogUtil.i("MapFragment", ">>>>>>>>>>>>>>>>>>>>>>>>mapView.addLocationAnimateCallback");
                LatLngBounds bounds = mLKMapController.getProjection().getVisibleRegion().latLngBounds;
                LatLng southEastLatLng = bounds.getSouthEast();
                LatLng northWestLatLng = bounds.getNorthWest();
                LogUtil.i("MapFragment", "nw.lng = " + northWestLatLng.getLongitude() + ",nw.lat = " + northWestLatLng.getLatitude());
                LogUtil.i("MapFragment", "se.lng = " + southEastLatLng.getLongitude() + ",se.lat = " + southEastLatLng.getLatitude());
                double width = southEastLatLng.getLongitude() - northWestLatLng.getLongitude();
                double height = northWestLatLng.getLatitude() - southEastLatLng.getLatitude();
                LogUtil.i("MapFragment", "width = " + width + ",height = " + height);
                double randomLng = random.nextDouble() % width;
                double randomLat = random.nextDouble() % height;
                double lng = northWestLatLng.getLongitude() + Math.abs(randomLng);
                double lat = southEastLatLng.getLatitude() + Math.abs(randomLat);
                randomLng = lng;
                randomLat = lat;
                MapFragment.this.randomLng = String.valueOf(randomLng);
                MapFragment.this.randomLat = String.valueOf(randomLat);

                curSouthEast = southEastLatLng;
                curNorthWest = northWestLatLng;
                LogUtil.i("MapFragment", "lng = " + MapFragment.this.randomLng + ",lat = " + MapFragment.this.randomLat);

                String zoom = String.valueOf(mLKMapController.getCameraPosition().zoom);//地图放大等级
                String lng_lat_center = String.valueOf(bounds.getCenter().getLongitude()) + "," + String.valueOf(bounds.getCenter().getLatitude());//地图中心点
                String lng_lat_leftbottom = String.valueOf(northWestLatLng.getLongitude()) + "," + String.valueOf(northWestLatLng.getLatitude());//左上角
                String lng_lat_rightbottom = String.valueOf(southEastLatLng.getLongitude()) + "," + String.valueOf(southEastLatLng.getLatitude());//右下角
                String province_code = mLocation == null ? "0" : mLocation.province_code;//省
                String city_code = mLocation == null ? "0" : mLocation.city_code;//市
                if (mPresenter != null) {
                    mPresenter.getRedPackageHomeRed(zoom, lng_lat_center, lng_lat_leftbottom, lng_lat_rightbottom, province_code, city_code);
                }
                ContextHolder.defaultShowRedPackageMoveCount = getNextMoveCount();//重置下次显示红包的moveCount

            }
        });
        mLKMapController.addPoiAlbumClickListener(new LKMapController.PoiAlbumCallback() {
            @Override
            public void callback(PoiResponseBean.DataBean.DataListBean poiBean) {
                // Only album content (type 102) reacts. Article.isAlbumMap on the content chooses
                // between the album map, which receives the current style URL, and the plain album
                // screen, which needs a mid.
                if (poiBean.getContent_type() == 102) {//相册类型
                    if (!Article.isAlbumMap(poiBean.getContent())) {
                        if (!TextUtils.isEmpty(poiBean.getMid())) {
                            AlbumActivity.startAlbumActivity(getActivity(), poiBean.getMid());
                        }
                    } else {
                        OpenActManager.get().gotoAlbumMap(MapFragment.this, poiBean.getMid(), mLKMapController.getStyleUrl());
                    }
                }
            }
        });

        mLKMapController.addActiveClickListener (new LKMapController.ActiveCallback() {
            @Override
            public void callback(PoiResponseBean.DataBean.DataListBean poiBean) {
                // Area detail opens only when the marker has a mid; the default callback below
                // opens the area list instead.
                if (!TextUtils.isEmpty(poiBean.getMid())) {
                    ActivityAreaDetailActivity.startActivityAreaDetail(ContextHolder.getContext(),poiBean.getMid());
                }
            }
        });

        mLKMapController.addActiveDefaultClickListener (new LKMapController.ActiveDefaultCallback() {
            @Override
            public void callback() {
                ActivityUtils.startActivity(ActivityAreaActivity.class);
            }
        });
    }

    /**
     * True only when the hosting activity is MainActivity; a detached fragment counts as false.
     */
    private boolean isHomePage(){
        return getActivity() != null && getActivity() instanceof MainActivity;
    }

    //是否撤离屏幕可视的冲突区域
    private boolean isLeaveScreen() {
        // Parses the stored random point and tests it against the last visible box, where nwLng +
        // width equals the south-east longitude and seLat + height equals the north-west latitude.
        // For example, a box spanning lng 120..121 and lat 30..31 with the point (121.2, 30.5)
        // gives true. Both corners are set by the caller before the call.
        double originLng = Double.parseDouble(randomLng);
        double originLat = Double.parseDouble(randomLat);
        double nwLng = curNorthWest.getLongitude();
        double seLat = curSouthEast.getLatitude();
        double width = curSouthEast.getLongitude() - curNorthWest.getLongitude();
        double height = curNorthWest.getLatitude() - curSouthEast.getLatitude();
        boolean isLeave = originLng < nwLng || originLng > (nwLng + width) || originLat < seLat || originLat > (seLat + height);
        LogUtil.i("MapFragment", "isLeveScreen = " + isLeave);
        return isLeave;
    }

    //获得下次planmap的move
    private int getNextMoveCount() {
        int nextMoveCount;
        // Draws a threshold from defaultMoveMin up to defaultMoveMax − 1. With min 3 and max 8,
        // nextInt % 5 lies in −4..4, its absolute value in 0..4, and adding 3 gives 3..7. The two
        // bounds must differ, since an equal pair makes the modulo divide by zero.
        nextMoveCount = Math.abs(random1.nextInt() % (ContextHolder.defaultMoveMax - ContextHolder.defaultMoveMin)) + ContextHolder.defaultMoveMin;
        LogUtil.i("MapFragment", "nextMoveCount = " + nextMoveCount);
        return nextMoveCount;
    }

    /**
     * Stays true except between onScaleBegin and onScaleEnd.
     */
    private boolean isScaleEnd = true;

    /**
     * 第三方发布新闻，显示在地图上，通过iid查询
     *
     * @param iid
     */
    public void getArticleInfoSend(String iid) {
        // Fetches the article and draws it as a single marker built from its first image, summary,
        // position, type, source icon, id and position id. Any parse or conversion error, such as
        // a missing coordinate string, is caught and printed, and no marker is added.
        if (TextUtils.isEmpty(iid)) {
            return;
        }
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("mid", iid);
        parameters.put("is_html", "1");
        ApiConnection.getArticleInfo(parameters, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                ArticleInfoResponse newsListResponse;
                if (body != null) {
                    try {
                        newsListResponse = GsonUtil.GsonToBean(body, ArticleInfoResponse.class);
                        if (newsListResponse != null && newsListResponse.code == 0) {
                            NewsListEntity.Items item = newsListResponse.data.item;
                            Article article = NewsListEntityDataMapper.newInstance().transform(item);
                            PoiResponseBean.DataBean.DataListBean bean = new PoiResponseBean.DataBean.DataListBean();
                            if (article.imgs != null && !article.imgs.isEmpty()) {
                                bean.setImg(article.imgs.get(0));
                            }
                            bean.setTitle(article.summary);
                            bean.setX(Double.valueOf(article.position_lng));
                            bean.setY(Double.valueOf(article.position_lat));
                            bean.setContent_type(article.content_type);
                            bean.setSource_icon(article.source_icon);
                            bean.setMid(article.iid);
                            bean.setPosition_id(article.position_id);
                            // An empty source type defaults to 5; a non-numeric value throws and
                            // is caught below.
                            bean.setSource_type(TextUtils.isEmpty(article.sourceType) ? 5 : Integer.parseInt(article.sourceType));
                            // Marker display is switched off before addPublishContent1 adds the
                            // published item.
                            mapView.setShowMarker(false);
                            mapView.addPublishContent1(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Opens the screen for an article by its content type: 4 opens the source URL as H5, 10 or 3
     * the audio page, 2, 8 or 9 the video screen, and anything else the news detail. The caller's
     * progress dialog is closed on a non-zero code, on a caught error and on each opened screen.
     */
    public void getArticleInfo(String mid) {
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("mid", mid);
        parameters.put("is_html", "1");
        ApiConnection.getArticleInfo(parameters, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                ArticleInfoResponse newsListResponse;
                if (body != null) {
                    try {
                        newsListResponse = GsonUtil.GsonToBean(body, ArticleInfoResponse.class);
                        if (newsListResponse != null && newsListResponse.code == 0) {
                            NewsListEntity.Items item = newsListResponse.data.item;
                            Article mArticle = NewsListEntityDataMapper.newInstance().transform(item);
                            Article.Content content = mArticle.content;
                            Intent intent = new Intent();
                            if (mArticle.content_type == 4) {
                                // String.valueOf turns a null source URL into the text "null".
                                String url = String.valueOf(mArticle.source_url);
                                intent.setClass(ContextHolder.getContext(), PushH5Activity.class);
                                intent.putExtra("extra_url", url);
                                intent.putExtra("extra_share", "1");
                                startActivity(intent);
                                dissProgressDialog();
                                return;
                            }

                            // contentTypeMsg only labels the analytics event; it does not affect
                            // which screen opens.
                            String contentTypeMsg = "图文";
                            if (mArticle.content_type == 10 || mArticle.content_type == 3) {//音频
                                contentTypeMsg = "音频";
                                RnLauncher.getInstance().startAudioDetail(getContext(), mArticle.iid);
                            } else if (mArticle.content_type == 2 || mArticle.content_type == 8 || mArticle.content_type == 9) {
                                contentTypeMsg = "视频";
                                intent.setClass(ContextHolder.getContext(), LKVideoActivity.class);
                                intent.putExtra("extra_data", mArticle);
                                intent.putExtra("extra_isfrom_map", true);
                                intent.putExtra("extra_isfrom_map_task", true);
                                startActivity(intent);
                            } else {
                                contentTypeMsg = "图文";
                                intent.setClass(ContextHolder.getContext(), NewsDetailActivity.class);
                                intent.putExtra("extra_data", mArticle);
                                intent.putExtra("extra_isfrom_map", true);
                                intent.putExtra("extra_isfrom_map_task", true);
                                startActivity(intent);
                            }
                            if (getContext() != null)
                                MobclickManager.lkv4_map_content_click(getContext(), mid, contentTypeMsg);
                            dissProgressDialog();
                        } else {
                            dissProgressDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dissProgressDialog();
                    }
                }
            }
        });
    }

    /**
     * Debounced by ClickUtils.isFirstClick. The dialog gets the reverse-geocoded place and mode 1.
     * show throws IllegalStateException once the fragment state has been saved; the exception is
     * caught, so the press is simply dropped.
     */
    private void onMapLong(LocationInfo locationInfo) {
        if (!ClickUtils.isFirstClick())
            return;

        try {
            mPostArticleDialog = PostArticleDialog.newInstance(LocationMapper.transform(locationInfo), 1);//地图长按发布

            mPostArticleDialog.setTag("tag");
            if (!mPostArticleDialog.isAdded() && !mPostArticleDialog.isVisible() && !mPostArticleDialog.isRemoving()) {
                mPostArticleDialog.setDimAmount(0.7f);
                mPostArticleDialog.show(getFragmentManager(), "tag");
                if (getContext() != null)
                    MobclickManager.lkv4_map_longpress(getContext());
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The subscriber is registered from onStart until onDestroy, so events arrive even while
     * stopped; a published item is added only when the map exists and the fragment is visible.
     */
    @Subscribe(sticky = false,threadMode = ThreadMode.MAIN)
    public void refreshEvent(MapSendEvent event) {
        if (!TextUtils.isEmpty(event.iid) && mapView != null && !isHidden) {
            INSTANCE.setUID(LoginUtil.getUid());
            getArticleInfoSend(event.iid);
        }
    }

    @Subscribe(sticky = false,threadMode = ThreadMode.MAIN)
    public void onOpenRedPackage(OpenRedPackageEvent event) {
        // Clears the red packet from the map, restarts the move counting and the off-screen latch,
        // then refreshes the count badge.
        if (event.isOpen) {
            if (mapView != null) {
                LogUtil.i("MapFragment", "清除地图上的红包");
                mapView.setRedPacketData(null);//关闭红包,清除可疑位置
                curMoveCount = 0;
                isLeavedScreenOnce = false;
            }
            reFreshRedCount();
        }
    }


    /**
     * Runs after a change in login state: sets the map UID (empty when logged out), resets and
     * reloads the avatar, refreshes the red-packet badge, then logs in to IM or unregisters the
     * other-client observer.
     */
    @Subscribe(sticky = false,threadMode = ThreadMode.MAIN)
    public void onLoginOver(RefreshInfoEvent event) {
        isLoginEvent = true;
        if (INSTANCE != null) {
            LogUtil.i("MapFragment", ">>>>>>>>>>>>>>RefreshInfoEvent:::uid = " + LoginUtil.getUid());
            INSTANCE.setUID(TextUtils.isEmpty(LoginUtil.getUid()) ? "" : LoginUtil.getUid());
        }
        showUserIcon();
        reFreshRedCount();
        if (LoginUtil.checkLogin()) {
            login();
        } else {
            obeserverOtherClient(false);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    /**
     * Shows the white cover unless a screen opened from here cleared isShowMapWhiteBg. When the
     * fragment is visible, it saves the shared map's camera for onResume to restore.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (ContextHolder.isShowMapWhiteBg) {
            whiteBg.setVisibility(View.VISIBLE);
        }
        LogUtil.i("MapFragment", "==================onPause");
        // From here on, red-packet requests and results are ignored until onResume clears the
        // flag.
        isLeaveActivity = true;
        if (!isHidden) {
            if (INSTANCE != null) {
                center = INSTANCE.start();
                LogUtil.i("MapFragment", "onPause: center = " + center);
            }
        }
    }

    /**
     * isHidden gates map moves, red-count refreshes and published-item events.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    @Override
    public void onStop() {
        LogUtil.i("MapFragment", "==================onStop");
        super.onStop();
        isLeaveActivity = true;
    }

    @Override
    public void onDestroy() {
        unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * The map view's own state is saved together with the fragment's, and only when the view
     * exists.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Camera saved by onPause; onResume restores it into parent and clears it when POI content was
     * hidden.
     */
    LatLngZoom center;

    @Override
    public void onResume() {
        super.onResume();
        // By default the map is covered on the next pause; screens that should not be covered
        // clear this flag before they start.
        ContextHolder.isShowMapWhiteBg = true;
        // A one-shot request from newInstance keeps the white cover for 200 ms more; otherwise the
        // cover is hidden at once.
        if (ContextHolder.isNeedDeleyHiddenMapWhiteBg) {
            ContextHolder.isNeedDeleyHiddenMapWhiteBg = false;
            mHandler.postDelayed(deleyHiddenMap, 200);
        } else {
            whiteBg.setVisibility(View.GONE);
        }
        LogUtil.i("MapFragment", "==================onResume");
        // Returning after leaving reruns initLKMapController, so the controller callbacks are
        // registered again.
        if (isLeaveActivity) {
            if (mLKMapController != null && this.mapView != null) {
                initLKMapController();
            }
        }
        isLeaveActivity = false;
        if (center != null && INSTANCE != null) {
            INSTANCE.onResume(parent, center);
        }
        // When POI content is hidden, it is shown again if a camera was saved, and center is
        // cleared in this branch either way.
        if (mapView != null && !mapView.isPoiContent()) {
            if (center != null) {
                if (mapView != null) {
                    mapView.showPoiContent();
                }
            }
            center = null;
        }
        // A pending directional red packet makes this refresh open its screen through
        // loadRedPackageHomeDirectRed.
        if (ContextHolder.isNeedShowDirectDialog) {//有定向红包，直接显示出来
            reFreshRedCount();
        }
        // The activity icons, the failed-upload dot and the new-article check are refreshed on
        // every resume.
        getMapActivityInfo();
        showPublishDot();//上传失败小圆点显示
        ApiConnection.hasNewArticle(new JsonCallback<LzyResponse<Integer>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Integer>> response) {
                // Five or more new articles show the attention dot, while four or fewer hide it.
                if (response.body().data >= 5) {
                    showAttentionDot();
                } else
                    dismissAttentionDot();
            }
        });

        // The IM login is repeated on each resume for logged-in users; login returns early when
        // the IM client needs no new login.
        if (LoginUtil.checkLogin()) {
            login();
        } else {
            obeserverOtherClient(false);
        }
    }

    /**
     * Opens the editor in mime type 1, passing the current place when it is known.
     */
    private void sendNews() {
        Intent intent = new Intent();
        //视频或者图文
        intent.setClass(ContextHolder.getContext(), EditContentActivity.class);
        intent.putExtra("extra_mime_type", 1);
        if (mLocation != null) {
            intent.putExtra("extra_location", mLocation);
        }
        startActivity(intent);
    }

    private String clickMid;

    /**
     * Loads the footprint by iid and opens its detail list; a failed request shows a toast.
     */
    public void loadFootprintDetails(String iid) {
        ApiConnection.getFootprintDetails(iid, new JsonCallback<LzyResponse<FootPrintEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<FootPrintEntity>> response) {
                FootPrintEntity entity = response.body().data;
                loadFootPrintDetailsSuccess(entity);
            }

            @Override
            public void onError(Response<LzyResponse<FootPrintEntity>> response) {
                super.onError(response);
                ToastUtil.showShort(ContextHolder.getContext(), "足迹详情加载失败");
            }
        });
    }

    /**
     * The detail URL joins the footprint id, the mid saved by the last footprint tap and the
     * source id with slashes; a null entity opens nothing.
     */
    private void loadFootPrintDetailsSuccess(FootPrintEntity entity) {
        if (entity != null) {
            String url = Urls.listDetailsUrl + entity.iid + "/" + clickMid + "/" + LoginUtil.getSourceId();
            Intent intent = new Intent();
            intent.setClass(ContextHolder.getContext(), FootprintDetailsListActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("fp_id", entity.iid);
            intent.putExtra("mid", clickMid);
            intent.putExtra("extra_from", true);
            startActivity(intent);
            dissProgressDialog();
            if (getContext() != null)
                MobclickManager.lkv4_footprint(getContext(), "nlk_zj_map_content_click", entity.iid, entity.summary == null ? "" : entity.summary);
        }
    }


    /**
     * The result is dropped while hidden or away. Otherwise the move count and off-screen latch
     * restart; a non-null packet gets the random point's coordinates and is sent to the map as
     * JSON after the previous packet is cleared.
     */
    @Override
    public void loadRedPackageHomeRed(RedPackageHomeRedEntity entity) {
        if (isHidden) {
            return;
        }
        if (isLeaveActivity) {
            return;
        }
        if (entity != null) {
            curMoveCount = 0;
            isLeavedScreenOnce = false;
            entity.lng = randomLng;
            entity.lat = randomLat;
            String json = GsonUtil.GsonString(entity);
            LogUtil.i("MapFragment", "json = " + json);
            mapView.setRedPacketData(null);
            mapView.setRedPacketData(json);
        } else {
            curMoveCount = 0;
            isLeavedScreenOnce = false;
        }
    }

    /**
     * The badge is hidden first and shown only for a count above zero, with its text capped at 99,
     * so 150 shows "99". The frame animation starts once, when the badge icon is on screen. A
     * pending directional request opens its screen once and clears the flag, and a zero count or
     * null answer also clears the flag.
     */
    @Override
    public void loadRedPackageHomeDirectRed(RedPackageHomeDirectRedEntity entity) {
        fl_map_redpackage.setVisibility(View.GONE);

        if (entity != null) {
            if (entity.red_count > 0) {
                fl_map_redpackage.setVisibility(View.VISIBLE);
                rv_red_num.setVisibility(View.VISIBLE);
                rv_red_num.setText(entity.red_count > 99 ? "99" : String.valueOf(entity.red_count));

                if (ic_map_redpackage.isShown() && !isStartGif) {
                    isStartGif = true;
                    gifHandler.post(gifRunnable);
                }
                if (ContextHolder.isNeedShowDirectDialog) {//有定向红包，直接显示出来
                    ContextHolder.isShowMapWhiteBg = false;
                    ContextHolder.isNeedShowDirectDialog = false;
                    Intent intent = new Intent();
                    intent.setClass(ContextHolder.getContext(), DirectionalRedPackageActivity.class);
                    startActivity(intent);
                }
            } else {
                ContextHolder.isNeedShowDirectDialog = false;
            }
        } else {
            ContextHolder.isNeedShowDirectDialog = false;
        }
    }

    /**
     * These view callbacks are empty, because this screen handles only the home red-packet
     * results.
     */
    @Override
    public void loadRedPackageHomeDirectRedList(int page, RedPackageDirectionalEntity items) {

    }

    @Override
    public void loadRedPackageIsReceived(RedPackageIsReceivedEntity entity) {

    }

    @Override
    public void loadRedPackageReceive(RedPackageReceiveEntity entity) {

    }

    @Override
    public void loadRedPackageReceiveFail(String error) {

    }

    /**
     * Logged in: opens the directional red-packet screen, keeps the white cover off for this pause
     * and sets isNeedShowDirectDialog, which onResume and loadRedPackageHomeDirectRed read. Logged
     * out: goes to login.
     */
    public void click_redpackage() {
        if (LoginUtil.checkLogin()) {
            ContextHolder.isShowMapWhiteBg = false;
            ContextHolder.isNeedShowDirectDialog = true;
            Intent intent = new Intent();
            intent.setClass(ContextHolder.getContext(), DirectionalRedPackageActivity.class);
            startActivity(intent);
        } else {
            OpenActManager.get().gotoLoginPage(ContextHolder.getContext(), true);
        }
    }

    public void showInteractDot() {
        dot_hd.setVisibility(View.VISIBLE);
    }

    public void dissInteractDot() {
        dot_hd.setVisibility(View.GONE);
    }

    public void dismissPublishDot() {
        if (mTabUploadFaildIv == null)
            return;
        mTabUploadFaildIv.setVisibility(View.GONE);
    }

    /**
     * Shown only for a logged-in user with at least one failed upload; this method only shows the
     * dot, and dismissPublishDot hides it.
     */
    public void showPublishDot() {
        if (!LoginUtil.checkLogin())
            return;
        if (UploadListDBManager.getInstance().getUploadFaildCount() > 0 && mTabUploadFaildIv != null)
            mTabUploadFaildIv.setVisibility(View.VISIBLE);
    }

    /**
     * Logged-out users get the attention dot hidden instead of shown.
     */
    public void showAttentionDot() {
        if (!LoginUtil.checkLogin()) {
            dismissAttentionDot();
            return;
        }
        dot_gz.setVisibility(View.VISIBLE);
    }

    public void dismissAttentionDot() {
        dot_gz.setVisibility(View.GONE);
    }

    /**
     * Opens the news screen on tab 1, clears the attention dot and logs the tap.
     */
    public void onClickMapGZ() {
        Intent intent = new Intent(getActivity(), NewsActivity.class);
        intent.putExtra(NewsActivity.TAB_KEY, 1);
        startActivity(intent);
        dismissAttentionDot();
        MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_map_attention", LoginUtil.getUid(), null);
    }

    /**
     * Opens the interaction page, clears the interaction dot and logs the tap.
     */
    public void onClickMapHD() {
        Intent intent = new Intent(getActivity(), InteractActivity.class);
        intent.putExtra(InteractActivity.URL_KEY, "http://h5new.example/h5/tsxz/index.html");
        startActivity(intent);
        dissInteractDot();
        MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_map_message", LoginUtil.getUid(), null);
    }

    /**
     * Same guarded show as onMapLong, with a dialog that carries no place.
     */
    public void doShowPublishDialog() {
        if (!ClickUtils.isFirstClick())
            return;
        try {
            mPostArticleDialog = new PostArticleDialog();//地图发布
            mPostArticleDialog.setTag("tag");
            if (!mPostArticleDialog.isAdded() && !mPostArticleDialog.isVisible() && !mPostArticleDialog.isRemoving()) {
                mPostArticleDialog.setDimAmount(0.7f);
                mPostArticleDialog.show(getFragmentManager(), "tag");
                MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_map_publish", LoginUtil.getUid(), null);

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    RoundTextView rv_red_num;
    LinearLayout ll_map_bottombar;
    LinearLayout ll_content_operation;
    public LinearLayout ll_recyclerView;
    LinearLayout cv_map_search;
    FrameLayout fl_map_redpackage;
    ImageView ic_map_redpackage;
    public View whiteBg;
    public RelativeLayout ll_channel;
    LinearLayout rl_position;
    LinearLayout rl_refresh;
    ImageView iv_refresh;
    ImageView iv_position;
    public ImageView iv_map_usericon;
    SatelliteMenu mSatelliteMenu;
    ScreenTouchFrameLayout mScreenTouchLayout;
    ImageView iv_activity1;
    ImageView iv_activity2;
    ImageView iv_activity3;
    ImageView iv_activity4;
    public ImageView mTabUploadFaildIv;
    public ImageView iv_vip;
    ImageView iv_fb;
    ImageView iv_tsd_search_news;
    TextView tv_input_hint;
    public ImageView dot_gz;
    public ImageView dot_hd;
    TextView tv_gz;
    TextView tv_hd;
    public RecyclerView recyclerView;

    /**
     * Set by the first 9 or 10 map event and cleared again when the channel config request fails.
     */
    private boolean bLoadedMapStyle = false;

    private WeakHandler gifHandler = new WeakHandler();

    /**
     * Swaps the badge background through the sixteen frames every 40 ms and reposts itself until
     * isStopGif is set.
     */
    private Runnable gifRunnable = new Runnable() {
        @Override
        public void run() {
            if (isStopGif) {
                return;
            }
            ic_map_redpackage.setBackgroundResource(gifRes[gifCount]);
            gifCount++;
            if (gifCount >= gifRes.length) {
                gifCount = 0;
            }
            gifHandler.postDelayed(gifRunnable, 40);
        }
    };
    /**
     * Initial lat/lng are read from ContextHolder when the fragment is constructed; later they
     * follow the located position and the map centre after each move.
     */
    private double lat = ContextHolder.lat;
    private double lng = ContextHolder.lng;
    /**
     * Fallback after the 5-second location wait: places the user marker at the current lat/lng and
     * stops the loading animation.
     */
    private Runnable timeoutRunnable = () -> {
        this.mapView.setUserLocation(lng, lat);
        this.mapView.stopLoadAnimate();
    };

    /**
     * Period is ContextHolder.defaultRedCountStepTime seconds, so 30 gives 30000 ms. The runnable
     * keeps rescheduling itself, and reFreshRedCount skips the request while hidden or away.
     */
    private Runnable redCountStepRunnable = () -> {
        reFreshRedCount();
        mHandler.postDelayed(this.redCountStepRunnable, (ContextHolder.defaultRedCountStepTime * 1000));
    };

    public MapChannelBarConfigAdapter mAdapter;
    private boolean isLoginEvent = false;
    private boolean isHidden;


    /**
     * Ends the 200 ms delay set in onResume by hiding the white cover.
     */
    private Runnable deleyHiddenMap = new Runnable() {
        @Override
        public void run() {
            whiteBg.setVisibility(View.GONE);
        }
    };

    /**
     * Requests all channel styles with the default parameters. Success moves to the UI thread
     * unless the activity is gone; failure clears bLoadedMapStyle so the next 9 or 10 map event
     * retries.
     */
    private void getMapChannelConfig() {
        HashMap<String, String> map = new HashMap<>();
        ApiConnection.addDefaultParams(map);
        MapChannelManeger.getInstance().doRequestMapAllStyle(map, new LKMapStyleQuery.Callback() {
            @Override
            public void success(List<LKMapStyleDataBean> channels) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                getActivity().runOnUiThread(() -> {
                    loadMapChannelConfigSuccess(channels);
                });
            }

            @Override
            public void faild() {
                bLoadedMapStyle = false;
            }
        });
    }

    /**
     * Resets to the default avatar without the VIP badge; a logged-in user's real avatar is loaded
     * once getPersonInfo answers.
     */
    private void showUserIcon() {
        iv_map_usericon.setImageResource(R.drawable.ic_map_usericon);
        iv_vip.setVisibility(View.GONE);
        if (LoginUtil.checkLogin()) {
            getPersonInfo();
        }
        ContextHolder.getTaskInfo();
    }

    /**
     * The avatar uses the skin's head-frame colour when the skin provides one and the app style
     * colour otherwise; the VIP badge appears only when getAvatarVip returns "1".
     */
    private void loadUserIcon() {
        if (skinChangeEntity != null && skinChangeEntity.skin_data != null && skinChangeEntity.skin_data.user_skin != null && !TextUtils.isEmpty(skinChangeEntity.skin_data.user_skin.headframe_color)) {
            MapGlideUtils.loadRadiusColor(LoginUtil.getAvatar() + GlideUtils.getCompress(300), iv_map_usericon, 1.5f, skinChangeEntity.skin_data.user_skin.headframe_color, 3, "#FFFFFF");
        } else {
            MapGlideUtils.loadRadiusColor(LoginUtil.getAvatar() + GlideUtils.getCompress(300), iv_map_usericon, 1.5f, R.color.app_stylecolor, 3, R.color.white);
        }

        if ("1".equals(LoginUtil.getAvatarVip())) {
            iv_vip.setVisibility(View.VISIBLE);
            GlideUtils.loadVip(mActivity, LoginUtil.getAvatarVipIcon(), iv_vip);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the fetched user info before loadUserIcon reads the avatar from LoginUtil; a null
     * answer leaves the default icon in place.
     */
    public void getPersonInfo() {
        ApiConnection.getUserInfoByUid(LoginUtil.getUid(), new JsonCallback<LzyResponse<UserEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserEntity>> response) {
                UserEntity entity = response.body().data;
                if (entity == null) {
                    return;
                }
                LoginUtil.saveUserInfo(UserEntityDataMapper.newInstance().transform(entity));
                loadUserIcon();
            }

            @Override
            public void onError(Response<LzyResponse<UserEntity>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * An empty or null channel list changes nothing, and the channel bar stays hidden.
     */
    private void loadMapChannelConfigSuccess(List<LKMapStyleDataBean> channels) {
        if (mAdapter != null && channels != null && channels.size() > 0) {
            ll_channel.setVisibility(View.VISIBLE);
            //显示icon
            showUserIcon();
            mAdapter.initData(channels);
            // The first channel becomes the initial selection, for both the share menu and the map
            // style.
            LKMapStyleDataBean selectedChannel = channels.get(0);
            setShareMenuShow(selectedChannel);
            changeMapStyle(selectedChannel);

        }
    }

    /**
     * Runs after delayTime (500 ms). The style is reloaded only when its URL differs from the
     * current one, while the channel parameters, landmarks and POIs are always refreshed.
     */
    private void changeMapStyle(LKMapStyleDataBean selectedChannel) {
        mHandler.postDelayed(() -> {
            mapView.clearCacheList();
            String backUrl = Urls.SERVER + (selectedChannel.map_style == null ? "" : selectedChannel.map_style.back_url);
            if (!backUrl.equals(mLKMapController.getStyleUrl())) {
                mapView.changeStyle(backUrl);
            }
            HashMap<String, String> map = new HashMap<>();
            ApiConnection.addDefaultParams(map);
            MapChannelManeger.getInstance().setGlobalRequestParams(map);//设置区分渠道的公共请求参数
            MapChannelManeger.getInstance().changeChannel(selectedChannel);//切换渠道
            mapView.landMarkerRequest();
            mapView.refreshPoiContent();
        }, delayTime);
    }

    /**
     * Debounce: the first tick, posted right after an event, sees a new stamp and waits 500 ms,
     * and a later tick that finds the same stamp requests the channel config. While events keep
     * arriving, each tick sees a new stamp and waits again.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (preTime != curTime) {
                preTime = curTime;
                mHandler.postDelayed(this, 500);
            } else {
                mHandler.removeCallbacks(this);
                getMapChannelConfig();

            }
        }
    };

    /**
     * First other client seen by the online-client observer; kickOtherClient acts on it.
     */
    private OnlineClient onlineClient;

    /**
     * At least one recent contact lights the interaction dot, and an empty list leaves the dot as
     * it is.
     */
    public void receiveChatStatusChange(List<LKRecentContact> recentContacts) {
        if (recentContacts.size() > 0) {//如果有互动消息，红点显示出来
            showInteractDot();
        }
    }


    /**
     * Registers or unregisters an observer that keeps the first entry of each non-empty
     * online-client list.
     */
    public void obeserverOtherClient(boolean register) {
        Observer<List<OnlineClient>> observer = new Observer<List<OnlineClient>>() {
            @Override
            public void onEvent(List<OnlineClient> onlineClients) {
                if (onlineClients == null || onlineClients.size() == 0) {
                    return;
                }
                onlineClient = onlineClients.get(0);
            }
        };
        IMLoginUtils.getInstance().obeserverOtherClient(observer, register);
    }

    //踢出手机端登录
    public void kickOtherClient() {
        // Nothing happens until the observer has seen another client, and the result callbacks
        // ignore the outcome.
        if (null != onlineClient) {
            NIMClient.getService(AuthService.class).kickOtherClient(onlineClient).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {

                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
    }

    //踢出登录
    public void kickOut(boolean isRegister) {
        // A status containing KICKOUT or KICK_BY_OTHER_CLIENT ends the session locally; an empty
        // status is ignored.
        IMLoginUtils.getInstance().getOnlineStatus(isRegister, new OnLineStatusCallback() {
            @Override
            public void status(String status) {
                if (TextUtils.isEmpty(status)) {
                    return;
                }
                if (status.contains("KICKOUT") || status.contains("KICK_BY_OTHER_CLIENT")) {
                    receiveTickOut();
                }
            }
        });
    }

    /**
     * Posts a sticky TickOutEvent, which subscribers that register later still receive, and resets
     * the avatar to the default icon without the VIP badge.
     */
    private void receiveTickOut() {
        LogUtil.i("LK_IM", ">>>>>>>>>>>>>>>>>>>>>tick out!!!");

        TickOutEvent event = new TickOutEvent();
        event.isTickout = true;
        EventBus.getDefault().postSticky(event);
        iv_map_usericon.setImageResource(R.drawable.ic_map_usericon);
        iv_vip.setVisibility(View.GONE);
    }


    /**
     * Registers or unregisters the recent-contact observer, which forwards every change to
     * receiveChatStatusChange.
     */
    public void registerChangeListener(boolean register) {
        RecentContactUtils.getInstance().observeRecentContactChange(register, new RecentContactChangeCallBack() {
            @Override
            public void change(List<LKRecentContact> recentContacts) {
                receiveChatStatusChange(recentContacts);
            }
        });
    }

    /**
     * Each of the four get…Data methods registers its own system-message observer and reacts to
     * its own types: 1 comments, 2 likes, 7 activity red points, and 3 and 4 in
     * getNotificationData.
     */
    public void getCommentData() {
        LKSystemMessageUtils.getInstance().observeSystemMessage(true, new SystemMessageCallBack() {
            @Override
            public void onSuccess(SystemMessageEntity entity) {
                if (entity.type == 1) {
                    if (entity.items == null || entity.items.commentMsg == null || entity.items.commentMsg.content == null) {
                        return;
                    }
                    receiveCommentMessage(entity.items.commentMsg.content);
                }
            }
        });
    }

    public void getLikeData() {
        LKSystemMessageUtils.getInstance().observeSystemMessage(true, new SystemMessageCallBack() {
            @Override
            public void onSuccess(SystemMessageEntity entity) {
                if (entity.type == 2) {
                    if (entity.items == null || entity.items.upMsg == null || entity.items.upMsg.icons == null) {
                        return;
                    }
                    receiveLikeMessage(entity.items.upMsg.icons);
                }
            }
        });
    }

    public void getActivityData() {
        LKSystemMessageUtils.getInstance().observeSystemMessage(true, new SystemMessageCallBack() {
            @Override
            public void onSuccess(SystemMessageEntity entity) {
                if (entity.type == 7) {
                    if (entity.items == null || entity.items.activityMsg == null || !entity.items.activityMsg.showRedPoint) {
                        return;
                    }
                    receiveActivity();
                }
            }
        });
    }

    public void getNotificationData() {
        LKSystemMessageUtils.getInstance().observeSystemMessage(true, new SystemMessageCallBack() {
            @Override
            public void onSuccess(SystemMessageEntity entity) {
                // A message with the same id as the previous one is skipped, while the first
                // message only records its id and goes on.
                boolean bFilter = false;
                if (TextUtils.isEmpty(lastId)) {
                    lastId = entity.id;
                } else {
                    if (!lastId.equals(entity.id)) {
                        lastId = entity.id;
                    } else {
                        bFilter = true;
                    }
                }
                if (bFilter) {
                    return;
                }
                if (entity.type == 3) {
                    if (entity.items == null || !entity.hasSystemMsgPoint) {
                        return;
                    }
                    receiveNotification();
                } else if (entity.type == 4) {
                    if (entity.items == null || entity.items.session == null) {
                        return;
                    }
                    // Session types 1, 3 and 2 each send a different tip to accountId with the
                    // given content, and any other type sends nothing.
                    if (entity.items.session.type == 1) {//拉黑
                        new LKTipAction().sendTip(entity.items.session.accountId, entity.items.session.tipContent);
                    } else if (entity.items.session.type == 3) {
                        new LKTipAction().sendAddTip(entity.items.session.accountId, entity.items.session.tipContent, "解除屏蔽", "#FF239ffd", 3);
                    } else if (entity.items.session.type == 2) {
                        new LKTipAction().sendRedPackageTip(entity.items.session.accountId, entity.items.session.tipContent, "", "#E8343AFF", entity.items.session.msgId);
                    }
                }

            }
        });
    }

    /**
     * If the IM client needs no new login, only the badge is fetched. Otherwise a local login is
     * used when allowed, else the account and token, and both success paths run the same setup:
     * message observers, contact listener, badge, other-client observer, kick and kick-out watch.
     */
    public void login() {
        if (!NIMClient.getStatus().shouldReLogin()) {
            getBagefromServer();
            return;
        }
        String token = getToken();
        String account = getAccount();
        if (IMLoginUtils.getInstance().bCanUseLocalLoginMode()) {
            IMLoginUtils.getInstance().localLogin(new IMLoginCallBack() {
                @Override
                public void onSuccess() {
                    getCommentData();
                    getLikeData();
                    getNotificationData();
                    getActivityData();
                    registerChangeListener(true);
                    getBagefromServer();
                    obeserverOtherClient(true);
                    // Called right after the observer is registered, so it acts only if
                    // onlineClient was already set.
                    kickOtherClient();
                    kickOut(true);
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onFail(int code) {

                }
            });
        } else {
            IMLoginUtils.getInstance().login(account, token, new IMLoginCallBack() {
                @Override
                public void onSuccess() {
                    getCommentData();
                    getLikeData();
                    getNotificationData();
                    getActivityData();
                    registerChangeListener(true);
                    getBagefromServer();
                    obeserverOtherClient(true);
                    kickOtherClient();
                    kickOut(true);
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onFail(int code) {

                }
            });
        }
    }

    private String getToken() {
        return LoginUtil.getImToken();
    }

    private String getAccount() {
        return LoginUtil.getAccount();
    }

    /**
     * Sends a GET with the uid, and the answer is not used here.
     */
    public void getBagefromServer() {
        OkGo.<Object>get(Urls.URL_USER_MSG_BADGE)
                .params("uid", LoginUtil.getUid())
                .execute(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                    }
                });
    }

    /**
     * A non-empty comment lights the interaction dot.
     */
    public void receiveCommentMessage(String commentContent) {
        if (!TextUtils.isEmpty(commentContent)) {
            showInteractDot();
        }
    }

    /**
     * Likes light the dot only when there is at least one icon and the fragment is attached to an
     * activity.
     */
    public void receiveLikeMessage(List<String> icons) {
        if (icons == null || icons.size() <= 0 || getActivity() == null) {
            return;
        }
        showInteractDot();
    }

    public void receiveNotification() {
        showInteractDot();
    }

    public void receiveActivity() {
        showInteractDot();
    }

    /**
     * Skips while hidden or away. Without a uid it hides the badge; otherwise the presenter
     * fetches the count, which is answered in loadRedPackageHomeDirectRed.
     */
    public void reFreshRedCount() {
        if (isHidden) {
            return;
        }
        if (isLeaveActivity) {//隐藏红包显示，为防止其他情况引起上一个activity请求
            return;
        }
        if (TextUtils.isEmpty(LoginUtil.getUid())) {//未登录
            fl_map_redpackage.setVisibility(View.GONE);
            rv_red_num.setVisibility(View.GONE);
        } else {
            if (mPresenter != null) {
                mPresenter.getRedPackageHomeDirectRed();
            }
        }
    }

    /**
     * Stores the skin answer for later avatar reloads and applies it at once when it is non-null.
     */
    private void loadSkin() {
        ApiConnection.getSkinData(new JsonCallback<LzyResponse<SkinChangeEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<SkinChangeEntity>> response) {
                skinChangeEntity = response.body().data;
                if (skinChangeEntity != null) {
                    initSkin(skinChangeEntity);
                }
            }
        });
    }

    /**
     * Each skin part (search, location/refresh, style bar, function bar) is applied only when
     * present, and each image or text only when its string is non-empty. Colour strings go to
     * Color.parseColor, which accepts forms such as #RRGGBB and throws IllegalArgumentException on
     * anything else.
     */
    private void initSkin(SkinChangeEntity changeEntity) {
        if (LoginUtil.checkLogin()) {
            if (!TextUtils.isEmpty(LoginUtil.getAvatar())) {
                loadUserIcon();
            }
        }
        if (changeEntity != null && changeEntity.skin_data != null && changeEntity.skin_data.search_skin != null) {
            if (!TextUtils.isEmpty(changeEntity.skin_data.search_skin.back_url)) {
                GlideUtils.loadView(changeEntity.skin_data.search_skin.back_url, cv_map_search);
            }
            if (!TextUtils.isEmpty(changeEntity.skin_data.search_skin.search_url)) {
                GlideUtils.load(changeEntity.skin_data.search_skin.search_url, iv_tsd_search_news);
            }
            // Hint text and hint colour are applied together, so if either is missing, both stay
            // unchanged.
            if (!TextUtils.isEmpty(changeEntity.skin_data.search_skin.search_text) && !TextUtils.isEmpty(changeEntity.skin_data.search_skin.search_text_color)) {
                tv_input_hint.setText(changeEntity.skin_data.search_skin.search_text);
                tv_input_hint.setTextColor(Color.parseColor(changeEntity.skin_data.search_skin.search_text_color));
            }
        }
        if (changeEntity != null && changeEntity.skin_data != null && changeEntity.skin_data.location_refresh_skin != null) {
            if (!TextUtils.isEmpty(changeEntity.skin_data.location_refresh_skin.back_url)) {
                GlideUtils.loadView(changeEntity.skin_data.location_refresh_skin.back_url, ll_content_operation);
            }
            if (!TextUtils.isEmpty(changeEntity.skin_data.location_refresh_skin.refresh_url)) {
                GlideUtils.load(changeEntity.skin_data.location_refresh_skin.refresh_url, iv_refresh);
            }
            if (!TextUtils.isEmpty(changeEntity.skin_data.location_refresh_skin.location_url)) {
                GlideUtils.load(changeEntity.skin_data.location_refresh_skin.location_url, iv_position);
            }
        }
        if (changeEntity != null && changeEntity.skin_data != null && changeEntity.skin_data.style_skin != null) {
            if (!TextUtils.isEmpty(changeEntity.skin_data.style_skin.back_url)) {
                GlideUtils.loadView(changeEntity.skin_data.style_skin.back_url, ll_recyclerView);
            }
        }
        if (changeEntity != null && changeEntity.skin_data != null && changeEntity.skin_data.function_skin != null) {
            if (!TextUtils.isEmpty(changeEntity.skin_data.function_skin.publish_back_url)) {
                GlideUtils.loadView(changeEntity.skin_data.function_skin.publish_back_url, ll_map_bottombar);
            }
            if (!TextUtils.isEmpty(changeEntity.skin_data.function_skin.subsource_url)) {
                GlideUtils.loadTextTopDrawable(changeEntity.skin_data.function_skin.subsource_url, tv_gz,24,24);
            }
            if (!TextUtils.isEmpty(changeEntity.skin_data.function_skin.subsource_text_color)) {
                tv_gz.setTextColor(Color.parseColor(changeEntity.skin_data.function_skin.subsource_text_color));
            }
            if (!TextUtils.isEmpty(changeEntity.skin_data.function_skin.publish_url)) {
                GlideUtils.load(changeEntity.skin_data.function_skin.publish_url, iv_fb);
            }
            if (!TextUtils.isEmpty(changeEntity.skin_data.function_skin.notice_url)) {
                GlideUtils.loadTextTopDrawable(changeEntity.skin_data.function_skin.notice_url, tv_hd,24,24);
            }
            if (!TextUtils.isEmpty(changeEntity.skin_data.function_skin.notice_text_color)) {
                tv_hd.setTextColor(Color.parseColor(changeEntity.skin_data.function_skin.notice_text_color));
            }
        }
    }


}
