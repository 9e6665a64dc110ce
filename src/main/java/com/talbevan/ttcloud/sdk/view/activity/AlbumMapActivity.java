/*
 * Shows one album on a screen that combines a web map with a bottom sheet of album details. The
 * follow, private-message, like, collect and comment controls act on that album. initData reads
 * the album from the launching Intent and then builds the screen in a fixed order: web map URL,
 * bottom sheet, detail fields. It reuses the AgentWeb shell that initView prepared. The page
 * loaded into the WebView calls back through the "android" bridge with an item id; the matching
 * item in the album is then opened in a video, audio or article screen, routed by its content
 * type. Like and collect swap their icon at once and block further taps until the presenter
 * reports success or failure through the view callbacks, which settle the album's flags.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.AlbumEntity;
import ai.talbevan.data.entity.AttentionEntity;
import ai.talbevan.data.entity.RelationEntity;
import ai.talbevan.data.entity.mapper.AlbumEntityMapper;
import ai.talbevan.data.entity.mapper.LocationMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.TimeUtil;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.nim.utils.LKSessionUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.DetailCloseEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.AlbumDetailMapPresenter;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DensityUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.StatusBarUtil;
import com.talbevan.ttcloud.sdk.util.TextUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.AlbumDetailMapView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.ChoiceMapDialog;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;
import com.talbevan.ttcloud.sdk.view.widget.ViewPagerBottomSheetBehavior;
import com.flyco.roundview.RoundFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;
import com.se.business.model.AlbumMarkBean;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.MapView;
import com.se.semapsdk.utils.LatLngZoom;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AlbumDetailMapView so the presenter can report like and collect outcomes through the
 * four callbacks near the end of the class.
 */
public class AlbumMapActivity extends BaseActivity<AlbumDetailMapPresenter> implements AlbumDetailMapView {


    private LKMap INSTANCE;
    private LatLngZoom center;
    /**
     * Only read by initLKListener, which registers the marker callback only when this is non-null.
     */
    private LKMapController mLKMapController;
    private MapView mapView;
    /**
     * Container the AgentWeb view is attached to in initView, filling it in both directions (-1 is
     * MATCH_PARENT).
     */
    FrameLayout ll_webview;

    /**
     * Album shown on this screen, deserialized from EXTRA_ALBUM_DATA in initData; it stays null
     * until then, and most handlers return early while it is null.
     */
    public AlbumEntity albumEntity;

    public static final String EXTRA_MAP_STYLE_URL = "extra_map_style_url";
    /**
     * Set only when the launching Intent carries EXTRA_MAP_STYLE_URL; otherwise it stays null.
     */
    public String beforeMapStyleUrl;
    /**
     * Built but not loaded in initView; initWebMap takes the AgentWeb from it and loads the map
     * URL once the album id is known.
     */
    private AgentWeb.PreAgentWeb mPreAgentWeb;
    /**
     * albumMapAction posts its navigation through this handler instead of starting Activities
     * directly from the JavaScript bridge call.
     */
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Copied from ContextHolder when the Activity is constructed; nothing in this class refreshes
     * these two values afterwards.
     */
    private double lat = ContextHolder.lat;  //当前经纬度
    private double lng = ContextHolder.lng;





    /**
     * Same exit path as the system back button, so the "extra_mw_into" rule in back() applies here
     * too.
     */
    public void onClickIv_Back() {
        back();
    }

    /**
     * The third ShareDialog flag carries self_publish only for a logged-in user; logged-out users
     * always get false there. Nothing is shown if the album is missing or the mapper returns null.
     */
    public void onClickIv_More() {
        if (albumEntity != null) {
            Article data = AlbumEntityMapper.getInstance().transform(albumEntity);
            if (data != null) {
                if (!LoginUtil.checkLogin()){
                    ShareDialog.newInstance(data, true, false, false).show(getSupportFragmentManager());
                }else {
                    ShareDialog.newInstance(data, true, albumEntity.self_publish, false).show(getSupportFragmentManager());
                }
            }
        }
    }

    /**
     * Uses the three-argument ShareDialog factory, without the self-publish flag that
     * onClickIv_More passes.
     */
    public void click_iv_footprint_details_share() {
        if (albumEntity != null) {
            Article data = AlbumEntityMapper.getInstance().transform(albumEntity);
            if (data != null) {
                ShareDialog.newInstance(data, false, false).show(getSupportFragmentManager());
            }
        }
    }
    /**
     * Copies the album's position into a Location for ChoiceMapDialog; the province, city and area
     * codes are turned into strings with String.valueOf. The analytics event is sent before the
     * dialog is shown.
     */
    public void onClickLocation() {

        if (albumEntity==null)
            return;
        MobclickManager.lkv4_public(this, "nlk_detail_navigation", albumEntity.iid, null);
        Location object = new Location();
        object.lat=albumEntity.position_lat;
        object.lon=albumEntity.position_lng;
        object.city_code=String.valueOf(albumEntity.position_city);
        object.province_code=String.valueOf(albumEntity.position_province);
        object.area_code=String.valueOf(albumEntity.position_area);
        object.name=albumEntity.position_name;
        ChoiceMapDialog.newInstance(object).show(getSupportFragmentManager());
    }


    /**
     * Opens MapActivity with both the converted position data and the full Article, and marks the
     * launch with the "from news list" flag set to true.
     */
    public void onClickMapLocation() {
        if (albumEntity != null) {
            Article data = AlbumEntityMapper.getInstance().transform(albumEntity);
            Intent intent = new Intent();
            intent.setClass(this, MapActivity.class);
            intent.putExtra("extra_location", LocationMapper.transform(data.position_data));
            intent.putExtra("extra_article", data);
            intent.putExtra("extra_extra_is_from_news_list", true);
            startActivity(intent);
        }
    }

    //点击头像
    public void avatar() {
        // A source_id of zero or less means there is no profile to open, so the tap is ignored;
        // the id is passed on as a string.
        if (albumEntity!=null && albumEntity.source_id>0) {
            Intent intent = new Intent();
            intent.setClass(this, WeiboActivity.class);
            intent.putExtra("extra_source_id", String.valueOf(albumEntity.source_id));
            startActivity(intent);
        }
    }




    /**
     * These view references are used by createAlbumDetailData, the follow toggle and the
     * like/collect handlers. Nothing in this class assigns them, so they have to be bound before
     * initData runs.
     */
    TextView tv_creator;
    TextView tv_time;
    ImageView iv_footprint_details_up;
    ImageView iv_footprint_details_collect;
    ImageView iv_avatar;
    ImageView iv_cover;
    TextView tv_title;
    TextView tv_num_info;
    TextView tv_summary;
    TextView tv_location;
    TagFlowLayout flowLayout;
    View followLayout;
    ImageView ivFollow;
    TextView tvFollow;
    View chatLayout;
    TextView rt_footprint_comment_num;
    LinearLayout layout_avatar;
    ImageView iv_vip;
    LinearLayout albumDetail;

    /**
     * The follow direction is decided from the label currently shown, not from a stored flag. The
     * unfollowed label "关注" sends operation 0 (follow); any other label sends 1 (unfollow). The
     * label changes only in onSuccess, so a failed request leaves it as it was.
     */
    public void onClickFollow(View v) {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        if (TextUtils.equals("关注", tvFollow.getText())) {
            if (albumEntity != null && albumEntity.source_id > 0) {
                ApiConnection.attentionSync(0, String.valueOf(albumEntity.source_id),
                        new JsonCallback<LzyResponse<AttentionEntity>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<AttentionEntity>> response) {
                                setFollowState(true);
                            }
                        });
            }
        } else {
            if (albumEntity != null && albumEntity.source_id > 0) {
                ApiConnection.attentionSync(1, String.valueOf(albumEntity.source_id),
                        new JsonCallback<LzyResponse<AttentionEntity>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<AttentionEntity>> response) {
                                setFollowState(false);
                            }
                        });
            }
        }
    }

    /**
     * The label switches between followed and unfollowed text, and the follow icon is hidden once
     * following.
     */
    private void setFollowState(boolean isFollow) {
        tvFollow.setText(isFollow ? "已关注" : "关注");
        ivFollow.setVisibility(isFollow ? View.GONE : View.VISIBLE);
    }

    /**
     * Layout click hook that only forwards to sendPrivateMsg, so the accid and login checks there
     * apply.
     */
    public void ClickMore(View v) {
        sendPrivateMsg();
    }

    /**
     * 点击收藏
     */
    public void click_iv_footprint_details_collect() {
        clickCollect();
    }
    /**
     * 点击赞
     */
    public void click_iv_footprint_details_up() {
        clickUp();
    }

    /**
     * 评论框点击
     */
    public void click_rt_footprint_textinput() {

        if (albumEntity != null) {
            if (!LoginUtil.checkLogin()) {
                OpenActManager.get().gotoLoginPage(this, true);
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, FootPrintAllCommentActivity.class);
            intent.putExtra("extra_data_article", AlbumEntityMapper.getInstance().transform(albumEntity));
            intent.putExtra("extra_open_input", true);
            startActivity(intent);
            overridePendingTransition(R.anim.tsd_comment_bottom_in, 0);
            MobclickManager.lkv4_footprint(this, "nlk_zj_detail_comment", albumEntity.iid, albumEntity.summary == null ? "" : albumEntity.summary);
        }
    }
    /**
     * Opens the full comment list for the album with a bottom slide-in animation. The analytics
     * event carries an empty string when the summary is null.
     */
    public void clickComment() {
        if (albumEntity != null) {
            if (!LoginUtil.checkLogin()) {
                OpenActManager.get().gotoLoginPage(this, true);
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, FootPrintAllCommentActivity.class);
            intent.putExtra("extra_data_article", AlbumEntityMapper.getInstance().transform(albumEntity));
            startActivity(intent);
            overridePendingTransition(R.anim.tsd_comment_bottom_in, 0);
            MobclickManager.lkv4_footprint(this, "nlk_zj_detail_comment", albumEntity.iid, albumEntity.summary == null ? "" : albumEntity.summary);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The follow state is fetched again on every resume, so a change made on another screen shows
     * up when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LoginUtil.checkLogin() && albumEntity!=null && albumEntity.source_id>0) {
            // Comparing the album's source id with the logged-in user's id hides follow and chat
            // on the user's own album, since there is nobody else to follow or message.
            if (String.valueOf(albumEntity.source_id).equals(LoginUtil.getSourceId())) {
                followLayout.setVisibility(View.GONE);
                chatLayout.setVisibility(View.GONE);
            } else {
                followLayout.setVisibility(View.VISIBLE);
                chatLayout.setVisibility(View.VISIBLE);
                ApiConnection.getRelation(albumEntity.source_id + "", new JsonCallback<LzyResponse<RelationEntity>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<RelationEntity>> response) {
                        RelationEntity data = response.body().data;
                        // subsource_status 1 shows the unfollowed label; any other value shows
                        // "已关注". For example, status 1 gives setFollowState(false), and status 2
                        // gives setFollowState(true).
                        setFollowState(data.subsource_status != 1);
                    }

                    @Override
                    public void onError(Response<LzyResponse<RelationEntity>> response) {
                        super.onError(response);

                    }
                });
            }
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected AlbumDetailMapPresenter createPresenter() {
        return new AlbumDetailMapPresenter(this);
    }

    /**
     * Fills the bottom sheet from albumEntity. It expects a non-null album with a non-empty images
     * list, because the cover is read from images.get(0).
     */
    private void createAlbumDetailData() {
        GlideUtils.loadRadius(albumEntity.images.get(0), iv_cover, 4.0F, 0);
        tv_title.setText(albumEntity.title);
        // Chapter count text, e.g. actual_count 12 gives "已更新12章节".
        tv_num_info.setText("已更新"+albumEntity.actual_count+"章节");
        // Falls back to source_name when the album name is null or empty.
        tv_creator.setText(TextUtils.isEmpty(albumEntity.name) ? albumEntity.source_name : albumEntity.name);
        // pub_time is turned into a string and parsed back as epoch milliseconds in getStrTime.
        tv_time.setText(getStrTime(albumEntity.pub_time+""));
        // Appends GlideUtils' compression suffix for size 110 to the avatar URL before the round
        // image is loaded.
        GlideUtils.loadRound(this, albumEntity.source_icon + GlideUtils.getCompress(110), iv_avatar);
        // The VIP badge is shown only when creator_level is exactly the string "1"; it is hidden
        // otherwise, so a reused view loses an old badge.
        if ("1".equals(albumEntity.creator_level)) {
            iv_vip.setVisibility(View.VISIBLE);
            GlideUtils.loadVip(getCurrentActivity(), albumEntity.creator_level_icon, iv_vip);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        String text="合辑简介："+albumEntity.summary;
        SpannableString spannableString = new SpannableString(text);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Bolds characters 0 to 5, which is exactly the five-character prefix "合辑简介："; the summary
        // text after it keeps the normal weight.
        spannableString.setSpan(styleSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_summary.setText(spannableString);
        tv_location.setText(albumEntity.position_name);

        // When the topic JSON cannot be parsed, the tag row stays visible with an empty list; it
        // is hidden only when the topic string is null or empty.
        if(!TextUtils.isEmpty(albumEntity.topic)) {
            List<Article.Topic> topicList = parseTopicJson(albumEntity.topic);
            if (topicList == null) topicList = new ArrayList<>();
            // At most three tags are shown, e.g. five parsed topics give tags for the first three.
            flowLayout.setAdapter(new TagAdapter<Article.Topic>(topicList.size() > 3 ? topicList.subList(0, 3) : topicList) {
                @Override
                public View getView(FlowLayout parent, int position, Article.Topic bean) {
                    RoundFrameLayout view = (RoundFrameLayout) View.inflate(getCurrentActivity(), R.layout.tag_item, null);
                    TextView tvLabel = view.findViewById(R.id.name);
                    tvLabel.setText(String.format("#%s#", bean.name));
                    return view;
                }
            });
            // The topic is read back from the adapter by position and opened in TopicListActivity;
            // returning true consumes the click.
            flowLayout.setOnTagClickListener((view, position, parent) -> {
                Article.Topic bean = (Article.Topic) flowLayout.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(this, TopicListActivity.class);
                intent.putExtra("extra_data", bean);
                startActivity(intent);
                MobclickManager.lkv4_public(this, "nlk_detail_topic", bean.id, null);
                return true;
            });
        }else {
            flowLayout.setVisibility(View.GONE);
        }

        //评论数目
        if (albumEntity.cc_count > 0) {
            rt_footprint_comment_num.setVisibility(View.VISIBLE);
            rt_footprint_comment_num.setText(albumEntity.cc_count+"");
        }else {
            rt_footprint_comment_num.setVisibility(View.GONE);
        }

        //点赞
        if(albumEntity.user_is_up) {
            iv_footprint_details_up.setBackgroundResource(R.drawable.ic_footprint_details_uped);
        } else {
            iv_footprint_details_up.setBackgroundResource(R.drawable.ic_footprint_details_up);
        }

        //收藏
        if (albumEntity.user_is_collect) {
            iv_footprint_details_collect.setBackgroundResource(R.drawable.ic_footprint_details_collected);
        } else {
            iv_footprint_details_collect.setBackgroundResource(R.drawable.ic_footprint_details_collect);
        }
    }


    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    private int getWindowHeight() {
        // Returns the default display's height in pixels, measured through a fresh DisplayMetrics.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private ViewPagerBottomSheetBehavior<View> bottomSheetBehavior;
    private View bottomSheetPersistent;

    /**
     * The sheet's layout height is fixed before the behavior is fetched. Then the peek height,
     * callback and initial state 4 are applied to the behavior.
     */
    private void createBottomDialog() {
        bottomSheetPersistent = findViewById(R.id.bottom_drawer);
        ViewGroup.LayoutParams params = bottomSheetPersistent.getLayoutParams();
        params.height = getBottomSheetPersistentDefaultHeight();
        bottomSheetPersistent.setLayoutParams(params);
        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(bottomSheetPersistent);
        bottomSheetBehavior.setPeekHeight(getBottomSheetPeekHeight());
        bottomSheetBehavior.setBottomSheetCallback(createBottomSheetCallback());
        bottomSheetBehavior.setState(4);
    }

    /**
     * A fixed 457 dp sheet height, converted to pixels by DensityUtil for the current screen.
     */
    private int getBottomSheetPersistentDefaultHeight() {
        int height = DensityUtil.dip2px(this, 457.0F);
        return height;
    }

    /**
     * A fixed 130.5 dp peek height, converted to pixels by DensityUtil.
     */
    private int getBottomSheetPeekHeight() {
        int height = DensityUtil.dip2px(this, 130.5F);
        return height;
    }

    /**
     * Both callbacks are empty, so dragging or settling the sheet triggers nothing in this
     * Activity.
     */
    private ViewPagerBottomSheetBehavior.BottomSheetCallback createBottomSheetCallback() {
        return new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        };
    }


    @Override
    public void initView() {

        super.initView();
        // The white status bar is applied on every manufacturer except OPPO, matched without
        // regard to case; immersive mode is applied to all.
        if (!Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            statusBarWhite();
        }
        StatusBarUtil.immersive(this);
        // ready() only prepares the WebView shell and the retry error view; the URL is loaded
        // later in initWebMap because it needs the album id from initData.
        mPreAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_webview, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setMainFrameErrorView(R.layout.layout_retry, R.id.rl_retry)
                .createAgentWeb().ready();

    }

    private void initWebMap() {
        // The "android" bridge and WebView settings are applied first, and the URL is loaded
        // afterwards.
        AgentWeb go = mPreAgentWeb.get();
        // Exposes AndroidInterface to page JavaScript under the name "android", so the page can
        // call albumMapAction with an item id.
        go.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());
        go.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        go.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
        // The WebView cache is cleared right before the load, so the map page is fetched again on
        // each open.
        go.clearWebCache();
        String oldUserAgent = go.getWebCreator().getWebView().getSettings().getUserAgentString();
        // The fixed suffix is appended directly to the existing user agent string, with no
        // separator.
        go.getWebCreator().getWebView().getSettings().setUserAgentString(oldUserAgent + "luokung");
        go.getUrlLoader().loadUrl(createWebMapUrl());
    }

    /**
     * Builds the map page URL from the server base and the album id. For example, iid "abc" gives
     * SERVER + "/view/lkalbummap/lktrack.html?fp_id=abc&ver=4.6.4&plt=android".
     */
    private String createWebMapUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(Urls.SERVER);
        sb.append("/view/lkalbummap/lktrack.html?");
        sb.append("fp_id=").append(TextUtil.checkNull(albumEntity.iid));
        sb.append("&ver=4.6.4&plt=android");
        return sb.toString();
    }


    @Override
    public void initData() {
        super.initData();
        // The style URL is optional and is only stored; the album extra is required.
        if (getIntent().hasExtra(EXTRA_MAP_STYLE_URL)) {
            beforeMapStyleUrl = getIntent().getStringExtra(EXTRA_MAP_STYLE_URL);
        }
        // Missing album extra closes the screen through back(). An extra that deserializes to null
        // runs none of the setup, and the Activity stays open.
        if (getIntent().hasExtra(EXTRA_ALBUM_DATA)) {
            albumEntity = (AlbumEntity) getIntent().getSerializableExtra(EXTRA_ALBUM_DATA);
            if (albumEntity != null) {
                // Order matters: initWebMap needs albumEntity for its URL and mPreAgentWeb from
                // initView, and createAlbumDetailData fills views inside the sheet that
                // createBottomDialog sized.
                initWebMap();
                createBottomDialog();
                createAlbumDetailData();
            }
        }else {
            back();
        }
    }

    public static final String EXTRA_ALBUM_DATA = "extra_album_data";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_album_map;
    }

    public void back() {
        // When launched with "extra_mw_into" set, leaving goes to MainActivity through
        // OpenActManager instead of just finishing this Activity.
        if (getIntent().getBooleanExtra("extra_mw_into", false)) {
            OpenActManager.get().goActivityKill(this, MainActivity.class);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }


    /**
     * Routes a map marker tap by content type. Types 2, 8 and 9 open LKVideoActivity, and 3 and 10
     * open the React Native audio detail by iid. Every other type opens NewsDetailActivity at
     * position 0, channel 0. The same analytics event is sent after any route.
     */
    private void initLKListener() {
        if (mLKMapController != null) {
            mLKMapController.addAlbumClickListener(new LKMapController.AlbumCallback() {
                @Override
                public void callback(AlbumMarkBean.ItemsBean pointBean) {

                    Intent intent = new Intent();

                    switch (pointBean.getContent_type()) {
                        case 2:
                        case 8:
                        case 9:
                            intent.setClass(AlbumMapActivity.this, LKVideoActivity.class);
                            intent.putExtra("extra_data", transform(pointBean));
                            // Request code 100 is used for both Activity routes; the audio route
                            // uses no Intent and no result.
                            startActivityForResult(intent, 100);
                            break;
                        case 3:
                        case 10: {
                            RnLauncher launcher = RnLauncher.getInstance();
                            launcher.startAudioDetail(AlbumMapActivity.this,pointBean.getIid());
                        }
                            break;
                        default:
                            intent.setClass(AlbumMapActivity.this, NewsDetailActivity.class);
                            intent.putExtra("extra_position", 0);
                            intent.putExtra("extra_channel_id", 0);
                            intent.putExtra("extra_data", transform(pointBean));
                            startActivityForResult(intent, 100);
                            break;
                    }
                    MobclickManager.lkv4_footprint(AlbumMapActivity.this, "nlk_zj_map_content_click", pointBean.getIid(), pointBean.getSummary() == null ? "" : pointBean.getSummary());
                }
            });
        }
    }


    /**
     * Formats an epoch-millisecond string as "MM-dd" when it falls in the current year, and as
     * "yyyy-MM-dd" otherwise, both in the default locale. Input that is not a number throws inside
     * the try and gives "".
     */
    private String getStrTime(String cc_time) {
        String re_StrTime = "";
        String timeType = "yyyy-MM-dd";
        try {
            Date date = new Date(Long.valueOf(cc_time));
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int sinceYear = Calendar.getInstance().get(Calendar.YEAR);
            if (sinceYear != c.get(Calendar.YEAR)) {
                re_StrTime = new SimpleDateFormat(timeType, Locale.getDefault()).format(Long.valueOf(cc_time));
            } else {
                timeType = "MM-dd";
                re_StrTime = new SimpleDateFormat(timeType, Locale.getDefault()).format(Long.valueOf(cc_time));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(re_StrTime) ? "" : re_StrTime;
    }

    /**
     * Parses a JSON array into topics. A null string gives null, malformed JSON is caught and
     * gives null, and "[]" gives an empty list, so callers must handle both null and empty.
     */
    private List<Article.Topic> parseTopicJson(String Topic) {
        List<Article.Topic> list = null;
        if (Topic != null) {
            try {
                Gson gson = new Gson();
                list = gson.fromJson(Topic, new TypeToken<List<Article.Topic>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return list;
    }

    /**
     * Copies the marker's position fields one by one into Article.PositionData; a null input gives
     * null rather than an empty object.
     */
    private Article.PositionData parsePositionDataJson(AlbumMarkBean.ItemsBean.PositionData PositionData) {
        Article.PositionData mPositionData = null;
        if (PositionData != null) {
            mPositionData = new Article.PositionData();
            mPositionData.position_id = PositionData.position_id;
            mPositionData.position_name = PositionData.position_name;
            mPositionData.position_lng = PositionData.position_lng;
            mPositionData.position_lat = PositionData.position_lat;
            mPositionData.position_province = PositionData.position_province;
            mPositionData.position_city = PositionData.position_city;
            mPositionData.position_area = PositionData.position_area;
        }
        return mPositionData;
    }

    /**
     * Deserializes the content JSON with GsonUtil; a null string or a parse failure gives null.
     */
    private Article.Content transformContent(String text) {
        Article.Content info = null;
        try {
            if (text != null) {
                info = GsonUtil.GsonToBean(text, Article.Content.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return info;
    }


    /**
     * Turns full-width 【】！： into their ASCII forms, deletes 『 and 』, and trims. For example
     * "【新】标题：好" becomes "[新]标题:好", and null or empty input gives "".
     */
    public static String stringFilter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        str = str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("：", ":");
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Inserts the id directly into the share path, with "?share=true" at the end.
     */
    public static String createUrlforShare(String url) {
        return Urls.SERVER + "/view/h5/v1/LUOKUANGOS/article/" + url + "?share=true";
    }

    /**
     * 发起私信聊天
     */
    public void sendPrivateMsg() {
        // Does nothing without an accid. After the login check, it stores the source name as the
        // contact's mark name and then sets up the relation. The P2P session opens whether that
        // relation call succeeds or fails.
        if (albumEntity != null && !TextUtils.isEmpty(albumEntity.accid)) {
            if (!LoginUtil.checkLogin()) {
                OpenActManager.get().gotoLoginPage(this, true);
                return;
            }
            LKSessionUtils.setMarkName(albumEntity.accid, albumEntity.source_name);
            MobclickManager.lkv4_public(this, "nlk_detail_message", LoginUtil.getUid() == null ? "" : LoginUtil.getUid(), null);
            LKSessionUtils.setRelation(albumEntity.accid, new LKSessionUtils.relationCallback() {
                @Override
                public void getRelationSuccess() {
                    NimUIKit.startP2PSession(AlbumMapActivity.this, albumEntity.accid);
                }

                @Override
                public void getRelationError() {
                    NimUIKit.startP2PSession(AlbumMapActivity.this, albumEntity.accid);
                }
            });
        }
    }

    /**
     * Login is checked before the album. The icon flips at once from the current flag, but
     * user_is_collect itself changes only in collectAlbumSuccess. The button stays unclickable
     * until collectAlbumSuccess or collectAlbumFail re-enables it.
     */
    public void clickCollect() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        if (albumEntity == null) {
            return;
        }
        if (!albumEntity.user_is_collect) {
            iv_footprint_details_collect.setBackgroundResource(R.drawable.ic_footprint_details_collected);
        } else {
            iv_footprint_details_collect.setBackgroundResource(R.drawable.ic_footprint_details_collect);
        }
        mPresenter.collectArticle(albumEntity, null);
        iv_footprint_details_collect.setClickable(false);
    }

    /**
     * Same optimistic flip as clickCollect, but the button is disabled before the presenter call,
     * so the tap is blocked before the request starts.
     */
    public void clickUp() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        if (albumEntity == null) {
            return;
        }
        if (!albumEntity.user_is_up) {
            iv_footprint_details_up.setBackgroundResource(R.drawable.ic_footprint_details_uped);
        } else {
            iv_footprint_details_up.setBackgroundResource(R.drawable.ic_footprint_details_up);
        }
        iv_footprint_details_up.setClickable(false);
        mPresenter.clickUpArticle(albumEntity, null);
    }


    /**
     * Maps a map-marker item to an Article for the detail screens. A null item gives null. Numeric
     * ids and counts become strings by concatenation with "".
     */
    public Article transform(AlbumMarkBean.ItemsBean pointBean) {
        Article infoBean = null;
        if (pointBean != null) {
            infoBean = new Article();
            infoBean.iid = pointBean.getIid();
            infoBean.position_lng = pointBean.getPosition_lng();
            infoBean.content = transformContent(pointBean.getContent());
            infoBean.content_type = pointBean.getContent_type();
            infoBean.position_lat = pointBean.getPosition_lat();
            infoBean.position_province = pointBean.getPosition_province() + "";
            infoBean.position_area = pointBean.getPosition_area() + "";
            infoBean.position_city = pointBean.getPosition_city() + "";
            infoBean.position_data = parsePositionDataJson(pointBean.position_data);
            infoBean.creator_level = pointBean.getCreator_level();
            infoBean.parent_mid = pointBean.getParent_mid();
            infoBean.status = pointBean.getStatus();
            infoBean.position_name = pointBean.getPosition_name();
            infoBean.position_id = pointBean.getPosition_id();
            infoBean.title = stringFilter(pointBean.getTitle());

            List<String> data = pointBean.getImages();
            // shareImage is the first image as returned by ListUtils.get, and picNum is set only
            // when the image list is non-null.
            infoBean.shareImage = ListUtils.get(data, 0);
            infoBean.images = data;
            infoBean.sourceId = pointBean.getSource_id() + "";
            infoBean.sourceType = pointBean.getSource_type() + "";
            List<Article.Topic> topicList = parseTopicJson(pointBean.getTopic());
            if (topicList != null) {
                infoBean.topic = new ArrayList<>();
                infoBean.topic.addAll(topicList);
            }
            if (data != null) {
                infoBean.picNum = data.size();
            }
            infoBean.driveCount = pointBean.getDrive_count();
            infoBean.isMineContent = pointBean.getSelf_publish();
            infoBean.summary = pointBean.getSummary();
            infoBean.creator = pointBean.getCreator();
            infoBean.pub_time = pointBean.getPub_time() + "";
            infoBean.view_url = pointBean.getView_url();

            // Content counts as ugc unless sourceType is "2", "3" or "4", or content_type is 1.
            // For example, sourceType "1" with content_type 2 is ugc.
            if (!"2".contentEquals(infoBean.sourceType) && !"3".contentEquals(infoBean.sourceType) && !"4".contentEquals(infoBean.sourceType)
                    && infoBean.content_type != 1) {
                infoBean.ugc = true;
            } else {
                infoBean.ugc = false;
            }

            infoBean.commentsNum = pointBean.getCc_count();
            infoBean.isWatch = pointBean.getIs_subscribe();
            infoBean.shareUrl = createUrlforShare(pointBean.getIid());
            infoBean.view_count = pointBean.getView_count() + "";
            infoBean.source_name = pointBean.getSource_name();
            infoBean.name = pointBean.getName();
            infoBean.source_icon = pointBean.getSource_icon();
            infoBean.videoLength = pointBean.getVideo_length() + "";
            infoBean.up_count = pointBean.getUp_count();
            // A video length that TimeUtil cannot format, giving an empty result, falls back to
            // "00:00".
            String audioDuration = TimeUtil.timeParse(String.valueOf(pointBean.getVideo_length()));
            if (!TextUtils.isEmpty(audioDuration)) {
                infoBean.audioDuration = audioDuration;
            } else {
                infoBean.audioDuration = "00:00";
            }
            // Status is checked before content type, so status 6 always gives 221 and status 4
            // always gives 223, whatever the content.
            if (infoBean.status == 6) {
                infoBean.itemType = 221;
            } else if (infoBean.status == 4) {
                infoBean.itemType = 223;
            } else {
                // Content types 2, 8 and 9 split on ugc only: 208 when ugc, 220 otherwise.
                if (((infoBean.content_type == 2 || infoBean.content_type == 9 || infoBean.content_type == 8) && infoBean.ugc)) {
                    infoBean.itemType = 208;
                } else if ((infoBean.content_type == 2 || infoBean.content_type == 9 || infoBean.content_type == 8) && !infoBean.ugc) {
                    infoBean.itemType = 220;
                } else if (infoBean.content_type == 101) {
                    infoBean.itemType = 101;
                } else if (infoBean.content_type == 10) {
                    infoBean.itemType = 230;
                } else if (infoBean.ugc) {
                    // 按图片数量决定显示类型
                    if (ListUtils.isEmpty(data)) { //0
                        infoBean.itemType = 2010;
                    } else {
                        if (data.size() == 1) { //1
                            infoBean.itemType = 201;
                        } else if (data.size() == 2) { //2
                            infoBean.itemType = 209;
                        } else if (data.size() >= 3) { //3,,
                            infoBean.itemType = 202;
                        }
                    }
                } else {

                    // view_img_type is not set in this method, so it keeps the value the new
                    // Article starts with.
                    if (infoBean.view_img_type == 3) {
                        infoBean.itemType = 207;

                    } else if (infoBean.view_img_type == 2) {
                        infoBean.itemType = 203;

                    } else {
                        // The non-ugc layout depends on the image count: 0 gives 200, 1 gives 203,
                        // 2 gives 205, and 3 or more gives 207.
                        if (ListUtils.isEmpty(data)) { //0
                            infoBean.itemType = 200;
                        } else {
                            if (data.size() == 1) { //1
                                infoBean.itemType = 203;
                            } else if (data.size() == 2) { //2
                                infoBean.itemType = 205;
                            } else if (data.size() >= 3) { //3,,
                                infoBean.itemType = 207;
                            }
                        }
                    }
                }

            }
        }
        return infoBean;
    }

    /**
     * 详情关闭 更新评论数目
     *
     * @param event 关闭页面事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDetailCloseEvent(DetailCloseEvent event) {
        if (albumEntity != null) {
            albumEntity.cc_count = event.commentCount;
            if (albumEntity.cc_count > 0) {
                rt_footprint_comment_num.setVisibility(View.VISIBLE);
                rt_footprint_comment_num.setText(albumEntity.cc_count + "");
            }else {
                rt_footprint_comment_num.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void collectAlbumSuccess(AlbumEntity data, int flag) {
        // Flag 1 marks the album collected and logs the collect event; any other flag marks it
        // uncollected. Either way the collect button becomes clickable again.
        if (flag == 1) {
            albumEntity.user_is_collect = true;
            ToastUtils.showShort("收藏成功");
            MobclickManager.lkv4_footprint(this, "nlk_zj_detail_collect", albumEntity.iid, albumEntity.summary == null ? "" : albumEntity.summary);
        } else {
            albumEntity.user_is_collect = false;
            ToastUtils.showShort("已取消收藏");
        }
        iv_footprint_details_collect.setClickable(true);
    }

    @Override
    public void collectAlbumFail(String msg) {
        // user_is_collect was not changed by clickCollect, so it still holds the state before the
        // tap, and the icon flipped there is restored from it.
        if (albumEntity.user_is_collect) {
            iv_footprint_details_collect.setBackgroundResource(R.drawable.ic_footprint_details_collected);
        } else {
            iv_footprint_details_collect.setBackgroundResource(R.drawable.ic_footprint_details_collect);
        }
        iv_footprint_details_collect.setClickable(true);
    }

    @Override
    public void upAlbumSuccess(AlbumEntity data, int flag) {
        // Flag 1 likes and adds one to up_count; any other flag unlikes and subtracts one, clamped
        // at zero. For example, a count of 0 becomes -1 and then 0.
        if (flag == 1) {
            albumEntity.user_is_up = true;
            albumEntity.up_count = albumEntity.up_count + 1;
            ToastUtil.showCenter(this, "点赞成功", Toast.LENGTH_SHORT);
        } else {
            albumEntity.user_is_up = false;
            albumEntity.up_count = albumEntity.up_count - 1;
            if (albumEntity.up_count < 0)
                albumEntity.up_count = 0;
            ToastUtil.showCenter(this, "取消点赞", Toast.LENGTH_SHORT);
        }
        iv_footprint_details_up.setClickable(true);
    }

    @Override
    public void upAlbumFail() {
        // Restores the icon from the unchanged user_is_up, undoing the flip clickUp made, and
        // re-enables the button.
        if (albumEntity.user_is_up) {
            iv_footprint_details_up.setBackgroundResource(R.drawable.ic_footprint_details_uped);
        } else {
            iv_footprint_details_up.setBackgroundResource(R.drawable.ic_footprint_details_up);
        }
        iv_footprint_details_up.setClickable(true);
    }

    /**
     * Registered as "android" in initWebMap; its public methods are what the map page can call.
     */
    public class AndroidInterface {

        @JavascriptInterface
        public void albumMapAction(String iid) {
            if (albumEntity == null || albumEntity.items == null || albumEntity.items.isEmpty() || TextUtils.isEmpty(iid)) {
                return;
            }
            AlbumEntity entity = null;
            for (AlbumEntity en : albumEntity.items) {
                if (iid.equals(en.iid)) {
                    entity = en;
                    break;
                }
            }
            if (entity != null) {
                Article article = AlbumEntityMapper.getInstance().transform(entity);
                // The lookup and mapping run in the bridge call, but the Activity start is posted
                // through mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = null;
                        // Routes by content type exactly as initLKListener does: 2, 8 and 9 go to
                        // video, 3 and 10 go to React Native audio by iid, and all others go to
                        // NewsDetailActivity, each Activity route with request code 100.
                        switch (article.content_type) {
                            case 2:
                            case 8:
                            case 9:
                                intent = new Intent();
                                intent.setClass(AlbumMapActivity.this, LKVideoActivity.class);
                                intent.putExtra("extra_data", article);
                                startActivityForResult(intent, 100);
                                break;
                            case 3:
                            case 10: {
                                RnLauncher launcher = RnLauncher.getInstance();
                                launcher.startAudioDetail(AlbumMapActivity.this, article.iid);
                            }
                            break;
                            default: {
                                intent = new Intent();
                                intent.setClass(AlbumMapActivity.this, NewsDetailActivity.class);
                                intent.putExtra("extra_position", 0);
                                intent.putExtra("extra_channel_id", 0);
                                intent.putExtra("extra_data", article);
                                startActivityForResult(intent, 100);
                            }
                            break;

                        }
                        MobclickManager.lkv4_footprint(AlbumMapActivity.this, "nlk_zj_map_content_click", article.iid, article.summary == null ? "" : article.summary);
                    }
                });
            }
        }
    }

}
