package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.AlbumEntity;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.entity.PoiInfoEntity;
import ai.talbevan.data.entity.mapper.FootPrintEntityDataMapper;
import ai.talbevan.data.entity.mapper.NewsListEntityDataMapper;
import ai.talbevan.data.entity.response.ArticleInfoResponse;
import ai.talbevan.data.entity.response.FootPrintArrayEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.AndroidIdUtil;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.TimeUtil;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.LocationMapper;
import com.talbevan.ttcloud.sdk.data.entity.event.DetailCloseEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.MapSendEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.FootPrintPresenter;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DensityUtil;
import com.talbevan.ttcloud.sdk.util.EmojUtils;
import com.talbevan.ttcloud.sdk.util.FootprintCacheUtils;
import com.talbevan.ttcloud.sdk.util.FootprintJsonTransUtils;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MapboxUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.SPManager;
import com.talbevan.ttcloud.sdk.util.StatusBarUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.FootPrintView;
import com.talbevan.ttcloud.sdk.view.adapter.FootPrintAdapter;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.DragLayout;
import com.talbevan.ttcloud.sdk.view.widget.LKEditDialog;
import com.talbevan.ttcloud.sdk.view.widget.PostArticleDialog;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.se.business.model.FootMarkBean;
import com.se.business.model.PoiResponseBean;
import com.se.gestures.StandardScaleGestureDetector;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.constants.LKMapConstants;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.MapView;
import com.se.semapsdk.maps.OnMapReadyCallback;
import com.se.semapsdk.model.LocationInfo;
import com.se.semapsdk.utils.LatLngZoom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DragLayout.StateCallBack so the bottom sheet can report its arrow state, taps outside
 * it and its height changes. Implements FootPrintView so FootPrintPresenter can deliver list
 * pages, footprint details, post results, like, collect, follow and fire results to the same
 * instance.
 */
public class MapActivity extends BaseActivity<FootPrintPresenter> implements DragLayout.StateCallBack , FootPrintView {

    /**
     * Carries a Serializable Location. When present it becomes mLocation, supplies lat and lng,
     * and fills the search box, so no location fix is requested.
     */
    public static final String EXTRA_LOCATION = "extra_location";

    /**
     * Read only on a creation screen. When EXTRA_FIRE is true, a successful post also calls
     * mPresenter.drive with the footprint id in EXTRA_FIRE_IID and the id of the newly posted
     * footprint.
     */
    public static final String EXTRA_FIRE      = "extra_fire";
    public static final String EXTRA_FIRE_IID  = "extra_fire_iid";

    /**
     * An Article that initData turns into a map item through trans and hands to
     * mapView.setCurrentData. EXTRA_ISFROM_NEWS_DETAILS is read alongside it.
     */
    public static final String EXTRA_ARTICLE = "extra_article";
    /**
     * Index of the caller's list row. It is sent back as DetailCloseEvent.position when a details
     * screen closes; a missing extra gives -1, and then no position is set on the event.
     */
    public static final String EXTRA_INDEX = "extra_index";
    public static final String EXTRA_ISFROM_NEWS_LIST = "extra_extra_is_from_news_list";
    public static final String EXTRA_ISFROM_NEWS_DETAILS = "extra_isfrom_news_details";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_IS_SEARCH_RESULT_OPEN = "is_search_result_open";
    public static final String EXTRA_IS_SEARCH_OPEN = "is_search_open";

    /**
     * Mode switches read by initData. EXTRA_FOOTPRINT_CREATE opens the creation screen, with
     * EXTRA_FPID, EXTRA_TITLE and EXTRA_EDIT added when an existing footprint is edited.
     * EXTRA_FOOTPRINT_DETAILS carries the id of the footprint to show. With neither extra the
     * plain POI map is shown.
     */
    public static final String EXTRA_FOOTPRINT_CREATE = "extra_footprint_create";
    public static final String EXTRA_FOOTPRINT_DETAILS = "extra_footprint_details";
    public static final String EXTRA_EDIT = "extra_edit";
    public static final String EXTRA_FPID = "extra_fpid";

    /**
     * Request kinds passed to loadFootprintListArticles and returned in loadFootPrintSuccess,
     * which replaces the list for FIRST_LOAD and appends for LOAD_MORE. REFRESH is accepted there
     * but changes nothing.
     */
    public static final int FIRST_LOAD = 0x01;
    public static final int REFRESH = 0x02;
    public static final int LOAD_MORE = 0x03;

    /**
     * Placeholder title ("say something"). A title equal to it counts as empty when posting or
     * editing. It is drawn in grey 0xff666666, while a real title is drawn in near-black
     * 0xff1a1a1a.
     */
    private static final String DEF_INPUT = "说点什么吧~";

    /**
     * Items per page of the footprint list; the page number sent with each request is pageIndex.
     */
    private static final int pagesize = 15;

    /**
     * Holder from LKMap.getInstance that supplies the MapView and its controller. This screen
     * attaches the map to parent and detaches it again through this holder.
     */
    private LKMap INSTANCE;
    private WeakHandler mHandler = new WeakHandler();
    private Location mLocation;
    /**
     * Map position captured by INSTANCE.start() just before another screen opens. While it is
     * non-null, onResume reattaches the map at that position through INSTANCE.onResume(parent,
     * center).
     */
    LatLngZoom center;
    /**
     * parent is the container that receives the shared MapView through INSTANCE.addMapToGroup and
     * gives it up through removeMapGroup.
     */
    RelativeLayout parent, rootView;
    RoundTextView etKeyword;
    TextView rt_footprint_sendbtn, rt_footprint_textinput,
            tv_footprint_details_title, tv_footprint_details_up, tv_footprint_details_collect, tv_footprint_details_comment,
            tv_footprint_details_share, tv_footprint_details_follow, tv_footprint_details_edit;
    ViewGroup llContentAction;
    LinearLayout rl_position, rl_refresh, ll_actionbar, rl_footprint_ctrlbtn, ll_footprint_selectview,
            ll_footprint_details_bar, ll_footprint_details_top;
    FrameLayout fl_footprint_details_icon;
    ImageView iv_back, iv_footprint_ctrlbtn, iv_avatar, iv_vip, iv_footprint_details_add;
    MapView mapView;
    DragLayout draglayout;
    PowerfulRecyclerView recyclerview;
    LinearLayout footprint_empty;
    private FootPrintAdapter adapter;
    /**
     * Guards paging. It is cleared before a LOAD_MORE request so a second scroll to the end cannot
     * send a duplicate, and set again when a page arrives or a LOAD_MORE fails. An empty LOAD_MORE
     * page leaves it false, which ends paging.
     */
    private boolean isCanLoadMore = false;
    /**
     * Zero-based page number for the next request. It grows by one after each delivered FIRST_LOAD
     * or LOAD_MORE page, and when a freshly posted item becomes the first row of an empty list.
     */
    private int pageIndex = 0;
    private boolean isSearchOpen;
    private String fireId;
    private boolean isFire;
    private boolean isFromNewsDetails;
    /**
     * True from onStop until onResume. List and details results that arrive in between are dropped
     * by loadFootPrintSuccess and loadFootPrintDetailsSuccess.
     */
    private boolean isStop;
    /**
     * At most one of these is true, since initView clears both and each layout method sets one and
     * clears the other. They decide how map taps, track taps, the action bar, back handling and
     * onResume behave.
     */
    private boolean isFromCreateFootPrint, isFromDetailsFootPrint;
    /**
     * Cover shown over the map in onPause when ContextHolder.isShowMapWhiteBg is set, and hidden
     * again in onResume.
     */
    public View whiteBg;
    /**
     * Null until the map is ready. initView takes it directly from INSTANCE, or from the
     * getMapAsync callback when INSTANCE has none yet.
     */
    private LKMapController mLKMapController;
    private boolean isEdit;
    private String footPrintTitle;
    private LKEditDialog mEditDialog;
    /**
     * Number of footprints posted from this screen and put at the head of the list. It is sent
     * with every page request alongside pageIndex.
     */
    private int offset;

    /**
     * One-shot flags set just before leaving for another screen and cleared in onResume.
     * isClickPoiTrack rebuilds the POI map, isClickTrackByCreate restores the creation track, and
     * isToNewMapByDetails restores the details track.
     */
    private boolean isClickPoiTrack;
    private boolean isClickTrackByCreate;
    private boolean isToNewMapByDetails;

    /**
     * Id of the item tapped on a POI track. loadFootPrintDetailsSuccess puts it into the
     * detail-list URL when isOnlyGetDetailsData is set.
     */
    private String clickMid;
    private boolean isFromNewsList;

    /**
     * Start from the coordinates held in ContextHolder. EXTRA_LOCATION or a successful location
     * fix replaces them.
     */
    private double lat = ContextHolder.lat;
    private double lng = ContextHolder.lng;

    /**
     * Mirrors the sheet arrow. True pairs the down icon with the sheet at its minimum height;
     * false pairs the up icon with the sheet hidden.
     */
    private boolean isFootPrintCtrlbtnDown = true;

    /**
     * Footprint shown on a details screen, and the data behind the edit, share, like, collect,
     * comment, follow and fire actions. Most of those actions return at once while it is null.
     */
    private FootPrintEntity detailsEntity = null;
    /**
     * Id of the footprint being edited. While it is non-null, posting updates that footprint with
     * the FootprintCacheUtils picks instead of creating a new one from ContextHolder.
     */
    private String details_fp_id = null;
    /**
     * Caller's row index taken from EXTRA_INDEX; only values of 0 or more are copied into the
     * DetailCloseEvent.
     */
    private int mPosition = -1;

    // 详情页面的操作栏是否已隐藏
    private boolean isHideDetailsCtrlBar = false;
    // 是否只需要获取详情数据
    private boolean isOnlyGetDetailsData = false;
    /**
     * Running sum of the list's vertical scroll deltas, used as the scroll offset; 0 means the
     * list is at its top.
     */
    int postion = 0;

    /**
     * Flips the flag first and then moves the sheet to match. For example, a tap while the flag is
     * true sets it false, shows the up icon and hides the sheet.
     */
    public void click_rl_footprint_ctrlbtn() {
        isFootPrintCtrlbtnDown = !isFootPrintCtrlbtnDown;
        if (isFootPrintCtrlbtnDown) {
            iv_footprint_ctrlbtn.setBackgroundResource(R.drawable.ic_footprint_down);
            draglayout.showToMinHeight();
        } else {
            iv_footprint_ctrlbtn.setBackgroundResource(R.drawable.ic_footprint_up);
            draglayout.hideToBottom();
        }
    }

    /**
     * Hides the sheet first unless its mode is 0, then opens the title dialog after a 200 ms delay
     * on a new WeakHandler.
     */
    public void click_rt_footprint_textinput() {
        if (draglayout.getDr_mode() != 0) {
            draglayout.hideToBottom();
        }
        new WeakHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputDialog(null);
            }
        }, 200);
    }

    public void click_rt_footprint_sendbtn() {
        // Posting needs more than one pick in either store. With zero or one pick in both, for
        // example a size of 1 in each, an explanatory dialog appears instead.
        if ((ContextHolder.getSelectedMid() != null && ContextHolder.getSelectedMid().size() > 1)
                || (FootprintCacheUtils.getSelectedMid() != null && FootprintCacheUtils.getSelectedMid().size() > 1)) {
            // The title sent is empty while the field still shows the placeholder.
            String title = DEF_INPUT.equals(rt_footprint_textinput.getText().toString()) ? "" : rt_footprint_textinput.getText().toString();
            // Takes a snapshot sized from 0.4 and 0.25 of draglayout.viewHeight; a viewHeight of
            // 1000 gives 400 and 250. Posting happens only inside the snapshot callback, so the
            // bitmap always exists before the request is made.
            mLKMapController.snapshot((int)(draglayout.viewHeight * 0.4), (int)(draglayout.viewHeight * 0.25), new LKMapController.MapSnapCallback() {
                @Override
                public void snap(Bitmap bitmap) {
                    // Without a location nothing is posted and the HUD never appears.
                    if (mLocation == null)
                        return;
                    mHud.setLabel("发布中...");
                    mHud.show();
                    // The edit path updates details_fp_id with the FootprintCacheUtils picks;
                    // otherwise a new footprint is created from the ContextHolder picks. The
                    // presenter answers in loadFootPrintPostSuccess or loadFootPrintPostFail.
                    if (details_fp_id != null) {
                        mPresenter.postFootPrint(details_fp_id
                                , title, bitmap, FootprintCacheUtils.getSelectedMid(), mLocation);
                    } else {
                        mPresenter.postFootPrint(null, title, bitmap, ContextHolder.getSelectedMid(), mLocation);
                    }
                }
            });
        } else {
            // Dialog 240 dp wide with wrapped height, closed by its OK button.
            final MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .customView(R.layout.dialog_footprint_post, true).build();
            dialog.getCustomView().findViewById(R.id.rt_ok).setOnClickListener((v1) -> {
                dialog.dismiss();
            });
            dialog.getWindow().setLayout(UIUtils.dip2Px(240), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    public void click_rt_sendbtn() {
        sendNews();
    }

    /**
     * Starts editing the shown footprint. Every item is copied into FootprintCacheUtils, then a
     * new MapActivity opens in creation mode with EXTRA_EDIT, the footprint id and any summary as
     * title. This one closes through finish(true), which skips the keep and leave prompts of
     * finish().
     */
    public void click_tv_footprint_details_edit() {
        if (detailsEntity == null) {
            return;
        }
        if (mLocation == null) {
            return;
        }
        // Clearing first stops picks from an earlier edit from mixing with this footprint's items.
        FootprintCacheUtils.clearSelectedMid();
        for (FootPrintEntity entity : detailsEntity.items) {
            FootprintCacheUtils.setSelectedMid(entity);
        }
        details_fp_id = detailsEntity.iid;
        Intent intent = new Intent();
        intent.setClass(MapActivity.this, com.talbevan.ttcloud.sdk.view.activity.MapActivity.class);
        intent.putExtra(com.talbevan.ttcloud.sdk.view.activity.MapActivity.EXTRA_LOCATION, mLocation);
        intent.putExtra(com.talbevan.ttcloud.sdk.view.activity.MapActivity.EXTRA_FOOTPRINT_CREATE, true);
        intent.putExtra(com.talbevan.ttcloud.sdk.view.activity.MapActivity.EXTRA_FPID, details_fp_id);
        // An empty or null summary sends no title, so the new screen keeps its default text.
        if (detailsEntity.summary != null && detailsEntity.summary.length() > 0) {
            intent.putExtra(com.talbevan.ttcloud.sdk.view.activity.MapActivity.EXTRA_TITLE, detailsEntity.summary);
        }
        intent.putExtra(com.talbevan.ttcloud.sdk.view.activity.MapActivity.EXTRA_EDIT, true);
        startActivity(intent);
        finish(true);
    }

    public void click_tv_footprint_details_follow() {
        onMapFire();
    }

    public void click_tv_footprint_details_share() {
        if (detailsEntity == null) {
            return;
        }
        ShareDialog.newInstance(detailsEntity, false).show(getSupportFragmentManager());
    }

    /**
     * The follow button is hidden first when the author is already followed, then the author's
     * page opens.
     */
    public void click_iv_avatar() {
        if (detailsEntity == null) {
            return;
        }
        if (detailsEntity.is_subscribe) {
            iv_footprint_details_add.setVisibility(View.GONE);
        }
        avatar();
    }

    /**
     * Requires login and opens the login page otherwise. It shows the follow button and asks the
     * presenter to follow with state 0; attentionSuccess hides the button again.
     */
    public void click_iv_footprint_details_add() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(MapActivity.this, true);
            return;
        }
        if (detailsEntity == null) {
            return;
        }
        iv_footprint_details_add.setVisibility(View.VISIBLE);
        // The follow request works on an Article copy of detailsEntity marked isWatch; the entity
        // itself changes only in attentionSuccess.
        Article transform = FootPrintEntityDataMapper.newInstance().transform(detailsEntity);
        transform.isWatch = true;
        mPresenter.attention(transform, 0);
    }

    public void click_tv_footprint_details_up() {
        clickUp();
    }

    public void click_tv_footprint_details_collect() {
        clickCollect();
    }

    /**
     * Opens the comment list for the footprint with a bottom-in animation and logs an analytics
     * event. A null summary is logged as an empty string.
     */
    public void click_tv_footprint_details_comment() {
        if (detailsEntity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(MapActivity.this, FootPrintAllCommentActivity.class);
        intent.putExtra("extra_data_article", FootPrintEntityDataMapper.newInstance().transform(detailsEntity));
        startActivity(intent);
        overridePendingTransition(R.anim.tsd_comment_bottom_in, 0);
        MobclickManager.lkv4_footprint(MapActivity.this, "nlk_zj_map_comment"
                , detailsEntity.iid, detailsEntity.summary == null ? "" : detailsEntity.summary);
    }

    @Override
    protected FootPrintPresenter createPresenter() {
        return new FootPrintPresenter(this);
    }

    public void refresh() {
        mapView.refreshPoiContent();
    }

    /**
     * Saves the map center so onResume can put the map back, then opens search around the current
     * location. Nothing happens until a location is known.
     */
    public void et_keyword() {
        if (mLocation == null) {
            return;
        }
        center = INSTANCE.start();
        Intent intent = new Intent();
        intent.setClass(this, SearchActivity.class);
        intent.putExtra("extra_data", mLocation);
        startActivity(intent);
    }

    public void position() {
        mapView.moveMap();
    }

    /**
     * Reads the intent and chooses the screen. The location comes from EXTRA_LOCATION or from an
     * asynchronous fix. A creation screen builds its layout and centers the map. A details screen
     * waits for loadFootPrintDetailsSuccess to build its layout. The plain screen shows POI
     * content around either a searched point or the current one. The map is added back to parent
     * last.
     */
    @Override
    public void initData() {
        super.initData();
        LogUtils.i("center is null : " + (center == null));
        final Intent intent = getIntent();
        etKeyword.setText("");

        if (intent.hasExtra(EXTRA_ISFROM_NEWS_LIST)) {
            isFromNewsList = intent.getBooleanExtra(EXTRA_ISFROM_NEWS_LIST, false);
        }

        if (intent.hasExtra(EXTRA_LOCATION)) {
            mLocation = (Location) intent.getSerializableExtra(EXTRA_LOCATION);
            isSearchOpen = true;
            lat = Double.valueOf(mLocation.lat);
            lng = Double.valueOf(mLocation.lon);
            etKeyword.setText(mLocation.name);
        } else {
            // The fix is used only when no location has arrived in the meantime. Details screens
            // skip initMap here. On failure nothing changes, and lat and lng keep the
            // ContextHolder values.
            MapboxUtil.getcurrentLocation(this, new MapboxUtil.PositionCallback() {
                @Override
                public void onSuccess(Location location) {
                    if (mLocation != null)
                        return;
                    mLocation = location;
                    isSearchOpen = true;
                    lat = Double.valueOf(mLocation.lat);
                    lng = Double.valueOf(mLocation.lon);
                    if (!intent.hasExtra(EXTRA_FOOTPRINT_DETAILS)) {
                        mapView.initMap(lat, lng, LKMapConstants.DEFAULT_ZOOM);
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
        // Search mode is finally taken from EXTRA_IS_SEARCH_OPEN, which defaults to false. The
        // location callback above can still set it true if it runs later.
        isSearchOpen = intent.getBooleanExtra(EXTRA_IS_SEARCH_OPEN, false);

        if (mapView != null) {
            if (intent.hasExtra(EXTRA_ISFROM_NEWS_DETAILS)) {
                isFromNewsDetails = intent.getBooleanExtra(EXTRA_ISFROM_NEWS_DETAILS, false);
            } else {
                isFromNewsDetails = false;
            }
            if (intent.hasExtra(EXTRA_ARTICLE)) {
                Article article = (Article) intent.getSerializableExtra(EXTRA_ARTICLE);
                // trans places the article at this screen's lat and lng, so it must run after the
                // location extra has been read.
                PoiResponseBean.DataBean.DataListBean data = trans(article);
                mapView.setCurrentData(data);
            }

            if (intent.hasExtra(EXTRA_FOOTPRINT_CREATE)) {
                if (intent.hasExtra(EXTRA_FPID)) {
                    details_fp_id = getIntent().getStringExtra(EXTRA_FPID);
                }

                // The title color follows the text: grey for the placeholder, near-black for a
                // real title.
                if (intent.hasExtra(EXTRA_TITLE)) {
                    rt_footprint_textinput.setText(intent.getStringExtra(EXTRA_TITLE));
                    if (DEF_INPUT.equals(intent.getStringExtra(EXTRA_TITLE))) {
                        rt_footprint_textinput.setTextColor(0xff666666);
                    } else {
                        rt_footprint_textinput.setTextColor(0xff1a1a1a);
                    }
                }
                if (intent.hasExtra(EXTRA_EDIT)) {
                    isEdit = getIntent().getBooleanExtra(EXTRA_EDIT, false);
                }
                if (intent.hasExtra(EXTRA_FIRE)) {
                    isFire = getIntent().getBooleanExtra(EXTRA_FIRE, false);
                }
                if (intent.hasExtra(EXTRA_FIRE_IID)) {
                    fireId = getIntent().getStringExtra(EXTRA_FIRE_IID);
                }

                // A title kept through the keep choice of showSaveFootprintDialog replaces
                // EXTRA_TITLE when it is non-null.
                if (ContextHolder.saveFpTitle != null) {
                    rt_footprint_textinput.setText(ContextHolder.saveFpTitle);
                    if (DEF_INPUT.equals(ContextHolder.saveFpTitle)) {
                        rt_footprint_textinput.setTextColor(0xff666666);
                    } else {
                        rt_footprint_textinput.setTextColor(0xff1a1a1a);
                    }
                }
                initFootprintCreateLayout();
                mapView.initMap(lat, lng, LKMapConstants.DEFAULT_ZOOM);
            } else if (intent.hasExtra(EXTRA_FOOTPRINT_DETAILS)) {
                // Details mode stores the caller's index and requests the footprint with isPost
                // false; the layout is built when the result arrives.
                mPosition = getIntent().getIntExtra(EXTRA_INDEX, -1);
                String fpId = getIntent().getStringExtra(EXTRA_FOOTPRINT_DETAILS);
                mPresenter.loadFootprintDetails(false, fpId);
            } else {
                ll_actionbar.setVisibility(View.VISIBLE);
                rl_position.setVisibility(View.VISIBLE);
                rl_refresh.setVisibility(View.VISIBLE);
                mapView.showPoiContent();
                // Search mode hides the content action bar and centers on the searched point; the
                // default mode shows the bar and opens at the default zoom.
                if (isSearchOpen) {
                    llContentAction.setVisibility(View.GONE);
                    mapView.searchMap(lat, lng);
                } else {
                    llContentAction.setVisibility(View.VISIBLE);
                    mapView.initMap(lat, lng, LKMapConstants.DEFAULT_ZOOM);
                }
            }

            INSTANCE.addMapToGroup(parent);
        }
        MobclickManager.mapViewShow(MapActivity.this);
    }

    /**
     * Switches the UI to creation: the search bar and map buttons are hidden, the back button and
     * pick sheet are shown, and the track layer replaces POI content. This screen becomes the
     * sheet's callback. The arrow button is clickable only when the sheet mode is not 0.
     */
    private void initFootprintCreateLayout() {
        isFromCreateFootPrint = true;
        isFromDetailsFootPrint = false;
        ll_actionbar.setVisibility(View.GONE);
        rl_position.setVisibility(View.GONE);
        rl_refresh.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        ll_footprint_selectview.setVisibility(View.VISIBLE);
        draglayout.setStateCallback(this);
        if (draglayout.getDr_mode() == 0) {
            rl_footprint_ctrlbtn.setClickable(false);
        } else {
            rl_footprint_ctrlbtn.setClickable(true);
        }

        if (mapView != null) {
            mapView.showTrackContent();
        }
    }

    /**
     * Switches the UI to details: the top bar and action bar are shown, the creation controls are
     * hidden, and the map reserves 160 dp at the top and 80 dp at the bottom through
     * setTopAndBottom. The controller may still be null here, and then no padding is set.
     */
    private void initFootprintDetailsLayout() {
        isFromCreateFootPrint = false;
        isFromDetailsFootPrint = true;
        ll_actionbar.setVisibility(View.GONE);
        rl_position.setVisibility(View.GONE);
        rl_refresh.setVisibility(View.GONE);
        iv_back.setVisibility(View.GONE);
        ll_footprint_selectview.setVisibility(View.GONE);
        ll_footprint_details_top.setVisibility(View.VISIBLE);
        ll_footprint_details_bar.setVisibility(View.VISIBLE);

        if (mapView != null) {
            mapView.showTrackContent();
        }

        if (mLKMapController != null) {
            mLKMapController.setTopAndBottom((int)DensityUtil.dip2px(MapActivity.this, 160), (int)DensityUtil.dip2px(MapActivity.this, 80));
        }
    }

  /**
   * Only the location is refreshed from the new intent; its mode extras are not read. Without
   * EXTRA_LOCATION a fix is requested only while no location is known, and the map is recentered
   * when it arrives.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    etKeyword.setText("");
    if (intent != null && intent.hasExtra(EXTRA_LOCATION)) {
      mLocation = (Location) intent.getSerializableExtra(EXTRA_LOCATION);
      isSearchOpen = true;
      lat = Double.valueOf(mLocation.lat);
      lng = Double.valueOf(mLocation.lon);
      etKeyword.setText(mLocation.name);
    } else {
        if (mLocation == null) {
            MapboxUtil.getcurrentLocation(MapActivity.this, new MapboxUtil.PositionCallback() {
                @Override
                public void onSuccess(Location location) {
                    if (mLocation != null)
                        return;

                    mLocation = location;
                    lat = Double.valueOf(mLocation.lat);
                    lng = Double.valueOf(mLocation.lon);
                    mapView.initMap(lat, lng, LKMapConstants.DEFAULT_ZOOM);
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }
  }

  /**
   * Only creation screens get a list adapter, paging and the first page request. Other modes leave
   * the adapter null, and the list callbacks then skip their adapter work.
   */
  private void initAdapter() {
      if (isFromCreateFootPrint) {
          adapter = new FootPrintAdapter();
          adapter.setOnItemClickListener((adapter, view, position) -> {
              FootPrintEntity entity = (FootPrintEntity) adapter.getItem(position);
              // The row with iid "-1" is the add-content entry; it logs an event and opens the
              // editor instead of a detail page.
              if ("-1".equals(entity.iid)) {
                  MobclickManager.lkv4_public(MapActivity.this, "nlk_zj_addcontent", LoginUtil.getUid() == null ? "" : LoginUtil.getUid(), null);
                  sendNews();
              } else {
                  isClickTrackByCreate = true;
                  // Saves the map center for onResume; a failure here is ignored so the item still
                  // opens.
                  try {
                      center = INSTANCE.start();
                  } catch (Exception e) {

                  }
                  Intent intent = new Intent();
                  // Content types 2, 8 and 9 open the video screen, 10 opens the audio screen, and
                  // every other type opens the article page. Video and article screens start with
                  // request code 100.
                  if (entity.content_type == 2
                          || entity.content_type == 8
                          || entity.content_type == 9) {
                      intent.setClass(MapActivity.this, LKVideoActivity.class);
                      intent.putExtra("extra_data", FootPrintEntityDataMapper.newInstance().transform(entity));
                      startActivityForResult(intent, 100);
                  } else if (entity.content_type == 10) {
                      RnLauncher.getInstance().startAudioDetail(this, entity.iid);
                  } else {
                      intent.setClass(MapActivity.this, NewsDetailActivity.class);
                      intent.putExtra("extra_position", position);
                      intent.putExtra("extra_channel_id", 0);
                      intent.putExtra("extra_data", FootPrintEntityDataMapper.newInstance().transform(entity));
                      startActivityForResult(intent, 100);
                  }
              }
          });

          // Toggles the tapped row's pick in the store that matches isEdit, then redraws the track
          // from that store. When the store becomes empty the track is cleared with null instead
          // of being drawn from an empty list.
          adapter.setOnItemChildClickListener((adapter, childView, position) -> {
              FootPrintEntity data = (FootPrintEntity) adapter.getItem(position);
              if (childView.getId() == R.id.selector) {
                  data.isSelected = !data.isSelected;
                  if (data.isSelected) {
                      if (isEdit) {
                          FootprintCacheUtils.setSelectedMid(data);
                          LogUtil.i("DragLayout", FootprintJsonTransUtils.footPrintEditJsonTrans());
                          mapView.setFootMarkData(FootprintJsonTransUtils.footPrintEditJsonTrans());
                      } else {
                          ContextHolder.setSelectedMid(data);
                          LogUtil.i("DragLayout", FootprintJsonTransUtils.footPrintCreateJsonTrans());
                          mapView.setFootMarkData(FootprintJsonTransUtils.footPrintCreateJsonTrans());
                      }
                  } else {
                      if (isEdit) {
                          FootprintCacheUtils.removeSelectedMid(data.iid);
                          if (FootprintCacheUtils.getSelectedMid() != null && FootprintCacheUtils.getSelectedMid().size() > 0) {
                              LogUtil.i("DragLayout", FootprintJsonTransUtils.footPrintEditJsonTrans());
                              mapView.setFootMarkData(FootprintJsonTransUtils.footPrintEditJsonTrans());
                          } else {
                              mapView.setFootMarkData(null);
                          }
                      } else {
                          ContextHolder.removeSelectedMid(data.iid);
                          if (ContextHolder.getSelectedMid() != null && ContextHolder.getSelectedMid().size() > 0) {
                              LogUtil.i("DragLayout", FootprintJsonTransUtils.footPrintCreateJsonTrans());
                              mapView.setFootMarkData(FootprintJsonTransUtils.footPrintCreateJsonTrans());
                          } else {
                              mapView.setFootMarkData(null);
                          }
                      }
                  }
                  adapter.notifyDataSetChanged();
              }
          });

          // Reports the list's scroll offset to the sheet. Only in sheet mode 2 with state 1 is
          // the real offset passed, with verticalRange 0 while scrolled and dr_maxHeight at the
          // top. Every other case passes 0.
          recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
              @Override
              public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                  postion = (postion += dy);
                  if (postion != 0) {
                      if (draglayout.getDr_mode() == 2) {
                          if (draglayout.getDrState() == 1) {
                              draglayout.verticalRange = 0;
                              draglayout.setChildScrollPostion(postion);
                          } else {
                              draglayout.setChildScrollPostion(0);
                          }
                      } else {
                          draglayout.setChildScrollPostion(0);
                      }
                  } else {
                      if (draglayout.getDr_mode() == 2) {
                          if (draglayout.getDrState() == 1) {
                              draglayout.verticalRange = draglayout.dr_maxHeight;
                              draglayout.setChildScrollPostion(postion);
                          } else {
                              draglayout.setChildScrollPostion(0);
                          }
                      } else {
                          draglayout.setChildScrollPostion(0);
                      }
                  }
                  super.onScrolled(recyclerView, dx, dy);
              }

              @Override
              public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                  super.onScrollStateChanged(recyclerView, newState);
                  // When scrolling stops with the last row visible, the next page is requested if
                  // paging is allowed. The layout manager must be a GridLayoutManager for this
                  // cast to succeed.
                  if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                      //判断是否滚动到底部
                      if (((GridLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() ==
                              (recyclerView.getLayoutManager().getItemCount() - 1)) {
                          //加载更多功能的代码
                          LogUtil.i("DragLayout", "recylerView scroll end");
                          if (isCanLoadMore) {
                              isCanLoadMore = false;

                              mPresenter.loadFootprintListArticles(LOAD_MORE, LoginUtil.getSourceId(), pageIndex, pagesize, offset);
                          }
                      }
                  }
              }
          });

          recyclerview.setAdapter(adapter);
          // The first page is requested once the adapter is attached; the result reaches
          // loadFootPrintSuccess as FIRST_LOAD.
          mPresenter.loadFootprintListArticles(FIRST_LOAD, LoginUtil.getSourceId(), pageIndex, pagesize, offset);
      }
  }

  /**
   * Warns when the location has an empty latitude, schedules the long-press tip and sets up the
   * list adapter. The tip appears after 2 s, only on the plain map, for logged-in users, and only
   * while the stored count is at most 1. For example, a count of 1 shows it and stores 2, after
   * which it no longer appears.
   */
  @Override
  public void initListener() {
    super.initListener();
    if (mLocation != null) {
      if (TextUtils.isEmpty(mLocation.lat)) {
        ToastUtil.showShort(this, "经纬度为空!");
      } else {
        LogUtils.i("lat:" + mLocation.lat + ",lon:" + mLocation.lon);
      }
    }
    mHandler.postDelayed(() -> {
      if (!(isFromCreateFootPrint || isFromDetailsFootPrint)) {
          int count = SPManager.getMapPressTipNum();
          if (LoginUtil.checkLogin() && count <= 1) {
              HudTipUtil.longPressMap(MapActivity.this);
              SPManager.saveMapPressTipNum(++count);
          }
      }
    }, 2000);

    initAdapter();
      EmojUtils.setIsMap(true);
  }

    /**
     * Resets the per-screen flags and takes the map from the LKMap holder. The map is detached
     * from parent here and added back at the end of initData. Listeners are installed at once when
     * a controller already exists, otherwise from the getMapAsync callback.
     */
    @Override
    public void initView() {
        super.initView();
        // Devices from one manufacturer keep their status bar style; all others get the white bar
        // before immersive mode is applied.
        if (!Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            statusBarWhite();
        }
        StatusBarUtil.immersive(this);

        isStop = false;
        isFromCreateFootPrint = false;
        isFromDetailsFootPrint = false;
        offset = 0;

        isClickPoiTrack = false;
        isClickTrackByCreate = false;
        isToNewMapByDetails = false;

        INSTANCE = LKMap.getInstance(MapActivity.this);
        mapView = INSTANCE.getMapView();
        mapView.setOverAnimate(true);
        mLKMapController = INSTANCE.getLKMapController();
        INSTANCE.removeMapGroup(mapView, parent);

        isSearchOpen = false;

        if (mLKMapController == null) {
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(LKMapController lkMapController) {
                    mapView.addMoveListener(lkMapController);
                    mLKMapController = lkMapController;
                    if (mLKMapController != null) {
                        initLKMapController();
                    }
                }
            });
        } else {
            initLKMapController();
        }
    }

    /**
     * Registers every map listener on the controller. onResume calls it again when returning to a
     * creation screen after a track or list item was opened.
     */
    private void initLKMapController() {
        mLKMapController.addPicClickListener(dataListBean -> {
                // Content type 110 opens its source URL in a web view, with query parameters for
                // user, device, birth, gender, position and coordinates. Null values become empty
                // strings, and only the four place names are URI-encoded. Every other type fetches
                // the article and opens its detail screen.
                if (dataListBean.getContent_type() == 110) {

                    String uid = LoginUtil.getUid();
                    if (uid == null) {
                        uid = "";
                    } else {
                        uid = LoginUtil.getUid();
                    }

                    //设备标识
                    String guid = AndroidIdUtil.getUniquePsuedoID();

                    String birthStr = LoginUtil.getBirth();
                    if (birthStr == null) {
                        birthStr = "";
                    } else {
                        birthStr = LoginUtil.getBirth();
                    }
                    //性别
                    String genderStr = LoginUtil.getGender();
                    if (genderStr == null) {
                        genderStr = "";
                    } else {
                        genderStr = LoginUtil.getGender();
                    }

                    String positionId = dataListBean.getPosition_id();
                    if (positionId == null) {
                        positionId = "";
                    } else {
                        positionId = dataListBean.getPosition_id();
                    }
                    String positionName = dataListBean.getPosition_name();
                    if (positionName == null) {
                        positionName = "";
                    } else {
                        positionName = dataListBean.getPosition_name();
                    }
                    String positionProvince = dataListBean.getPosition_province();
                    if (positionProvince == null) {
                        positionProvince = "";
                    } else {
                        positionProvince = dataListBean.getPosition_province();
                    }
                    String positionCity = dataListBean.getPosition_city();
                    if (positionCity == null) {
                        positionCity = "";
                    } else {
                        positionCity = dataListBean.getPosition_city();
                    }
                    String positionArea = dataListBean.getPosition_area();
                    if (positionArea == null) {
                        positionArea = "";
                    } else {
                        positionArea = dataListBean.getPosition_area();
                    }

                    String x = dataListBean.getY() + "";
                    String y = dataListBean.getX() + "";

                    String lng = "";
                    String lat = "";
                    // The user's coordinates stay empty strings until a location is known.
                    if (mLocation != null) {
                        lng = mLocation.lon;
                        lat = mLocation.lat;
                    }

                    String url = dataListBean.getSource_url()
                            + "?uid=" + uid
                            + "&guid=" + guid
                            + "&plt=" + "android"
                            + "&birth=" + birthStr
                            + "&gender=" + genderStr
                            + "&position_id=" + positionId
                            + "&position_name=" + Uri.encode(positionName)
                            + "&position_province=" + Uri.encode(positionProvince)
                            + "&position_city=" + Uri.encode(positionCity)
                            + "&position_area=" + Uri.encode(positionArea)
                            + "&x=" + x
                            + "&y=" + y
                            + "&lng=" + lng
                            + "&lat=" + lat;

                    LogUtil.i("MapActivity", "url = " + url);

                    Intent intent = new Intent();
                    intent.setClass(MapActivity.this, WebViewActivity.class);
                    intent.putExtra("extra_url", url);
                    startActivity(intent);

                    MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_map_treasurebox", null, null);
                } else {
                    getArticleInfo(dataListBean.getMid());
                }
        });
        // Only the first POI of the tapped list is used. Its position id is resolved into a
        // Location that opens the surrounding-list screen, and an empty id is logged and ignored.
        mLKMapController.addPoiListClickListener(new LKMapController.PoiListCallback() {
            @Override
            public void callback(List<PoiResponseBean.DataBean.DataListBean> dataListBeanList) {
                String poiId = dataListBeanList.get(0).getPosition_id();
                if (TextUtils.isEmpty(poiId)) {
                    LogUtil.e("=== poiId is null ===");
                    return;
                }
                ApiConnection.getPoiInfo(poiId, new JsonCallback<LzyResponse<PoiInfoEntity>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<PoiInfoEntity>> response) {
                        PoiInfoEntity entity = response.body().data;
                        Location location = LocationMapper.transform(entity);
                        Intent intent = new Intent();
                        intent.setClass(MapActivity.this, AroundListActivity.class);
                        intent.putExtra("extra_location", location);
                        startActivity(intent);
                        MobclickManager.lkv4_map_poi_click(MapActivity.this, entity.position_name, entity.lon, entity.lat);
                    }
                });
            }
        });
        // In details mode a map tap hides or shows the top bar and the action bar together; other
        // modes ignore map taps.
        mLKMapController.addOnMapClickListener(new LKMapController.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (isFromDetailsFootPrint) {
                    isHideDetailsCtrlBar = !isHideDetailsCtrlBar;

                    ll_footprint_details_bar.setVisibility(isHideDetailsCtrlBar ? View.GONE : View.VISIBLE);
                    ll_footprint_details_top.setVisibility(!isHideDetailsCtrlBar ? View.VISIBLE : View.GONE);
                }
            }
        });
        // On a creation screen the tapped track item opens the way a list row does, after the
        // center is saved. On a details screen it opens the footprint's detail list at that item,
        // with a URL of listDetailsUrl, footprint id, item id and source id joined by slashes.
        // Other modes ignore the tap.
        mLKMapController.addTrackClickListener(new LKMapController.TrackCallback() {
            @Override
            public void callback(FootMarkBean.ItemsBean itemBean) {
                Intent intent = new Intent();
                if (isFromCreateFootPrint) {
                    isClickTrackByCreate = true;
                    center = INSTANCE.start();
                    if (itemBean.getContent_type() == 2
                            || itemBean.getContent_type() == 8
                            || itemBean.getContent_type() == 9) {
                        intent.setClass(MapActivity.this, LKVideoActivity.class);
                        intent.putExtra("extra_data", transform(itemBean));
                        startActivityForResult(intent, 100);
                    } else if (itemBean.getContent_type() == 10) {
                        RnLauncher.getInstance().startAudioDetail(MapActivity.this, itemBean.getIid());
                    } else {
                        intent.setClass(MapActivity.this, NewsDetailActivity.class);
                        intent.putExtra("extra_position", 0);
                        intent.putExtra("extra_channel_id", 0);
                        intent.putExtra("extra_data", transform(itemBean));
                        startActivityForResult(intent, 100);
                    }
                    MobclickManager.lkv4_footprint(MapActivity.this, "nlk_zj_map_content_click"
                            , itemBean.getIid(), itemBean.getSummary() != null ? itemBean.getSummary() : "");
                } else if (isFromDetailsFootPrint) {
                    if (detailsEntity == null) {
                        return;
                    }
                    isToNewMapByDetails = true;
                    center = INSTANCE.start();
                    String url = Urls.listDetailsUrl + detailsEntity.iid + "/" + itemBean.getIid() + "/" + LoginUtil.getSourceId();
                    intent.setClass(MapActivity.this, FootprintDetailsListActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("fp_id", detailsEntity.iid);
                    intent.putExtra("mid", itemBean.getIid());
                    startActivity(intent);
                    MobclickManager.lkv4_footprint(MapActivity.this, "nlk_zj_map_content_click"
                            , detailsEntity.iid, detailsEntity.summary != null ? detailsEntity.summary : "");
                }
            }
        });
        // Opens another MapActivity in details mode for the tapped item. The flags set here make
        // this instance rebuild its POI map in onResume, and make its next details result open the
        // detail list for clickMid.
        mLKMapController.addPoiTrackClickListener(new LKMapController.PoiTrackCallback() {
            @Override
            public void callback(PoiResponseBean.DataBean.DataListBean dataListBean) {
                isClickPoiTrack = true;
                isOnlyGetDetailsData = true;
                clickMid = dataListBean.getMid();
                center = INSTANCE.start();
                Intent intent = new Intent();
                intent.setClass(MapActivity.this, com.talbevan.ttcloud.sdk.view.activity.MapActivity.class);
                intent.putExtra(com.talbevan.ttcloud.sdk.view.activity.MapActivity.EXTRA_LOCATION, mLocation);
                intent.putExtra(com.talbevan.ttcloud.sdk.view.activity.MapActivity.EXTRA_FOOTPRINT_DETAILS, clickMid);
                startActivity(intent);
            }
        });
        // Shows a progress dialog, then opens the surrounding list either for the tapped position
        // id through getPoiInfo or for mLocation when the id is empty. The dialog is dismissed
        // after the list opens, or at once when no location is known.
        mLKMapController.addUserLocationClickListener(new LKMapController.UserLocationCallback() {
            @Override
            public void callback(PoiResponseBean.DataBean.DataListBean dataListBean) {
                showProgressDialog();
                if (!TextUtils.isEmpty(dataListBean.getPosition_id())) {
                    ApiConnection.getPoiInfo(dataListBean.getPosition_id(), new JsonCallback<LzyResponse<PoiInfoEntity>>() {

                        @Override
                        public void onSuccess(Response<LzyResponse<PoiInfoEntity>> response) {
                            PoiInfoEntity entity = response.body().data;
                            Location location = LocationMapper.transform(entity);
                            Intent intent = new Intent();
                            intent.setClass(ContextHolder.getContext(), AroundListActivity.class);
                            intent.putExtra("extra_location", location);
                            startActivity(intent);
                            dissProgressDialog();

                            MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_map_curposition",
                                    dataListBean.getPosition_name(), dataListBean.getX() + "," + dataListBean.getY());
                        }

                    });
                } else {
                    if (mLocation != null) {
                        Intent intent = new Intent();
                        intent.setClass(ContextHolder.getContext(), AroundListActivity.class);
                        intent.putExtra("extra_location", mLocation);
                        startActivity(intent);
                        dissProgressDialog();

                        MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_map_curposition",
                                mLocation.name, mLocation.lon + "," + mLocation.lat);
                    } else {
                        dissProgressDialog();
                    }
                }
            }
        });
        // Same flow as the user-location listener, for a tapped search-result marker.
        mLKMapController.addSearchLocationClickListener(new LKMapController.SearchLocationCallback() {
            @Override
            public void callback(PoiResponseBean.DataBean.DataListBean dataListBean) {
                showProgressDialog();
                if (!TextUtils.isEmpty(dataListBean.getPosition_id())) {
                    ApiConnection.getPoiInfo(dataListBean.getPosition_id(), new JsonCallback<LzyResponse<PoiInfoEntity>>() {

                        @Override
                        public void onSuccess(Response<LzyResponse<PoiInfoEntity>> response) {
                            PoiInfoEntity entity = response.body().data;
                            Location location = LocationMapper.transform(entity);
                            Intent intent = new Intent();
                            intent.setClass(ContextHolder.getContext(), AroundListActivity.class);
                            intent.putExtra("extra_location", location);
                            startActivity(intent);
                            dissProgressDialog();

                            MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_map_curposition",
                                    dataListBean.getPosition_name(), dataListBean.getX() + "," + dataListBean.getY());
                        }

                    });
                } else {
                    if (mLocation != null) {
                        Intent intent = new Intent();
                        intent.setClass(ContextHolder.getContext(), AroundListActivity.class);
                        intent.putExtra("extra_location", mLocation);
                        startActivity(intent);
                        dissProgressDialog();

                        MobclickManager.lkv4_redpackage(ContextHolder.getContext(), "nlk_map_curposition",
                                mLocation.name, mLocation.lon + "," + mLocation.lat);
                    } else {
                        dissProgressDialog();
                    }
                }
            }
        });
        // Logs a slide event when a map move ends; a missing user id is sent as an empty string.
        mapView.addMoveOverListener(new MapView.MoveOverListener() {
            @Override
            public void moveOver() {
                MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_map_slide", LoginUtil.getUid() == null ? "" : LoginUtil.getUid(), null);
            }
        });
        mLKMapController.addOnScaleListener(new LKMapController.OnScaleListener() {
            @Override
            public void onScale(StandardScaleGestureDetector detector) {

            }

            @Override
            public void onScaleBegin(StandardScaleGestureDetector detector) {

            }

            // Logs a zoom event only when a scale gesture ends.
            @Override
            public void onScaleEnd(StandardScaleGestureDetector detector) {
                MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_map_zoom", LoginUtil.getUid() == null ? "" : LoginUtil.getUid(), null);
            }
        });
        // Only content type 102 is handled. Article.isAlbumMap on its content chooses between the
        // album map and the album screen, and the album screen opens only when the mid is
        // non-empty.
        mLKMapController.addPoiAlbumClickListener(new LKMapController.PoiAlbumCallback() {
            @Override
            public void callback(PoiResponseBean.DataBean.DataListBean dataListBean) {
                if (dataListBean.getContent_type() == 102) {
                    boolean isAlbumMap = Article.isAlbumMap(dataListBean.getContent());
                    if (isAlbumMap) {
                        gotoAlbumMap(dataListBean.getMid());
                    } else {
                        if (!TextUtils.isEmpty(dataListBean.getMid())) {
                            AlbumActivity.startAlbumActivity(MapActivity.this, dataListBean.getMid());
                        }
                    }
                }
            }
        });
        // Opens the activity-area detail when the marker has a mid; an empty mid is ignored.
        mLKMapController.addActiveClickListener(new LKMapController.ActiveCallback() {
            @Override
            public void callback(PoiResponseBean.DataBean.DataListBean dataListBean) {
                if (!TextUtils.isEmpty(dataListBean.getMid())) {
                    ActivityAreaDetailActivity.startActivityAreaDetail(MapActivity.this, dataListBean.getMid());
                }
            }
        });
        // A default activity marker opens the activity-area list.
        mLKMapController.addActiveDefaultClickListener(new LKMapController.ActiveDefaultCallback() {
            @Override
            public void callback() {
                ActivityUtils.startActivity(ActivityAreaActivity.class);
            }
        });
    }

    /**
     * Fetches a just-published article and places it on the map as a single published item, with
     * the standard marker hidden. An empty mid sends nothing.
     */
    public void getArticleInfoSend(String mid) {
        if (TextUtils.isEmpty(mid)) {
            return;
        }

        Map<String, String> map = HttpParamsManager.getParameters();
        map.put("mid", mid);
        map.put("is_html", "1");

        ApiConnection.getArticleInfo(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (result != null) {
                    try {
                        ArticleInfoResponse info = GsonUtil.GsonToBean(result, ArticleInfoResponse.class);
                        // Only code 0 is handled; other codes and bodies that fail to parse are
                        // dropped after printing the stack trace.
                        if (info != null && info.code == 0) {
                            NewsListEntity.Items newsListData = info.data.item;
                            Article article = NewsListEntityDataMapper.newInstance().transform(newsListData);
                            PoiResponseBean.DataBean.DataListBean data = new PoiResponseBean.DataBean.DataListBean();
                            // The first image, if any, becomes the marker image.
                            if (article.imgs != null && !article.imgs.isEmpty()) {
                                data.setImg(article.imgs.get(0));
                            }
                            data.setTitle(article.summary);
                            // The marker's x is the longitude and its y is the latitude; a
                            // coordinate that cannot be parsed lands in the catch block and
                            // nothing is added.
                            data.setX(Double.valueOf(article.position_lng));
                            data.setY(Double.valueOf(article.position_lat));
                            data.setContent_type(article.content_type);
                            data.setSource_icon(article.source_icon);
                            data.setMid(article.iid);
                            data.setPosition_id(article.position_id);
                            // A missing source type becomes 5, and a non-numeric one lands in the
                            // catch block.
                            data.setSource_type(TextUtils.isEmpty(article.sourceType) ? 5 : Integer.parseInt(article.sourceType));
                            mapView.setShowMarker(false);
                            mapView.addPublishContent1(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /*
     * 获取最新的文章数据并打开对应的详情页
     */
    public void getArticleInfo(String mid) {
        // An empty mid sends no request.
        if (TextUtils.isEmpty(mid)) {
            return;
        }

        Map<String, String> map = HttpParamsManager.getParameters();
        map.put("mid", mid);
        map.put("is_html", "1");//0是正常结构,1直接是HTML
        ApiConnection.getArticleInfo(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = response.body();
                if (result != null) {
                    try {
                        ArticleInfoResponse info = GsonUtil.GsonToBean(result, ArticleInfoResponse.class);
                        if (info != null && info.code == 0) {
                            NewsListEntity.Items newsListData = info.data.item;
                            Article article = NewsListEntityDataMapper.newInstance().transform(newsListData);
                            Article.Content content = article.content;
                            Intent intent = new Intent();
                            // Content type 4 opens its source URL in the H5 screen with sharing on
                            // and returns before the analytics event.
                            if (article.content_type == 4) {
                                String web_url = String.valueOf(article.source_url);

                                intent.setClass(MapActivity.this, PushH5Activity.class);
                                intent.putExtra("extra_url", web_url);
                                intent.putExtra("extra_share", "1");
                                startActivity(intent);
                                return;
                            }

                            String typeName;
                            // Types 10 and 3 go to the audio screen, 2, 8 and 9 to the video
                            // screen, and all others to the article page. typeName labels the
                            // analytics event, and both detail screens are told they came from the
                            // map.
                            if (article.content_type == 10
                                    || article.content_type == 3) {
                                typeName = "音频";
                                RnLauncher.getInstance().startAudioDetail(MapActivity.this, article.iid);
                            } else if (2 == article.content_type
                                    || 8 == article.content_type
                                    || 9 == article.content_type) {
                                intent.setClass(MapActivity.this, LKVideoActivity.class);
                                typeName = "视频";
                                intent.putExtra("extra_data", article);
                                intent.putExtra("extra_isfrom_map", true);
                                intent.putExtra("extra_isfrom_map_task", true);
                                startActivity(intent);
                            } else {
                                intent.setClass(MapActivity.this, NewsDetailActivity.class);
                                typeName = "图文";
                                intent.putExtra("extra_data", article);
                                intent.putExtra("extra_isfrom_map", true);
                                intent.putExtra("extra_isfrom_map_task", true);
                                startActivity(intent);
                            }
                            MobclickManager.lkv4_map_content_click(MapActivity.this, mid, typeName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        });
    }

    private void onMapLong(LocationInfo latLng) {
        try {
            PostArticleDialog.newInstance(LocationMapper.transform(latLng), 1)
                    .show(getSupportFragmentManager());
            center = INSTANCE.start();
            MobclickManager.lkv4_map_longpress(MapActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires details data and a location, and returns silently without either. The analytics
     * event is logged before the login check, so it is sent even when the user is sent to log in.
     */
    private void onMapFire() {
        if (detailsEntity == null) {
            return;
        }
        if (mLocation == null) {
            return;
        }
        MobclickManager.lkv4_footprint(MapActivity.this, "nlk_zj_map_photo"
                , detailsEntity.iid, detailsEntity.summary == null ? "" : detailsEntity.summary);
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(ContextHolder.getContext(), true);
            return;
        } else {
            MobclickManager.lkv4_public(ContextHolder.getContext(), "nlk_content_releasetype", "4", null);
            // Passes detailsEntity to the permission dispatcher, whose openMapWithPermissionCheck
            // is the entry point used to reach openMap.
            MapActivityPermissionsDispatcher.openMapWithPermissionCheck(this, detailsEntity);
        }
    }

    /**
     * Starts a creation screen that fires at the given footprint, passing the current location
     * when known. MapActivity instances in the stack are finished before the new one starts.
     */
    public void openMap(FootPrintEntity entity) {
        Intent intent = new Intent();
        intent.setClass(MapActivity.this, com.talbevan.ttcloud.sdk.view.activity.MapActivity.class);
        if (mLocation != null) {
            intent.putExtra(com.talbevan.ttcloud.sdk.view.activity.MapActivity.EXTRA_LOCATION, mLocation);
        }
        intent.putExtra(com.talbevan.ttcloud.sdk.view.activity.MapActivity.EXTRA_FOOTPRINT_CREATE, true);
        intent.putExtra(com.talbevan.ttcloud.sdk.view.activity.MapActivity.EXTRA_FIRE, true);
        intent.putExtra(com.talbevan.ttcloud.sdk.view.activity.MapActivity.EXTRA_FIRE_IID, entity.iid);
        if (ActivityUtils.isActivityExistsInStack(com.talbevan.ttcloud.sdk.view.activity.MapActivity.class)) {
            ActivityUtils.finishActivity(com.talbevan.ttcloud.sdk.view.activity.MapActivity.class);
        }
        startActivity(intent);

        MobclickManager.lkv4_content_zuji(MapActivity.this);
    }

    /**
     * Sticky event sent after content is published elsewhere; it is removed at once so it is
     * handled a single time. A creation screen loads the new item as a post, which inserts it into
     * the list. Any other screen drops it onto the map, and a details screen also redraws its
     * track and fires the item at the footprint.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(MapSendEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (!TextUtils.isEmpty(event.iid) && mapView != null) {
            if (isFromCreateFootPrint) {
                mPresenter.loadFootprintDetails(true, event.iid);
            } else {
                getArticleInfoSend(event.iid);
                if (isFromDetailsFootPrint) {
                    mapView.showTrackContent();
                    if (detailsEntity != null) {
                        mapView.setFootMarkData(FootprintJsonTransUtils.footPrintDetailsJsonTrans(detailsEntity));
                        mPresenter.drive(detailsEntity.iid, event.iid);
                    }
                }
            }
        }
    }

    /**
     * Copies counts and flags from a closed detail screen into detailsEntity and redraws the like,
     * collect and comment buttons. A liked footprint shows a red count only when the count is
     * above 0. An unliked one shows the count, or the word for like at 0. Nothing happens without
     * details data.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailCloseEvent(DetailCloseEvent event) {
        LogUtil.i("DragLayout", "MapActivity recive: isCollect = " + event.isCollect +
                " isUp = " + event.isUp +
                " commentCount = " + event.commentCount +
                " lightUpNum = " + event.lightUpNum +
                " upCount = " + event.upCount);
        if (detailsEntity != null) {
            detailsEntity.up_count = event.upCount;
            detailsEntity.cc_count = event.commentCount;
            detailsEntity.user_is_up = event.isUp;
            detailsEntity.user_is_collect = event.isCollect;

            if (detailsEntity.user_is_up) {
                tv_footprint_details_up.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_uped), null, null);
                if (detailsEntity.up_count > 0) {
                    tv_footprint_details_up.setTextColor(0xffff4337);
                    tv_footprint_details_up.setText(detailsEntity.up_count + "");
                }
            } else {
                tv_footprint_details_up.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_up), null, null);
                tv_footprint_details_up.setTextColor(0xff777777);
                if (detailsEntity.up_count > 0) {
                    tv_footprint_details_up.setText(detailsEntity.up_count + "");
                } else {
                    tv_footprint_details_up.setText("赞");
                }
            }

            if (detailsEntity.user_is_collect) {
                tv_footprint_details_collect.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_collected), null, null);
                tv_footprint_details_collect.setTextColor(0xffffc345);
                tv_footprint_details_collect.setText("已收藏");
            } else {
                tv_footprint_details_collect.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_collect), null, null);
                tv_footprint_details_collect.setTextColor(0xff777777);
                tv_footprint_details_collect.setText("收藏");
            }

            if (detailsEntity.cc_count > 0) {
                tv_footprint_details_comment.setTextColor(0xff777777);
                tv_footprint_details_comment.setText(detailsEntity.cc_count + "");
            } else {
                tv_footprint_details_comment.setTextColor(0xff777777);
                tv_footprint_details_comment.setText("评论");
            }
        }
    }

  /**
   * Registers for EventBus here, so the sticky events above are delivered each time the screen
   * starts.
   */
  @Override
  protected void onStart() {
    super.onStart();
    registerEventBus(this);
    INSTANCE.onStart();
  }

    /**
     * The white cover hides the map while paused; onResume sets the flag to true and hides the
     * cover again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (ContextHolder.isShowMapWhiteBg) {
            whiteBg.setVisibility(View.VISIBLE);
        }
        INSTANCE.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    /**
     * Unregisters before the base class tears down, matching the registration in onStart.
     */
    @Override
    protected void onDestroy() {
        unregisterEventBus(this);
        super.onDestroy();

    }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    INSTANCE.onLowMemory();
  }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_map;
    }

    public void back() {
        finish();
    }

    /**
     * When opened with extra_mw_into, going back returns to MainActivity with CLEAR_TOP and closes
     * through super.finish(). That path skips the prompts of finish() and the DetailCloseEvent of
     * finish(true).
     */
    public void detailsBack() {
        if (getIntent().getBooleanExtra("extra_mw_into", false)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(MapActivity.this, MainActivity.class);
            startActivity(intent);
            super.finish();
        } else {
            finish();
        }
    }

    /**
     * Same rule as detailsBack, for the system back key.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("extra_mw_into", false)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(MapActivity.this, MainActivity.class);
            startActivity(intent);
            super.finish();
        } else {
            finish();
        }
    }

    /**
     * Every ordinary close passes through here. An edit asks for confirmation, and a creation
     * screen with picks asks whether to keep them. Otherwise the saved title is cleared and the
     * screen closes.
     */
    @Override
    public void finish() {
        if (isEdit) {
            showEditDialog();
            return;
        }
        if (isFromCreateFootPrint) {
            if (ContextHolder.hasSelectedMid()) {
                showSaveFootprintDialog();
                return;
            }
        }

        ContextHolder.saveFpTitle = null;
        finish(true);
    }

    /**
     * Performs the close. The adapter is dropped, and a details screen with data posts a sticky
     * DetailCloseEvent of type 101. The event carries the like, collect, comment and fire state so
     * the caller can update its row, and the long counts are cast to int.
     */
    private void finish(boolean finish) {
        adapter = null;
        if (isFromDetailsFootPrint) {
            if (detailsEntity != null) {
                DetailCloseEvent event = new DetailCloseEvent();
                event.isCollect = detailsEntity.user_is_collect;
                event.isUp = detailsEntity.user_is_up;
                event.commentCount = (int) detailsEntity.cc_count;
                event.lightUpNum = (int) detailsEntity.drive_count;
                if (mPosition >= 0) {
                    event.position = mPosition;
                }
                event.upCount = (int) detailsEntity.up_count;
                event.type = 101;
                EventBus.getDefault().postSticky(event);
                LogUtil.i("DragLayout", "MapActivity send :"+ event.isCollect
                        + " isUp = " + event.isUp
                        + " commentCount = " + event.commentCount
                        + " lightUpNum = " + event.lightUpNum
                        + " upCount = " + event.upCount
                        + " position = " + event.position);
            }
        }
        super.finish();
    }

  /**
   * Restores the map after returning. Search mode sets the search point, otherwise the normal
   * point. The action bar's final visibility depends only on whether a creation or details screen
   * is showing.
   */
  @Override
  protected void onResume() {
    super.onResume();
    isStop = false;
    ContextHolder.isShowMapWhiteBg = true;
    whiteBg.setVisibility(View.GONE);
    if (mapView != null) {
      mapView.setOverAnimate(true);
    }

    if (isSearchOpen) {
      mapView.setSearchLatLng(lat, lng);
      ll_actionbar.setVisibility(View.VISIBLE);
    } else {
      mapView.setmLatLng(lat, lng);
      ll_actionbar.setVisibility(View.GONE);
    }

    if (isFromCreateFootPrint || isFromDetailsFootPrint) {
        ll_actionbar.setVisibility(View.GONE);
    } else {
        ll_actionbar.setVisibility(View.VISIBLE);
    }

    // Returning from a POI-track details screen clears the track and rebuilds the POI map around
    // lat and lng, detaching and reattaching the map.
    if (isClickPoiTrack) {
        isClickPoiTrack = false;
        mapView.setFootMarkData(null);
        INSTANCE.removeMapGroup(mapView, parent);
        mapView.initMap(lat, lng, LKMapConstants.DEFAULT_ZOOM);
        mapView.showPoiContent();
        INSTANCE.addMapToGroup(parent);
    }


    // With a saved center the map is reattached there. Then one of the creation or details tracks
    // is redrawn, and each flag is cleared so this runs once per return.
    if (center != null) {
        INSTANCE.onResume(parent, center);
        if (isClickTrackByCreate) {
            isClickTrackByCreate = false;
            ll_actionbar.setVisibility(View.GONE);
            mapView.showTrackContent();
            // Listeners are installed again before the saved ContextHolder picks are redrawn as
            // the creation track.
            initLKMapController();
            if (ContextHolder.hasSelectedMid()) {
                mapView.setFootMarkData(FootprintJsonTransUtils.footPrintCreateJsonTrans());
            }
        }

        if (isToNewMapByDetails) {
            isToNewMapByDetails = false;
            ll_actionbar.setVisibility(View.GONE);
            mapView.showTrackContent();
            if (detailsEntity != null) {
                mapView.setFootMarkData(FootprintJsonTransUtils.footPrintDetailsJsonTrans(detailsEntity));
            }
        }
    }
  }

    /**
     * The positive button means "don't keep": it clears the picks and the saved title. The
     * negative button means "keep": it stores the typed title in ContextHolder.saveFpTitle, where
     * the next creation screen reads it, and leaves the picks in place. Both buttons close through
     * finish(true).
     */
    private void showSaveFootprintDialog() {
        new MaterialDialog.Builder(MapActivity.this).content("将此次编辑保留？").contentColor(0xff111111)
                .positiveText("不保留").positiveColor(0xff111111).negativeText("保留")
                .negativeColor(UIUtils.getColor(R.color.app_stylecolor)).onNegative(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                ContextHolder.saveFpTitle = rt_footprint_textinput.getText().toString();
                finish(true);
            }

        }).onPositive(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                ContextHolder.clearSelectedMid();
                ContextHolder.saveFpTitle = null;
                finish(true);
            }
        }).show();
    }

    /**
     * Confirm clears the edit picks and closes; cancel does nothing, and the screen stays open.
     */
    private void showEditDialog() {
        new MaterialDialog.Builder(MapActivity.this).content("是否退出编辑？").contentColor(0xff111111)
                .positiveText("确认").positiveColor(UIUtils.getColor(R.color.app_stylecolor)).negativeText("取消")
                .negativeColor(0xff111111).onNegative(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

            }

        }).onPositive(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                FootprintCacheUtils.clearSelectedMid();
                finish(true);
            }
        }).show();
    }

  /**
   * Saves the center and sets isClickTrackByCreate so onResume redraws the creation track. It then
   * opens the editor in footprint mode, passing the location when one is known.
   */
  private void sendNews() {
      isClickTrackByCreate = true;
      center = INSTANCE.start();

      Intent intent = new Intent();
      intent.setClass(this, EditContentActivity.class);
      intent.putExtra("extra_mime_type", 1);
      intent.putExtra("extra_jump_type", 6);
      intent.putExtra("extra_from_footprint", true);
      if (mLocation != null) {
          intent.putExtra("extra_location", mLocation);
      }
      startActivity(intent);
  }

    /**
     * The dialog opens empty when the field shows the placeholder. On submit it requires login.
     * Blank text becomes the placeholder, so "   " is shown as DEF_INPUT and later posted as an
     * empty title. Null content leaves the field as it was.
     */
    private void showInputDialog(Comment comment) {
        mEditDialog = LKEditDialog.newInstance(comment, "完成",
                DEF_INPUT, DEF_INPUT.equals(rt_footprint_textinput.getText().toString()) ? "" : rt_footprint_textinput.getText().toString());
        mEditDialog.show(getSupportFragmentManager());
        mEditDialog.setOnClickListener((commentItem, content) -> {
                if (LoginUtil.checkLogin()) {
                    if (content != null) {
                        footPrintTitle = content;
                        if (footPrintTitle.trim().length() == 0) {
                            footPrintTitle = DEF_INPUT;
                        }
                        rt_footprint_textinput.setText(footPrintTitle);
                        if (DEF_INPUT.equals(footPrintTitle)) {
                            rt_footprint_textinput.setTextColor(0xff666666);
                        } else {
                            rt_footprint_textinput.setTextColor(0xff1a1a1a);
                        }
                    }
                    mEditDialog.dismiss();
                } else {
                    OpenActManager.get().gotoLoginPage(MapActivity.this, true);
                }
        });
    }

    /**
     * Asks the server which picked ids still exist, and removes any id missing from the reply from
     * the current mode's store. For example, sending a, b and c and getting back a and c removes
     * b. The track is redrawn only when something was removed.
     */
    private void checkCache(List<String> mids) {
        ApiConnection.postFootprintCheckCache(mids, new JsonCallback<LzyResponse<List<String>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<String>>> response) {
                LzyResponse<List<String>> data = response.body();
                List<String> ids = data.data;
                boolean isChanged = false;
                for (int i=0; mids!=null && i<mids.size(); i++) {
                    if (!ids.contains(mids.get(i))) {
                        if (isEdit) {
                            FootprintCacheUtils.removeSelectedMid(mids.get(i));
                        } else {
                            ContextHolder.removeSelectedMid(mids.get(i));
                        }
                        isChanged = true;
                    }
                }

                if (isChanged) {
                    if (isEdit) {
                        LogUtil.i("DragLayout", FootprintJsonTransUtils.footPrintEditJsonTrans());
                        mapView.setFootMarkData(FootprintJsonTransUtils.footPrintEditJsonTrans());
                    } else {
                        LogUtil.i("DragLayout", FootprintJsonTransUtils.footPrintCreateJsonTrans());
                        mapView.setFootMarkData(FootprintJsonTransUtils.footPrintCreateJsonTrans());
                    }
                }
            }
        });
    }

    /**
     * The sheet reports its arrow state; only the flag and icon change, and the sheet is not
     * moved.
     */
    @Override
    public void changeVaule(boolean isFootPrintCtrlbtnDown) {
        this.isFootPrintCtrlbtnDown = isFootPrintCtrlbtnDown;
        if (this.isFootPrintCtrlbtnDown) {
            iv_footprint_ctrlbtn.setBackgroundResource(R.drawable.ic_footprint_down);
        } else {
            iv_footprint_ctrlbtn.setBackgroundResource(R.drawable.ic_footprint_up);
        }
    }

    /**
     * A touch outside the sheet hides it, unless its mode is 0.
     */
    @Override
    public void outSideDialog(boolean isContain) {
        if (isContain) {
            if (draglayout.getDr_mode() == 0) {
            } else {
                draglayout.hideToBottom();
            }
        }
    }

    /**
     * Passes the sheet height as the map's bottom padding, with the top padding at 0.
     */
    @Override
    public void changeBottomHeight(int dp) {
        mLKMapController.setTopAndBottom(0, dp);
    }

    /**
     * Handles a page of footprints. On the first page an empty result shows the empty view, sets
     * sheet mode 0 and disables the arrow button. A non-empty first page shows the list, sets mode
     * 1, redraws the stored picks and checks them with checkCache. The page is then stored, and
     * rows whose ids are picked are marked so their checkboxes match the store.
     */
    @Override
    public void loadFootPrintSuccess(FootPrintArrayEntity entitys, int type) {
        if (isStop) {
            return;
        }

        // A null page counts as empty.
        int size = entitys == null ? 0 : entitys.size();
        if (type == FIRST_LOAD) {
            if (size == 0) {
                footprint_empty.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
                draglayout.setDrState(1);
                draglayout.setDr_mode(0);
                rl_footprint_ctrlbtn.setClickable(false);
            } else {
                footprint_empty.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                draglayout.setDrState(1);
                draglayout.setDr_mode(1);
                rl_footprint_ctrlbtn.setClickable(true);

                if (isEdit) {
                    if (FootprintCacheUtils.getSelectedMid() != null && FootprintCacheUtils.getSelectedMid().size() > 0) {
                        LogUtil.i("DragLayout", FootprintJsonTransUtils.footPrintEditJsonTrans());
                        mapView.setFootMarkData(FootprintJsonTransUtils.footPrintEditJsonTrans());
                    } else {
                        mapView.setFootMarkData(null);
                    }

                    // The map's bottom padding starts at the sheet's minimum height.
                    mLKMapController.setTopAndBottom(0, draglayout.getDr_minHeight());
                    if (FootprintCacheUtils.getSelectedMid() != null && FootprintCacheUtils.getSelectedMid().size() > 0) {
                        checkCache(FootprintCacheUtils.getMids());
                    }
                } else {
                    if (ContextHolder.getSelectedMid() != null && ContextHolder.getSelectedMid().size() > 0) {
                        LogUtil.i("DragLayout", FootprintJsonTransUtils.footPrintCreateJsonTrans());
                        mapView.setFootMarkData(FootprintJsonTransUtils.footPrintCreateJsonTrans());
                    } else {
                        mapView.setFootMarkData(null);
                    }

                    mLKMapController.setTopAndBottom(0, draglayout.getDr_minHeight());
                    if (ContextHolder.getSelectedMid() != null && ContextHolder.getSelectedMid().size() > 0) {
                        checkCache(ContextHolder.getMids());
                    }
                }
            }
        }

        // Each delivered page advances pageIndex and re-enables paging, as long as the adapter
        // exists. An empty FIRST_LOAD page still advances it.
        switch (type) {
            case FIRST_LOAD:
                if (adapter != null) {
                    pageIndex++;
                    isCanLoadMore = true;
                    adapter.firstLoad(entitys);
                }
                break;
            case REFRESH:

                break;
            case LOAD_MORE:
                if (adapter != null) {
                    pageIndex++;
                    isCanLoadMore = true;
                    adapter.loadMoreData(entitys);
                }
                break;
        }

        // An empty LOAD_MORE page turns paging off for good on this screen.
        if (size == 0) {
            if (type == LOAD_MORE) {
                isCanLoadMore = false;
            }
        } else {
            List<FootPrintEntity> selectEntitys = new ArrayList<>();
            if (isEdit) {
                if (FootprintCacheUtils.hasSelectedMid()) {
                    for (int i=0; adapter != null && i<adapter.getData().size(); i++) {
                        FootPrintEntity entity = adapter.getData().get(i);
                        if (entity != null) {
                            int[] selectedState = FootprintCacheUtils.isMidInSelectedMid(entity.iid);
                            // A row counts as picked when isMidInSelectedMid returns 1 in slot 0
                            // and an index of at least 0 in slot 1.
                            if (selectedState != null && selectedState[0] == 1 && selectedState[1] >= 0) {
                                adapter.getData().get(i).isSelected = true;
                                selectEntitys.add(entity);
                            }
                        }
                    }
                }
            } else {
                if (ContextHolder.hasSelectedMid()) {
                    for (int i=0; adapter != null && i<adapter.getData().size(); i++) {
                        FootPrintEntity entity = adapter.getData().get(i);
                        if (entity != null) {
                            int[] selectedState = ContextHolder.isMidInSelectedMid(entity.iid);
                            if (selectedState != null && selectedState[0] == 1 && selectedState[1] >= 0) {
                                adapter.getData().get(i).isSelected = true;
                                selectEntitys.add(entity);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void loadFootPrintFail(String msg, int type) {
        // A failed LOAD_MORE turns paging back on, so the next scroll to the end retries the same
        // page.
        ToastUtil.showShort(this, msg);
        if (type == LOAD_MORE) {
            isCanLoadMore = true;
        }
    }

    /**
     * Handles a footprint result in one of three ways. It can open the detail list for a tapped
     * POI track, insert a freshly posted item into the creation list, or build the details screen.
     * Results that arrive while stopped are dropped.
     */
    @Override
    public void loadFootPrintDetailsSuccess(FootPrintEntity entity, boolean isPost) {
        if (isStop) {
            return;
        }
        // The one-shot path stores the footprint and opens its detail list at clickMid; a null
        // result stops here.
        if (isOnlyGetDetailsData) {
            isOnlyGetDetailsData = false;
            this.detailsEntity = entity;
            if (this.detailsEntity == null) {
                return;
            }

            String url = Urls.listDetailsUrl + detailsEntity.iid + "/" + clickMid + "/" + LoginUtil.getSourceId();
            Intent intent = new Intent();
            intent.setClass(MapActivity.this, FootprintDetailsListActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("fp_id", detailsEntity.iid);
            intent.putExtra("mid", clickMid);
            intent.putExtra("extra_from", true);
            startActivity(intent);
            MobclickManager.lkv4_footprint(MapActivity.this, "nlk_zj_map_content_click"
                    , detailsEntity.iid, detailsEntity.summary != null ? detailsEntity.summary : "");
        } else if (isPost) {
            if (adapter == null) {
                return;
            }

            offset++;
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                footprint_empty.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                draglayout.setDrState(1);
                draglayout.setDr_mode(1);

                rl_footprint_ctrlbtn.setClickable(true);
                entity.isSelected = true;
                if (isEdit) {
                    FootprintCacheUtils.setSelectedMid(entity);
                } else {
                    ContextHolder.setSelectedMid(entity);
                }
                pageIndex++;
                isCanLoadMore = true;

                FootPrintArrayEntity arrayEntity = new FootPrintArrayEntity();
                arrayEntity.add(entity);
                adapter.firstLoad(arrayEntity);
            } else {
                rl_footprint_ctrlbtn.setClickable(true);

                entity.isSelected = true;
                if (isEdit) {
                    FootprintCacheUtils.setSelectedMid(entity);
                } else {
                    ContextHolder.setSelectedMid(entity);
                }
                isCanLoadMore = true;
                adapter.getData().add(0, entity);
                adapter.notifyDataSetChanged();
            }

            // After the insert, picked rows are marked again and the track is redrawn from the
            // store for the current mode, or cleared when that store is empty.
            if (isEdit) {
                List<FootPrintEntity> selectEntitys = new ArrayList<>();
                if (FootprintCacheUtils.hasSelectedMid()) {
                    for (int i=0; adapter != null && i<adapter.getData().size(); i++) {
                        FootPrintEntity entity2 = adapter.getData().get(i);
                        if (entity2 != null) {
                            int[] selectedState = FootprintCacheUtils.isMidInSelectedMid(entity2.iid);
                            if (selectedState != null && selectedState[0] == 1 && selectedState[1] >= 0) {
                                adapter.getData().get(i).isSelected = true;
                                selectEntitys.add(entity2);
                            }
                        }
                    }
                }

                if (FootprintCacheUtils.getSelectedMid() != null && FootprintCacheUtils.getSelectedMid().size() > 0) {
                    LogUtil.i("DragLayout", FootprintJsonTransUtils.footPrintEditJsonTrans());
                    mapView.setFootMarkData(FootprintJsonTransUtils.footPrintEditJsonTrans());
                } else {
                    mapView.setFootMarkData(null);
                }
            } else {
                List<FootPrintEntity> selectEntitys = new ArrayList<>();
                if (ContextHolder.hasSelectedMid()) {
                    for (int i=0; adapter != null && i<adapter.getData().size(); i++) {
                        FootPrintEntity entity2 = adapter.getData().get(i);
                        if (entity2 != null) {
                            int[] selectedState = ContextHolder.isMidInSelectedMid(entity2.iid);
                            if (selectedState != null && selectedState[0] == 1 && selectedState[1] >= 0) {
                                adapter.getData().get(i).isSelected = true;
                                selectEntitys.add(entity2);
                            }
                        }
                    }
                }

                if (ContextHolder.getSelectedMid() != null && ContextHolder.getSelectedMid().size() > 0) {
                    LogUtil.i("DragLayout", FootprintJsonTransUtils.footPrintCreateJsonTrans());
                    mapView.setFootMarkData(FootprintJsonTransUtils.footPrintCreateJsonTrans());
                } else {
                    mapView.setFootMarkData(null);
                }
            }
        } else {
            // Builds the details screen from the entity; an empty summary leaves the title view as
            // it was.
            initFootprintDetailsLayout();
            if (entity.summary != null && entity.summary.length() > 0) {
                tv_footprint_details_title.setText(entity.summary);
            }

            // Owner controls depend on comparing source_id, as text, with the logged-in source id.
            // For another author the avatar, follow state and fire button are shown and edit is
            // hidden; a VIP badge appears only for creator_level "1". For the user's own footprint
            // only the avatar block is hidden.
            if (!(entity.source_id + "").equals(LoginUtil.getSourceId())) {
                fl_footprint_details_icon.setVisibility(View.VISIBLE);
                GlideUtils.loadRound(entity.source_icon, iv_avatar);
                if ("1".equals(entity.creator_level)) {
                    iv_vip.setVisibility(View.VISIBLE);
                    GlideUtils.loadVip(ContextHolder.getContext(), entity.creator_level_icon, iv_vip);
                } else {
                    iv_vip.setVisibility(View.GONE);
                }

                if (entity.is_subscribe) {
                    iv_footprint_details_add.setVisibility(View.GONE);
                } else {
                    iv_footprint_details_add.setVisibility(View.VISIBLE);
                }

                tv_footprint_details_edit.setVisibility(View.GONE);
                tv_footprint_details_follow.setVisibility(View.VISIBLE);
            } else {
                fl_footprint_details_icon.setVisibility(View.GONE);
            }

            if (entity.user_is_up) {
                tv_footprint_details_up.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_uped), null, null);
                if (entity.up_count > 0) {
                    tv_footprint_details_up.setTextColor(0xffff4337);
                    tv_footprint_details_up.setText(entity.up_count + "");
                }
            } else {
                tv_footprint_details_up.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_up), null, null);
                tv_footprint_details_up.setTextColor(0xff777777);
                if (entity.up_count > 0) {
                    tv_footprint_details_up.setText(entity.up_count + "");
                } else {
                    tv_footprint_details_up.setText("赞");
                }
            }

            if (entity.user_is_collect) {
                tv_footprint_details_collect.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_collected), null, null);
                tv_footprint_details_collect.setTextColor(0xffffc345);
                tv_footprint_details_collect.setText("已收藏");
            } else {
                tv_footprint_details_collect.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_collect), null, null);
                tv_footprint_details_collect.setTextColor(0xff777777);
                tv_footprint_details_collect.setText("收藏");
            }

            if (entity.cc_count > 0) {
                tv_footprint_details_comment.setTextColor(0xff777777);
                tv_footprint_details_comment.setText(entity.cc_count + "");
            } else {
                tv_footprint_details_comment.setTextColor(0xff777777);
                tv_footprint_details_comment.setText("评论");
            }
            // Stored after the views are filled, and read by every button handler.
            this.detailsEntity = entity;

            // The track is drawn only when the map exists.
            if (mapView != null) {
                LogUtil.i("DragLayout", FootprintJsonTransUtils.footPrintDetailsJsonTrans(entity));
                LogUtil.i("DragLayout", "mLKMapController = " + mLKMapController);
                mapView.setFootMarkData(FootprintJsonTransUtils.footPrintDetailsJsonTrans(entity));
            }
        }
    }

    @Override
    public void loadFootPrintDetailsFail(String msg) {
        ToastUtil.showShort(this, msg);
    }

    /**
     * Clears the store that was posted from, fires at fireId when this screen came from a fire
     * action, and resets the edit ids. It then reloads the new footprint with isPost false, so
     * this screen switches to its details layout.
     */
    @Override
    public void loadFootPrintPostSuccess(String iid) {
        mHud.dismiss();
        HudTipUtil.postArticleSuccessNoClose(MapActivity.this);

        if (isEdit) {
            isEdit = false;
            FootprintCacheUtils.clearSelectedMid();
        } else {
            ContextHolder.clearSelectedMid();
            ContextHolder.saveFpTitle = null;
        }

        if (isFire) {
            mPresenter.drive(fireId, iid);
        }

        details_fp_id = null;
        detailsEntity = null;
        mPresenter.loadFootprintDetails(false, iid);
    }

    @Override
    public void loadFootPrintPostFail(String msg) {
        mHud.dismiss();
        ToastUtil.showShort(this, msg);
    }

    /**
     * State 1 means collected. The button already shows the new state from clickCollect, so only
     * the flag, the toast and the re-enabled button change here.
     */
    @Override
    public void collectArticleSuccess(Article article, int state) {
        if (state == 1) {
            detailsEntity.user_is_collect = true;
            ToastUtils.showShort("收藏成功");
            MobclickManager.lkv4_footprint(MapActivity.this, "nlk_zj_map_collect"
                    , detailsEntity.iid, detailsEntity.summary == null ? "" : detailsEntity.summary);
        } else {
            detailsEntity.user_is_collect = false;
            ToastUtils.showShort("已取消收藏");
        }
        tv_footprint_details_collect.setClickable(true);
    }

    /**
     * Rolls the button back to user_is_collect, which the optimistic update in clickCollect did
     * not change.
     */
    @Override
    public void collectArticleFail(String msg) {
        if (detailsEntity.user_is_collect) {
            tv_footprint_details_collect.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_collected), null, null);
            tv_footprint_details_collect.setTextColor(0xffffc345);
            tv_footprint_details_collect.setText("已收藏");
        } else {
            tv_footprint_details_collect.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_collect), null, null);
            tv_footprint_details_collect.setTextColor(0xff777777);
            tv_footprint_details_collect.setText("收藏");
        }
        tv_footprint_details_collect.setClickable(true);
    }

    /**
     * State 1 means liked, and the count grows by one. Otherwise the count drops by one and is
     * clamped at 0, so 0 stays 0.
     */
    @Override
    public void upArticleSuccess(Article article, int state) {
        if (state == 1) {
            detailsEntity.user_is_up = true;
            detailsEntity.up_count++;
            ToastUtil.showCenter(MapActivity.this, "点赞成功", 0);
            MobclickManager.lkv4_footprint(MapActivity.this, "nlk_zj_map_praise"
                    , detailsEntity.iid, detailsEntity.summary == null ? "" : detailsEntity.summary);
        } else {
            detailsEntity.user_is_up = false;
            detailsEntity.up_count--;
            if (detailsEntity.up_count < 0) {
                detailsEntity.up_count = 0;
            }
            ToastUtil.showCenter(MapActivity.this, "取消点赞", 0);
        }
        tv_footprint_details_up.setClickable(true);
    }

    /**
     * Rolls the button back from the unchanged entity. A liked footprint with a count of 0 shows
     * 1, matching what clickUp displayed.
     */
    @Override
    public void upArticleFail() {
        if (detailsEntity.user_is_up) {
            tv_footprint_details_up.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_uped), null, null);
            tv_footprint_details_up.setTextColor(Color.parseColor("#ff4337"));
            tv_footprint_details_up.setText(detailsEntity.up_count > 0 ? String.valueOf(detailsEntity.up_count) : "1");
        } else {
            tv_footprint_details_up.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_up), null, null);
            tv_footprint_details_up.setTextColor(Color.parseColor("#777777"));
            tv_footprint_details_up.setText(detailsEntity.up_count > 0 ? String.valueOf(detailsEntity.up_count) : "赞");
        }
        tv_footprint_details_up.setClickable(true);
    }

    /**
     * Only state 0, the follow request sent from the add button, changes anything: the button is
     * hidden and is_subscribe is set.
     */
    @Override
    public void attentionSuccess(Article article, int state) {
        if (state == 0) {
            iv_footprint_details_add.setVisibility(View.GONE);
            detailsEntity.is_subscribe = true;
            ToastUtil.showCenter(MapActivity.this, "关注成功", 0);
            MobclickManager.lkv4_footprint(MapActivity.this, "nlk_zj_map_concern"
                    , detailsEntity.iid, detailsEntity.summary == null ? "" : detailsEntity.summary);
        }
    }

    @Override
    public void attentionFail(String msg) {
        ToastUtil.showCenter(MapActivity.this, "关注失败", 0);
    }

    /**
     * Counts a successful fire, so the DetailCloseEvent sent on close carries the new total.
     */
    @Override
    public void onDriveSuccess() {
        if (detailsEntity != null) {
            detailsEntity.drive_count++;
        }
    }

    /**
     * Maps a track item to an Article for the detail screens; a null item gives null. ugc is false
     * for source types 2, 3 and 4 or content type 1. itemType picks the list layout: status 6
     * gives 221 and status 4 gives 223. Video types give 208 for ugc and 220 otherwise, and 101
     * and 10 give 101 and 230. Other ugc items go by image count, for example 2 images give 209;
     * other items go by view_img_type, then image count.
     */
    private Article transform(FootMarkBean.ItemsBean itemBean) {
        Article article = null;
        if (itemBean != null) {
            article = new Article();
            article.iid = itemBean.getIid();
            article.position_lng = itemBean.getPosition_lng();
            article.content_type = itemBean.getContent_type();
            article.position_lat = itemBean.getPosition_lat();
            // Appending an empty string turns a missing value into the text "null" rather than a
            // null field.
            article.position_province = itemBean.getPosition_province() + "";
            article.position_area = itemBean.getPosition_area_name() + "";
            article.position_city = itemBean.getPosition_city_name() + "";
            article.status = itemBean.getStatus();
            article.position_name = itemBean.getPosition_name();
            article.position_id = itemBean.getPosition_id();
            article.title = FootPrintEntityDataMapper.stringFilter(itemBean.getTitle());

            List<String> images = itemBean.getImages();
            article.shareImage = ListUtils.get(images, 0);
            article.images = images;

            article.sourceId = "" + itemBean.getSource_id();
            article.sourceType = "" + itemBean.getSource_type();
            if (images != null) {
                article.picNum = images.size();
            }
            article.driveCount = itemBean.getDrive_count();

            article.isMineContent = itemBean.getSelf_publish();

            article.summary = itemBean.getSummary();
            article.creator = itemBean.getCreator();

            article.pub_time = itemBean.getPub_time() + "";
            article.view_url = itemBean.getView_url();

            if ("2".equals(article.sourceType)
                    || "3".equals(article.sourceType)
                    || "4".equals(article.sourceType)
                    || article.content_type == 1) {
                article.ugc = false;
            } else {
                article.ugc = true;
            }

            article.commentsNum = itemBean.getCc_count();

            article.isWatch = itemBean.getIs_subscribe();
            article.shareUrl = FootPrintEntityDataMapper.createUrlforShare(itemBean.getIid());
            article.view_count = "" + itemBean.getView_count();
            article.source_name = itemBean.getSource_name();

            article.videoLength = "" + itemBean.getVideo_length();
            article.up_count = itemBean.getUp_count();
            // When the video length cannot be parsed into a time, the audio duration shows
            // "00:00".
            String time = TimeUtil.timeParse(String.valueOf(itemBean.getVideo_length()));
            if (!TextUtils.isEmpty(time)) {
                article.audioDuration = time;
            } else {
                article.audioDuration = "00:00";
            }

            if (article.status == 6) {
                article.itemType = 221;
            } else if (article.status == 4) {
                article.itemType = 223;
            } else if ((article.content_type == 2 || article.content_type == 8 || article.content_type == 9) && article.ugc) {
                article.itemType = 208;
            } else if ((article.content_type == 2 || article.content_type == 8 || article.content_type == 9)
                    && !article.ugc) {
                article.itemType = 220;
            } else if (article.content_type == 101) {
                article.itemType = 101;
            } else if (article.content_type == 10) {
                article.itemType = 230;
            } else if (article.ugc) {
                if (ListUtils.isEmpty(images)) {
                    article.itemType = 2010;
                } else if (images.size() == 1) {
                    article.itemType = 201;
                } else if (images.size() == 2) {
                    article.itemType = 209;
                } else if (images.size() >= 3) {
                    article.itemType = 202;
                }
            } else {
                if (article.view_img_type == 3) {
                    article.itemType = 207;
                } else if (article.view_img_type == 2) {
                    article.itemType = 203;
                } else {
                    if (ListUtils.isEmpty(images)) {
                        article.itemType = 200;
                    } else if (images.size() == 1) {
                        article.itemType = 203;
                    } else if (images.size() == 2) {
                        article.itemType = 205;
                    } else if (images.size() >= 3) {
                        article.itemType = 207;
                    }
                }
            }
        }
        return article;
    }

    /**
     * Saves the center and sets isToNewMapByDetails so onResume redraws the details track, then
     * opens the author's page by source id.
     */
    private void avatar() {
        if (detailsEntity == null) {
            return;
        }
        isToNewMapByDetails = true;
        center = INSTANCE.start();
        Intent intent = new Intent();
        intent.setClass(this, WeiboActivity.class);
        intent.putExtra("extra_source_id", detailsEntity.source_id + "");
        startActivity(intent);
        MobclickManager.lkv4_footprint(MapActivity.this, "nlk_zj_map_uIndex"
                , detailsEntity.iid, detailsEntity.summary != null ? detailsEntity.summary : "");
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the bounds are set to the drawable's
     * minimum size here.
     */
    private Drawable getTextDrawable(int id) {
        Drawable drawable = UIUtils.getResource().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Requires login and details data. The button shows the result before the server replies and
     * stays disabled until upArticleSuccess or upArticleFail. For example, 5 likes while unliked
     * shows 6, and 1 like while liked shows the word for like.
     */
    public void clickUp() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(MapActivity.this, true);
            return;
        }
        if (detailsEntity == null) {
            return;
        }

        if (!detailsEntity.user_is_up) {
            tv_footprint_details_up.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_uped), null, null);
            tv_footprint_details_up.setTextColor(Color.parseColor("#ff4337"));
            tv_footprint_details_up.setText(detailsEntity.up_count > 0 ? String.valueOf(detailsEntity.up_count + 1) : "1");
        } else {
            tv_footprint_details_up.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_up), null, null);
            tv_footprint_details_up.setTextColor(Color.parseColor("#777777"));
            tv_footprint_details_up.setText(detailsEntity.up_count > 1 ? String.valueOf(detailsEntity.up_count - 1) : "赞");
        }
        tv_footprint_details_up.setClickable(false);
        mPresenter.clickUpArticle(FootPrintEntityDataMapper.newInstance().transform(detailsEntity), null);
    }

    /**
     * Same optimistic pattern for collecting. The button shows the new state at once and stays
     * disabled until collectArticleSuccess or collectArticleFail.
     */
    public void clickCollect() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(MapActivity.this, true);
            return;
        }
        if (detailsEntity == null) {
            return;
        }

        if (!detailsEntity.user_is_collect) {
            tv_footprint_details_collect.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_collected), null, null);
            tv_footprint_details_collect.setTextColor(0xffffc345);
            tv_footprint_details_collect.setText("已收藏");
        } else {
            tv_footprint_details_collect.setCompoundDrawables(null, getTextDrawable(R.drawable.ic_footprint_details_collect), null, null);
            tv_footprint_details_collect.setTextColor(0xff777777);
            tv_footprint_details_collect.setText("收藏");
        }
        mPresenter.collectArticle(FootPrintEntityDataMapper.newInstance().transform(detailsEntity), null);
        tv_footprint_details_collect.setClickable(false);
    }

    /**
     * Turns an Article into a map item placed at this screen's lat and lng rather than the
     * article's own position; a null article gives null. The title is shown for source types other
     * than 1, 5 and 20 and content types other than 101. For those it appears only when there are
     * no images. A null source type becomes 0, and an empty creator level becomes 0.
     */
    private PoiResponseBean.DataBean.DataListBean trans(Article article) {
        if (article == null) {
            return null;
        }
        PoiResponseBean.DataBean.DataListBean item = new PoiResponseBean.DataBean.DataListBean();
        if (isFromNewsDetails) {
            item.setMid(article.iid);
            if (article.images == null || article.images.size() <= 0) {
                item.setImg(null);
            } else {
                item.setImg(article.images.get(0));
            }

            item.setX(lng);
            item.setY(lat);

            if (!"1".equals(article.sourceType) && !"5".equals(article.sourceType) && !"20".equals(article.sourceType)
                    && article.content_type != 101) {
                item.setTitle(TextUtils.isEmpty(article.title) ? article.summary : article.title);
            } else {
                if (article.images == null || article.images.size() <= 0) {
                    item.setTitle(TextUtils.isEmpty(article.title) ? article.summary : article.title);
                } else {
                    item.setTitle(null);
                }
            }

            item.setSource_name(article.source_name);
            if (article.sourceType == null) {
                item.setSource_type(0);
            } else {
                item.setSource_type(Integer.parseInt(article.sourceType));
            }
            item.setCreator_level(TextUtils.isEmpty(article.creator_level) ? 0 : Integer.parseInt(article.creator_level));
            item.setSource_icon(article.source_icon);
            item.setPosition_city(article.position_data == null ? null : article.position_data.position_city);
            item.setPosition_province(article.position_data == null ? null : article.position_data.position_province);
            item.setPosition_area(article.position_data == null ? null : article.position_data.position_area);
            item.setPosition_id(article.position_data == null ? null : article.position_data.position_id);
            item.setPosition_name(article.position_data == null ? null : article.position_data.position_name);
            item.setIs_subscribe(article.isWatch);
            item.setContent_type(article.content_type);
        } else {
            item.setMid(article.iid);
            if (article.images == null || article.images.size() <= 0) {
                item.setImg(null);
            } else {
                item.setImg(article.images.get(0));
            }

            item.setX(lng);
            item.setY(lat);

            if (!"1".equals(article.sourceType) && !"5".equals(article.sourceType) && !"20".equals(article.sourceType)
                    && article.content_type != 101) {
                item.setTitle(TextUtils.isEmpty(article.title) ? article.summary : article.title);
            } else {
                if (article.images == null || article.images.size() <= 0) {
                    item.setTitle(TextUtils.isEmpty(article.title) ? article.summary : article.title);
                } else {
                    item.setTitle(null);
                }
            }

            item.setSource_name(article.source_name);
            if (article.sourceType == null) {
                item.setSource_type(0);
            } else {
                item.setSource_type(Integer.parseInt(article.sourceType));
            }
            item.setCreator_level(TextUtils.isEmpty(article.creator_level) ? 0 : Integer.parseInt(article.creator_level));
            item.setSource_icon(article.source_icon);
            item.setPosition_city(article.position_data == null ? null : article.position_data.position_city);
            item.setPosition_province(article.position_data == null ? null : article.position_data.position_province);
            item.setPosition_area(article.position_data == null ? null : article.position_data.position_area);
            item.setPosition_id(article.position_data == null ? null : article.position_data.position_id);
            item.setPosition_name(article.position_data == null ? null : article.position_data.position_name);
            item.setIs_subscribe(article.isWatch);
            item.setContent_type(article.content_type);
        }
        // The article content is stored as a JSON string on the map item.
        item.setContent(GsonUtil.GsonString(article.content));
        LogUtil.i("DragLayout", "trans: " + GsonUtil.GsonString(item));
        return item;
    }

    /**
     * Passes the current map style to the album map. The progress dialog is dismissed when the
     * request succeeds or fails.
     */
    private void gotoAlbumMap(String albumId) {
        if (!TextUtils.isEmpty(albumId)) {
            showProgressDialog();
            ApiConnection.getAlbumDetails(albumId, new JsonCallback<LzyResponse<AlbumEntity>>() {
                @Override
                public void onSuccess(Response<LzyResponse<AlbumEntity>> response) {
                    // A null response, body or album opens nothing, but the progress dialog is
                    // still dismissed.
                    if (response != null && response.body() != null) {
                        AlbumEntity data = response.body().data;
                        if (data != null) {
                            Intent intent = new Intent();
                            intent.setClass(ContextHolder.getContext(), AlbumMapActivity.class);
                            intent.putExtra("extra_album_data", data);
                            intent.putExtra("extra_map_style_url", mLKMapController.getStyleUrl());
                            startActivity(intent);
                        }
                    }
                    dissProgressDialog();
                }

                @Override
                public void onError(Response<LzyResponse<AlbumEntity>> response) {
                    super.onError(response);
                    dissProgressDialog();
                }
            });
        }
    }

}
