/*
 * Builds and drives a home screen fragment. It fetches a home page response and fills a banner
 * pager, a small horizontal card list, a channel module pager, a flat navigation strip and a list
 * of recommendation views, and it appends further pages as the scroll view nears its end. Network
 * results pass through handler to handleMessage. EventBus events on the main thread switch the
 * module list between two channel lists cached as JSON in SharedPreferences, reload it after
 * clicks, and hide the play history bar or show the download prompt. Scroll, gesture and lifecycle
 * callbacks fade the flat strip, collect scrolled-past recommendation ids, log slide directions,
 * pair page-view events and start and stop banner auto-scroll.
 */
package com.zalsalin.railwifi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.base.CommonAdapter;
import com.adapter.base.ViewHolderHelper;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.BaseActivity;
import com.zalsalin.railwifi.activity.ZalsalinVideoPlayer;
import com.zalsalin.railwifi.activity.CommHtmlActivity;
import com.zalsalin.railwifi.activity.DownloadManageActivity;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.activity.TvDetailsActivity;
import com.zalsalin.railwifi.activity.ViewingRecordActivity;
import com.zalsalin.railwifi.activity.WholeChannelActivity;
import com.zalsalin.railwifi.adapter.HomePageBannerAdapter;
import com.zalsalin.railwifi.config.AppConfig;
import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.download.DownloadItem;
import com.zalsalin.railwifi.download.DownloadManager;
import com.zalsalin.railwifi.download.DownloadStatus;
import com.zalsalin.railwifi.download.DownloadType;
import com.zalsalin.railwifi.event.MaskEvent;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.data.HistoryFactory;
import com.zalsalin.railwifi.data.PlayHistoryManager;
import com.zalsalin.railwifi.music.Mrc;
import com.zalsalin.railwifi.music.MusicPlayer;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.GsonResponseObject.ChannelElem;
import com.zalsalin.railwifi.network.GsonResponseObject.ChannelListResp;
import com.zalsalin.railwifi.network.GsonResponseObject.ChannelReccomElem;
import com.zalsalin.railwifi.network.GsonResponseObject.HomePageResp;
import com.zalsalin.railwifi.network.GsonResponseObject.HomePage_ModelPage;
import com.zalsalin.railwifi.network.request.HomePageModeNextPageRequest;
import com.zalsalin.railwifi.network.request.HomePageRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.ActionIntentBuilder;
import com.zalsalin.railwifi.utils.AppLauncher;
import com.zalsalin.railwifi.utils.DateFormatter;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.ChannelRecommendView;
import com.zalsalin.railwifi.view.HorizontalListView;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.zalsalin.railwifi.view.PreLoadScrollView;
import com.zalsalin.railwifi.view.autoscrollviewpager.AutoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Implements the scroll view's OnScrollChangedListener, so onScrolled receives every vertical
 * offset. onClick overrides the base class version and handles the ids registered in initView
 * before calling super.
 */
public class NewHomePageFragment extends TitleRootFragment implements PreLoadScrollView.OnScrollChangedListener {

    /**
     * Receives every touch of the scroll view through the listener set in initView.
     * FragmentGestureListener turns scrolls and flings into slide statistics.
     */
    GestureDetector gestureDetector;
    private final int pageSize = 5;

    PreLoadScrollView scrollView = null;

    /**
     * Set by a JUMP_OTHERPAGE MaskEvent and cleared at each onResume.
     */
    private boolean jumpedOtherPage = false;

    // banner
    RelativeLayout bigBannerLayout;
    /**
     * Number of module pages at 20 items a page, derived from the total in the home page response.
     * It stays 0 until a successful response, so before then loadNextPage reports that no page
     * remains.
     */
    int totalPages;
    DisplayMetrics displayMetrics;
    LinearLayout smallBannerLayout;
    HomePageBannerAdapter bannerAdapter;
    ImageView netErrorView;

    // small banner
    CommonAdapter<GsonResponseObject.Html5AdElem> smallBannerAdapter;
    /**
     * Backing list of smallBannerAdapter. handleMessage refills it in place and then notifies the
     * adapter.
     */
    List<GsonResponseObject.Html5AdElem> smallBannerList = new ArrayList<GsonResponseObject.Html5AdElem>();

    private HorizontalListView html5ListView = null;
    private View smallBannerTagView = null;
    TextView smallBannerTitle = null;

    // flat nav
    private HorizontalListView channelFlatList = null;
    private LinearLayout channelFlatLayout = null;
    private LinearLayout channelSpaceLayout;
    private CommonAdapter<GsonResponseObject.FlatNavElem> flatNavAdapter;
    /**
     * Backing list of flatNavAdapter. initFlatNavData and updateFlatNav both refill it in place.
     */
    private List<GsonResponseObject.FlatNavElem> flatNavList = new ArrayList<GsonResponseObject.FlatNavElem>();

    // channel recommend
    LinearLayout recommendLayout = null;

    private LinearLayout rootLayout = null;

    private RelativeLayout modulesLayout = null;
    // modules
    private RelativeLayout modulesRootLayout = null;

    // record tips layout
    private RelativeLayout recordTipsLayout;
    private TextView recordNameText;
    private TextView recordTimeText;
    private TextView recordContinueText;
    private TextView recordLabelText;
    private ImageView recordArrow = null;

    /**
     * Record parsed by updateRecordBar and replayed by handleRecordClick. It is null until a new
     * record has been read.
     */
    private PlayHistory lastPlayHistory = null;
    private ImageView downloadPrompt = null;

    private ImageView moreButton;
    private ViewPager modulesPager = null;
    private ModulePagerAdapter modulesAdapter = null;

    // data & caches
    List<GsonResponseObject.HomePageBannerElem> bannerList = new ArrayList<GsonResponseObject.HomePageBannerElem>();
    /**
     * The list the module pager shows. ModulePagerAdapter keeps this same list object, so clearing
     * and refilling it in loadModules or a network event changes the pages once the adapter is
     * notified.
     */
    ArrayList<ChannelElem> channelList = new ArrayList<ChannelElem>();

    /**
     * Parsed copies of the ontrainlist and offtrainlist preferences. loadModules rebuilds both
     * lists and copies one of them into channelList.
     */
    private ArrayList<ChannelElem> onTrainChannels = new ArrayList<ChannelElem>();
    private ArrayList<ChannelElem> offTrainChannels = new ArrayList<ChannelElem>();
    CirclePageIndicator bannerIndicator = null;
    AutoScrollViewPager bannerPager = null;
    CirclePageIndicator modulesIndicator;

    // display image tool
    ImageLoader imageLoader = null;
    DisplayImageOptions displayOptions = null;

    private final FragmentGestureListener gestureListener = new FragmentGestureListener();

    /**
     * Ids of recommendation views scrolled above the top edge since the last onResume. Because it
     * is a set, each id is reported once per round.
     */
    private HashSet<String> exposedChannelIds = new HashSet<String>();

    // 各种跳转通道的state
    String pendingUrl = "";
    String pendingTitle = "";
    String pendingShareImage = "";
    String pendingShareTitle = "";
    int pendingShareType = 0;
    boolean pendingHideShare = false;

    /**
     * JSON of the last banner list and of the last channel recommendation list. handleMessage
     * compares each new response with these and rebuilds the views only when the text differs.
     */
    String lastBannerJson = null;
    String lastChannelJson = null;

    private boolean firstResume = true;	//是否第一次resume

    int currentPage = 1; //首次当前加载页
    /**
     * Set when initView finds no module channels. It shows the spacer and stops onScrolled from
     * hiding the flat navigation strip.
     */
    private boolean noModules = false;
    /**
     * Set by preLoadListener before loadNextPage and cleared by its callbacks, so only one page
     * request is in flight at a time.
     */
    boolean pageLoading = false; //是否加载下一页
    boolean autoPlayEnabled = false;
    /**
     * Set only in the no-modules branch of initView. Once it is true, that branch is taken on
     * every later initView.
     */
    private boolean modulesLoaded = false;

    /**
     * Built once while currentPage is 1, so each requestHomePage sends this same first-page
     * request asking for 20 items.
     */
    private HomePageRequest homePageRequest = new HomePageRequest("" + currentPage, "20");
    /**
     * Both outcomes go through handler with the same message code, so handleMessage does the
     * processing. A failure carries no obj, and handleMessage skips it.
     */
    private HttpResponse<HomePageResp> homePageCallback = new HttpResponse<HomePageResp>() {

        @Override
        public void onSuccess(HomePageResp result) {
            handler.obtainMessage(-1171103, result).sendToTarget();
        }

        @Override
        public void onException(LKException result) {
            handler.obtainMessage(-1171103).sendToTarget();
        }
    };

    boolean firstLoad = true;
    int recordClickCount = 0;
    /**
     * True until the first NetworkEvent arrives. That first event therefore updates the module
     * list without fetching the home page again.
     */
    boolean skipNextNetEvent = true;
    /**
     * Holds 0 before the first onResume and STATE_VISIBLE or STATE_HIDDEN afterwards. onPageStart
     * and onPageEnd are each sent once per visible period, whether the change comes from onResume
     * and onPause or from onHiddenChanged.
     */
    int pageViewState = 0;
    final int STATE_VISIBLE = 1;
    final int STATE_HIDDEN = 2;

    /**
     * Called by the scroll view as it nears its end. The pageLoading check drops any call made
     * while a page request is still pending.
     */
    PreLoadListView.OnLoadMoreListener preLoadListener = new PreLoadListView.OnLoadMoreListener() {

        @Override
        public void loadMore() {
            if (!pageLoading) {
                pageLoading = true;
                loadNextPage();
            }
        }

    };

    /**
     * scrollOffset is the last value passed to onScrolled. savedScrollOffset copies it when the
     * fragment is hidden or stopped.
     */
    int scrollOffset = 0;
    int savedScrollOffset = 0;
    /**
     * touchDown marks a touch that FragmentGestureListener has not yet classified. ignoreScroll
     * starts true, so the very first onScroll callback in the fragment's life is skipped.
     */
    boolean touchDown = false;
    boolean ignoreScroll = true;

    /**
     * Replaced by the name field of a successful home page response.
     */
    String homeTitle = "精品推荐";

    /**
     * The result reaches handleMessage through homePageCallback and handler.
     */
    private void requestHomePage() {
        homePageRequest.sendRequest(homePageCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One loader and one set of options serve every image in this fragment: memory cache on,
        // power-of-two downsampling and RGB_565 bitmaps at 2 bytes per pixel instead of 4. A
        // single placeholder drawable covers loading, failure and an empty URI.
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .showImageForEmptyUri(R.drawable.shape_homepage_default)
                .showImageOnFail(R.drawable.shape_homepage_default)
                .showImageOnLoading(R.drawable.shape_homepage_default).build();
        // Registered here and unregistered in onDestroy. EventBus delivers the onEventMainThread
        // methods on the main thread.
        EventBus.getDefault().register(this);
        // Screen metrics used later to convert the small banner divider width to pixels.
        displayMetrics = MainApplication.getAppContext().getResources().getDisplayMetrics();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // super creates the root view. initView then wires it and sends the first request, and
        // afterViewCreated runs after that.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initView(rootView);
        afterViewCreated();
        return rootView;
    }

    /**
     * Called only when the coupon switch is "1" and both coupon URLs are set. The image shows the
     * coupon picture, and a tap opens couponUrl in CommHtmlActivity with sharing hidden.
     */
    private void initCouponView(View rootView) {
        ImageView couponView = (ImageView) rootView.findViewById(R.id.coupon);
        imageLoader.displayImage(AppConfig.couponImageUrl, couponView,
                displayOptions);
        couponView.setVisibility(View.VISIBLE);
        couponView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommHtmlActivity.class);
                intent.putExtra("key_url", AppConfig.couponUrl);
                intent.putExtra("key_hide_share", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Finds and wires every view, builds the adapters, loads the cached module channels, and
     * chooses between the module pager and the flat strip. It then attaches the gesture detector,
     * refreshes the record bar and sends the first home page request. It calls getActivity, so the
     * fragment must be attached.
     */
    private void initView(View rootView) {
        LogUtil.log("=EEE=", "initView begin");

        //Go to manage download activity
        ImageView ivNavDown = (ImageView) rootView.findViewById(R.id.iv_nav_down);
        ImageView ivNavRecord = (ImageView) rootView.findViewById(R.id.iv_nav_record);
        ivNavDown.setOnClickListener(this);
        ivNavRecord.setOnClickListener(this);
        downloadPrompt = (ImageView) rootView.findViewById(R.id.iv_download_prompt);

        // custom scroll view begin
        scrollView = (PreLoadScrollView) rootView.findViewById(R.id.msv_root);
        scrollView.setLoadOffset(20);
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }

        });
        // preLoadListener drives paging, and this fragment's onScrolled receives each scroll
        // offset.
        scrollView.setPreLoadListener(preLoadListener);
        scrollView.setOutScrollChangedListener(this);

        rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_root);

        bigBannerLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_big_banner);

        smallBannerLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_small_banner);
        channelSpaceLayout = (LinearLayout) rootView.findViewById(R.id.lchannelflatSpace);
        bannerPager = (AutoScrollViewPager) rootView
                .findViewById(R.id.vp_pager_banner);
        bannerPager.setInterval(3000); // 设置切换时间
        bannerPager.setCycle(true); // 设置为可循环切换
        bannerPager.setSlideBorderMode(1);
        bannerIndicator = (CirclePageIndicator) rootView
                .findViewById(R.id.indicator_banner);
        // The indicator only follows its pager, because touches on it are disabled.
        bannerIndicator.setTouchable(false);
        bannerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        if ("1".equals(AppConfig.couponSwitch) && AppConfig.couponImageUrl != null && AppConfig.couponUrl != null) {
            initCouponView(rootView);
        }

        bannerAdapter = new HomePageBannerAdapter(getChildFragmentManager(), bannerList);

        // record part begin
        recordTipsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_record_tips);
        recordNameText = (TextView) rootView.findViewById(R.id.tv_record_name);
        recordTimeText = (TextView) rootView.findViewById(R.id.tv_record_time);
        recordContinueText = (TextView) rootView.findViewById(R.id.tv_record_continue);
        recordLabelText = (TextView) rootView.findViewById(R.id.tv_record_label);
        TextView recordNotTipText = (TextView) rootView.findViewById(R.id.tv_record_not_tip);
        TextView recordEndText = (TextView) rootView.findViewById(R.id.tv_record_name_end);
        recordArrow = (ImageView) rootView.findViewById(R.id.iv_tool_jiao);

        // All three record views route through onClick, where the continue text and the whole bar
        // share the same handling.
        recordContinueText.setOnClickListener(this);
        recordNotTipText.setOnClickListener(this);
        recordTipsLayout.setOnClickListener(this);
        // record part end

        netErrorView = (ImageView) rootView.findViewById(R.id.iv_net_error);
        // small banner
        smallBannerTagView = rootView.findViewById(R.id.view_small_banner_tag);
        smallBannerTitle = (TextView) rootView
                .findViewById(R.id.tv_small_banner_title);

        html5ListView = (HorizontalListView) rootView
                .findViewById(R.id.hlv_html5_list);
        // Must run after html5ListView is found and before any response arrives, because
        // handleMessage notifies smallBannerAdapter.
        initSmallBanner();
        html5ListView.setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {

            @Override
            public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState state) {
                // Logged on every scroll-state change of the small card list, without checking the
                // state value.
                StatisticsUtils.onEvent(getActivity(), "6card_slide");
            }

        });
        channelFlatLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_channel_flat);
        channelFlatList = (HorizontalListView) rootView
                .findViewById(R.id.hlv_channel_flat);
        moreButton = (ImageView) rootView.findViewById(R.id.more);
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "index_8card", "more");
                startActivity(new Intent(getActivity(), WholeChannelActivity.class));

            }
        });

        // Creates flatNavAdapter, which handleMessage later refreshes through updateFlatNav.
        initChannelFlat();

        // app recommend
        recommendLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_homepage_reccom);

        modulesLayout = (RelativeLayout) rootView.findViewById(R.id.rl_modules);
        modulesRootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_modules_root);
        modulesPager = (ViewPager) rootView.findViewById(R.id.vp_pager_modules);
        modulesIndicator = (CirclePageIndicator) rootView
                .findViewById(R.id.indicator_modules);
        modulesIndicator.setTouchable(false);

        RelativeLayout modulesMore = (RelativeLayout) rootView.findViewById(R.id.rl_module_more);
        ImageView ivModulesMore = (ImageView) rootView.findViewById(R.id.iv_module_more);
        TextView tvModulesMore = (TextView) rootView.findViewById(R.id.tv_module_more);
        modulesMore.setOnClickListener(this);

        // Fills channelList from the cached preferences before the check below decides whether the
        // module pager is shown.
        loadModules();

        // With cached channels, and modules not yet marked loaded, the module pager is shown at
        // five channels per page. Otherwise the modules are hidden, noModules is set and the flat
        // strip takes their place.
        if (channelList != null && channelList.size() > 0 && !modulesLoaded) {
            modulesRootLayout.setVisibility(View.VISIBLE);
            modulesAdapter = new ModulePagerAdapter(getActivity(), channelList);
            modulesPager.setAdapter(modulesAdapter);
            modulesPager.setCurrentItem(0);
            modulesIndicator.setViewPager(modulesPager);
        } else {
            modulesLoaded = true;
            modulesRootLayout.setVisibility(View.GONE);
            noModules = true;

            if (channelFlatLayout != null) {
                channelFlatLayout.setVisibility(View.VISIBLE);
            }
        }

        // The spacer is shown only when there are no modules.
        if (noModules) {
            channelSpaceLayout.setVisibility(View.VISIBLE);
        } else {
            channelSpaceLayout.setVisibility(View.GONE);
        }
        modulesIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        View bottom = rootView.findViewById(R.id.dragLayout);
        ViewUtils.setTopMargin(bottom, 96);

        gestureDetector = new GestureDetector(getActivity(), gestureListener);
        scrollView.setLongClickable(true);
        // Each scroll view touch goes to gestureDetector, and this listener returns whatever the
        // detector returns.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            } });

        // Passing true lets the record bar appear at start-up, subject to the other checks in
        // updateRecordBar.
        updateRecordBar(true);
        LogUtil.log("=EEE=", "begin.........................");
        // First home page fetch. The outcome arrives in handleMessage.
        requestHomePage();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_nav_down:
            EventBus.getDefault().post(MaskEvent.RECORD_HIDE);
            StatisticsUtils.onEvent(getActivity(), "indexbar", "2");
            if (!ActionIntentBuilder.interceptForLogin((Context) getActivity(), (String) null)) {
                startActivity(new Intent(getActivity(), DownloadManageActivity.class));
            }
            break;
        case R.id.iv_nav_record:
            EventBus.getDefault().post(MaskEvent.RECORD_HIDE);
            StatisticsUtils.onEvent(getActivity(), "indexbar", "1");
            if (!ActionIntentBuilder.interceptForLogin((Context) getActivity(), (String) null)) {
                startActivity(new Intent(getActivity(), ViewingRecordActivity.class));
            }
            break;
        case R.id.tv_record_continue:
            // Falls through into the next case. A tap on the continue text adds 1 here and 1
            // below, so the count reaches 2 and the event value is "2"; a tap on the bar itself
            // gives 1. The count returns to 0 after logging.
            recordClickCount++;
        case R.id.rl_record_tips:
            recordClickCount++;
            handleRecordClick();
            EventBus.getDefault().post(MaskEvent.RECORD_HIDE);
            if (recordClickCount == 1) {
                StatisticsUtils.onEvent(getActivity(), "index_bar_history", "1");
            } else if (recordClickCount == 2) {
                StatisticsUtils.onEvent(getActivity(), "index_bar_history", "2");
            }
            recordClickCount = 0;
            break;
        case R.id.tv_record_not_tip:
            StatisticsUtils.onEvent(getActivity(), "index_bar_history", "3");
            // Clears the global switch that updateRecordBar checks first, so the bar stays hidden
            // while that switch is off.
            MainApplication.recordTipEnabled = false;
            EventBus.getDefault().post(MaskEvent.RECORD_HIDE);
            break;

        case R.id.rl_module_more:
            StatisticsUtils.onEvent(getActivity(), "index_icon_nav");
            startActivity(new Intent(getActivity(), WholeChannelActivity.class));
            break;

        default:
            break;
        }
        super.onClick(v);
    }

    /**
     * Resumes lastPlayHistory according to its media type. Nothing happens when no record has been
     * loaded or its type has no case. Any exception is caught and printed, so a failed launch
     * leaves the screen unchanged.
     */
    private void handleRecordClick() {
        PlayHistory jsonObject = lastPlayHistory;
        try {
            if (jsonObject != null) {
                switch (jsonObject.getMedia_type()) {
                case 2: {
                    // Type 2 opens MovieDetailActivity with the media id and the continue-play
                    // flag.
                    Intent intent = new Intent(getActivity(), MovieDetailActivity.class);
                    intent.putExtra("mediaid", jsonObject.getMedia_id());
                    intent.putExtra("is_continue_play", true);
                    startActivity(intent);
                    break;
                }
                case 4:
                    try {
                        // getPackageInfo throws NameNotFoundException when the source package is
                        // not installed, which switches to downloading it instead of launching.
                        // Only a successful launch refreshes the record's timestamp and saves it.
                        getActivity().getPackageManager().getPackageInfo(jsonObject.getSource_package(), PackageManager.GET_ACTIVITIES);

                        AppLauncher.launch(getActivity(), jsonObject.getSource_package());
                        jsonObject.setTs(System.currentTimeMillis());
                        PlayHistoryManager.getInstance().save(jsonObject);
                    } catch (PackageManager.NameNotFoundException e) {
                        new AppLauncher(getActivity(), jsonObject.getSource_id()).startDownload(true);
                    }
                    break;

                case 10:
                    // For source id "4", a missing package starts its download, but the code still
                    // looks up the local download. It plays only when that item is finished and is
                    // a TV serial, and it checks the package again and shows a toast if it is
                    // still absent.
                    if ("4".equals(jsonObject.getSource_id())) {
                        try {
                            getActivity().getPackageManager().getPackageInfo("com.sohu.sohuvideo", PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            new AppLauncher(getActivity(), jsonObject.getSource_id()).startDownload(true);
                        }

                        DownloadItem episodeDown = HistoryFactory.toDownloadItem(jsonObject);
                        DownloadItem tvDownloadFather = DownloadManager.getInstance().findItem(episodeDown.mediaId, episodeDown.name, episodeDown.sourceId, episodeDown.path, episodeDown.imageUrl, DownloadType.TVSERIAL, episodeDown.sourcePackage, episodeDown.location, episodeDown.percent, episodeDown.data, episodeDown.list);

                        int episode = 1;

                        try {
                            // The location field holds the episode number. An unparsable value
                            // keeps episode 1.
                            episode = Integer.parseInt(jsonObject.getLocation());
                        } catch (Exception e) {}

                        if (tvDownloadFather != null && tvDownloadFather.status == DownloadStatus.DONE && tvDownloadFather.type == DownloadType.TVSERIAL) {
                            try {
                                getActivity().getPackageManager().getPackageInfo("com.sohu.sohuvideo", PackageManager.GET_ACTIVITIES);
                                TvDetailsActivity.playSohuVideo(getActivity(), tvDownloadFather, episode, true);
                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(getActivity(), "搜狐客户端未安装", Toast.LENGTH_LONG).show();
                            }
                        }

                    } else if ("384".equals(jsonObject.getSource_id()) || "29".equals(jsonObject.getSource_id())) {
                        // The other two source ids stamp the record with the current time and pass
                        // it as JSON to ZalsalinVideoPlayer under type "10".
                        jsonObject.setTs(System.currentTimeMillis());
                        ZalsalinVideoPlayer.play(getActivity(), "10", (new Gson().toJson(jsonObject)));
                    }
                    break;
                case 23:
                    // Type 23 always goes to MusicPlayer with mode 2.
                    MusicPlayer.play(jsonObject, 2);
                    break;
                case 25:
                    // Type 25 goes to MusicPlayer with mode 3 when data is "0", and to the video
                    // player otherwise.
                    if ("0".equals(jsonObject.getData())) { // 音频
                        MusicPlayer.play(jsonObject, 3);
                    } else {
                        ZalsalinVideoPlayer.play(getActivity(), "25", (new Gson().toJson(jsonObject)));
                    }
                    break;

                default:
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the flat navigation strip over flatNavList, with each item showing its name. A tap
     * logs the item's type and, when the item has a URL, opens it in CommHtmlActivity with sharing
     * hidden; an item without a URL only logs.
     */
    private void initChannelFlat() {
        channelFlatList.setDividerWidth(DensityUtils.dip2px(getActivity(),
                50));
        flatNavAdapter = new CommonAdapter<GsonResponseObject.FlatNavElem>(
                getActivity(), R.layout.item_channel_flat, flatNavList) {

            @Override
            public void convert(ViewHolderHelper helper,
                    GsonResponseObject.FlatNavElem item) {
                helper.setText(R.id.tv_homepage_flat, item.name);
            }

        };
        channelFlatList.setAdapter(flatNavAdapter);
        channelFlatList
                .setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {

                    @Override
                    public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState state) {
                        StatisticsUtils.onEvent(getActivity(),
                                "index_8card_slide");
                    }

                });
        final ActionIntentBuilder intentBuilder = new ActionIntentBuilder(
                getActivity());
        intentBuilder.setNeedLogin(true);
        intentBuilder.setOnLoginListener(new ActionIntentBuilder.OnLoginListener() {

            @Override
            public void onLoginFinished(boolean success) {
                if (success)
                    StatisticsUtils.onEvent(getActivity(), "loginbar");
            }

        });
        channelFlatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view,
                    int position, long id) {
                StatisticsUtils.onEvent(getActivity(),
                        "index_8card",
                        flatNavList.get(position).type);

                String url = flatNavList.get(position).url;
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(
                            getActivity(),
                            CommHtmlActivity.class);
                    intent.putExtra("key_url", url);
                    intent.putExtra("key_url_shareimg", "");
                    intent.putExtra("key__share_title_second", "");
                    intent.putExtra("key_title", "");
                    intent.putExtra("key_hide_share", true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * RECORD_HIDE is posted from several clicks in this fragment and from onHiddenChanged. The
     * prompt that DOWNLOAD_DONE shows is set again from the has_new_download preference on the
     * next onResume.
     */
    public void onEventMainThread(MaskEvent event) {
        switch (event) {
            case DOWNLOAD_DONE:
                downloadPrompt.setVisibility(View.VISIBLE);
                break;
            case JUMP_OTHERPAGE:
                jumpedOtherPage = true;
                break;
            case RECORD_HIDE:
                recordTipsLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the module list between the two cached channel lists by connection type; any other
     * event value leaves channelList as it is. After the first event, the home page is fetched
     * again when MainActivity reports this fragment as current.
     */
    public void onEventMainThread(NetworkEvent event) {

        // initView creates the adapter only when cached channels existed, so it may still be null
        // here.
        ensureModulesAdapter();
        switch (event) {
        case NET_RAILWIFI:
            channelList.clear();
            if (onTrainChannels.size() > 0) {
                channelList.addAll(onTrainChannels);
            }
            // setAdapter is called again so the pager rebuilds its pages for the new page count.
            modulesPager.setAdapter(modulesAdapter);
            modulesAdapter.notifyDataSetChanged();
            break;
        case NET_OTHERS:
            channelList.clear();
            if (offTrainChannels.size() > 0) {
                channelList.addAll(offTrainChannels);
            }
            modulesPager.setAdapter(modulesAdapter);
            modulesAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }

        if (!skipNextNetEvent) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null && NewHomePageFragment.class.getName().equals(activity.mCurrFragmentTag)) {
                requestHomePage();
            }
        }
        skipNextNetEvent = false;
    }

    /**
     * Handles the event posted by setModulePushState after a channel's clicked state changes. It
     * reloads channelList from preferences and refreshes the cached pages. It also shows the
     * modules block when the JSON of channelList differs from before, and keeps the current page
     * when that page still exists.
     */
    public void onEventMainThread(ChannelListResp event) {
        int pos = modulesPager.getCurrentItem();
        String tempChannelListJson = new Gson().toJson(channelList);
        loadModules();
        ensureModulesAdapter();
        LogUtil.log("=EEE=", "onEventMainThread ChannelListResp");
        modulesAdapter.notifyDataSetChanged();

        if (!new Gson().toJson(channelList).equals(tempChannelListJson)) {
            // The delay of 1 ms makes the change run in a later message, not inside this event
            // handler.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    modulesRootLayout.setVisibility(View.VISIBLE);
                }
            }, 1);
        }

        if (modulesIndicator != null) {
            modulesIndicator.requestLayout();
            modulesIndicator.notifyDataSetChanged();
        }
        // Example: on page 2 with 12 channels the count is 3, so page 2 is restored; if the list
        // shrank to 8 channels the count is 2 and the pager is left where it is.
        if (pos > 0 && modulesPager.getAdapter().getCount() > pos) {
            modulesPager.setCurrentItem(pos);
        }
    }

    /**
     * Creates the module adapter on first need and binds the pager and indicator to it. Later
     * calls do nothing.
     */
    private void ensureModulesAdapter() {
        if (modulesAdapter == null) {
            modulesAdapter = new ModulePagerAdapter(getActivity(), channelList);
            modulesPager.setAdapter(modulesAdapter);
            modulesIndicator.setViewPager(modulesPager);
        }
    }

    /**
     * Reads both channel lists from the init_modules preferences. It rebuilds both lists from
     * scratch, so repeated calls never duplicate entries. It then copies the ontrainlist into
     * channelList when WifiConnectReceiver reports a connected SSID, and the offtrainlist
     * otherwise; an empty or missing preference leaves its list empty.
     */
    final void loadModules() {
        LogUtil.log("=EEE=", "initModules begin");
        SharedPreferences sp = getActivity().getSharedPreferences("init_modules", Context.MODE_PRIVATE);
        String tempOnTrainList = sp.getString("ontrainlist", "");
        String tempOffTrainList = sp.getString("offtrainlist", "");
        offTrainChannels.clear();
        onTrainChannels.clear();
        if (!StringUtils.isEmpty(tempOffTrainList)) {
            ArrayList<ChannelElem> list = new Gson().fromJson(tempOffTrainList, new TypeToken<ArrayList<ChannelElem>>(){}.getType());
            if (list != null && list.size() > 0) {
                offTrainChannels.addAll(list);
            }
        }
        if (!StringUtils.isEmpty(tempOnTrainList)) {
            ArrayList<ChannelElem> list = new Gson().fromJson(tempOnTrainList, new TypeToken<ArrayList<ChannelElem>>(){}.getType());
            if (list != null && list.size() > 0) {
                onTrainChannels.addAll(list);
            }
        }

        channelList.clear();
        if (!WifiConnectReceiver.hasConnectedSsid()) {
            if (offTrainChannels.size() > 0) {
                channelList.addAll(offTrainChannels);
            }
        } else {
            if (onTrainChannels.size() > 0) {
                channelList.addAll(onTrainChannels);
            }
        }

        LogUtil.log("=EEE=", "initModules end");
    }

    /**
     * Marks as clicked the first stored channel whose type (when isTypeId) or object_id equals
     * channelId, then writes the list back. With no match or no stored list, nothing is written.
     * channelId must not be null, because equals is called on it.
     */
    public static void updateChannelClicked(String channelId, boolean isOnTrain, boolean isTypeId) {
        SharedPreferences sp1 = MainApplication.getAppContext().getSharedPreferences("init_modules", Context.MODE_PRIVATE);
        boolean containsClicked = false;
        String key = isOnTrain ? "ontrainlist" : "offtrainlist";
        String tempTrainList = sp1.getString(key, "");
        ArrayList<ChannelElem> targetList = null;
        if (!StringUtils.isEmpty(tempTrainList)) {
            targetList = new Gson().fromJson(tempTrainList, new TypeToken<ArrayList<ChannelElem>>(){}.getType());
        }
        if (targetList != null) {
            for (ChannelElem item : targetList) {
                if (isTypeId) {
                    if (channelId.equals(item.type)) {
                        item.isClicked = true;
                        containsClicked = true;
                        break;
                    }
                } else {
                    if (channelId.equals(item.object_id)) {
                        item.isClicked = true;
                        containsClicked = true;
                        break;
                    }
                }
            }
        }
        if (containsClicked) {
            SharedPreferences.Editor edit = sp1.edit();
            edit.putString(key, new Gson().toJson(targetList));
            // commit writes synchronously, so a loadModules that runs next already reads the
            // updated list.
            edit.commit();
        }
    }

    /**
     * Stores 1 or 2 for channelId in push_modules and marks the channel clicked, by type, in the
     * matching list. It then posts an empty ChannelListResp so that
     * onEventMainThread(ChannelListResp) reloads the modules.
     */
    public static void setModulePushState(String channelId, boolean isOnTrain) {
        // 1 上车走, 2 下车走
        SharedPreferences sp1 = MainApplication.getAppContext().getSharedPreferences("push_modules", Context.MODE_PRIVATE);
        int SET_VALUE = 0;
        if (isOnTrain) {
            SET_VALUE = 1;
        } else {
            SET_VALUE = 2;
        }
        SharedPreferences.Editor edit1 = sp1.edit();
        edit1.putInt(channelId, SET_VALUE);
        edit1.commit();

        updateChannelClicked(channelId, isOnTrain, true);

        EventBus.getDefault().post(new ChannelListResp());
    }

    /**
     * Looks the type up only in offtrainlist and returns the first matching name. It returns an
     * empty string when nothing matches or the list is missing.
     */
    public static String getChannelNameByType(String channelType) {
        SharedPreferences sp = MainApplication.getAppContext().getSharedPreferences("init_modules",
                Context.MODE_PRIVATE);
        String tempDefaultChannels = sp.getString("offtrainlist", "");
        ArrayList<ChannelElem> list = null;
        if (!StringUtils.isEmpty(tempDefaultChannels))
            list = new Gson().fromJson(tempDefaultChannels, new TypeToken<ArrayList<ChannelElem>>(){}.getType());
        if (list != null && list.size() > 0) {
            for (ChannelElem item : list) {
                if (channelType.equals(item.type)) {
                    return item.name;
                }
            }
        }
        return "";
    }

    /**
     * Applies and clears the pending push states, then copies the clicked flags
     * of the cached channel list into the given channels.
     */
    public static void syncChannelStates(ArrayList<ChannelElem> channels, boolean isOnTrain) {
        SharedPreferences spPushModules = MainApplication.getAppContext().getSharedPreferences("push_modules", Context.MODE_PRIVATE);
        Map<String, ?> aChannels = spPushModules.getAll();
        for (Map.Entry<String, ?> aChannel : aChannels.entrySet()) {
            // Every stored value must be an Integer, as setModulePushState writes it; any other
            // type throws ClassCastException here. A value of 1 selects the ontrainlist, and any
            // other value the offtrainlist.
            boolean channelOnTrain = (Integer) aChannel.getValue() == 1;
            updateChannelClicked(aChannel.getKey(), channelOnTrain, true);
        }
        // Cleared after being applied, so each pending push state is applied only once.
        SharedPreferences.Editor editPushModules = spPushModules.edit();
        editPushModules.clear();
        editPushModules.commit();

        String key = isOnTrain ? "ontrainlist" : "offtrainlist";
        String tempDefaultChannels = MainApplication.getAppContext().getSharedPreferences("init_modules",
                Context.MODE_PRIVATE).getString(key, "");
        ArrayList<ChannelElem> list = null;
        if (!StringUtils.isEmpty(tempDefaultChannels))
            list = new Gson().fromJson(tempDefaultChannels, new TypeToken<ArrayList<ChannelElem>>(){}.getType());
        if (list != null && list.size() > 0) {
            // For each given channel, the flag is copied from every stored channel that isSame
            // matches, so with several matches the last one wins. Channels without a match keep
            // their own flag.
            for (ChannelElem item : channels) {
                for (ChannelElem item1 : list) {
                    if (item.isSame(item1)) {
                        item.isClicked = item1.isClicked;
                    }
                }
            }
        }
    }

    /**
     * Example: with totalPages 3 and currentPage 1, two calls request pages 2 and 3, and a third
     * call only reports the end. currentPage rises before the request is sent, so the next call
     * does not retry a failed page.
     */
    final void loadNextPage() {
        if (currentPage < totalPages) {
            currentPage++;
            new HomePageModeNextPageRequest("" + currentPage, "20").sendRequest(new HttpResponse<HomePage_ModelPage>() {

                @Override
                public void onSuccess(HomePage_ModelPage result) {
                    appendModelPage(result);
                    pageLoading = false;
                }

                @Override
                public void onException(LKException result) {
                    // A failure is reported to the scroll view the same way as reaching the last
                    // page.
                    scrollView.updateNextPage(false, true);
                    pageLoading = false;
                }
            });
        } else {
            scrollView.updateNextPage(false, true);
        }
    }

    /**
     * Adds views only for status "0" with a non-empty result, then tells the scroll view whether
     * more pages remain. Any other response changes nothing, and the success callback still clears
     * pageLoading.
     */
    private void appendModelPage(HomePage_ModelPage resp) {
        if ("0".equals(resp.status) && resp.result != null && resp.result.length > 0) {
            ArrayList<ChannelReccomElem> channelReccomElems = new ArrayList<ChannelReccomElem>();
            // Copies the whole array into the list. Padding is computed within this page only, so
            // a page's last item does not look at the first item of the next page.
            Collections.addAll(channelReccomElems, Arrays.copyOfRange(resp.result, 0, resp.result.length));
            computeRecommendPadding(channelReccomElems);
            appendRecommend(channelReccomElems);
            scrollView.updateNextPage(currentPage < totalPages ? true : false, true);
        }
    }

    /**
     * Sets each item's bottom spacing to 14 when the item or the one after it shows a name, and to
     * 2 otherwise; the last item checks only itself. Example: named, unnamed, unnamed, named gives
     * 14, 2, 14, 14.
     */
    private void computeRecommendPadding(List<ChannelReccomElem> channelReccomElems) {
        for (int i = 0; channelReccomElems != null && i < channelReccomElems.size(); i ++) {
            if(i==channelReccomElems.size()-1){
                if (hasRecommendName(channelReccomElems.get(i))) {
                    channelReccomElems.get(i).paddingSpace = 14;
                } else {
                    channelReccomElems.get(i).paddingSpace = 2;
                }
            } else {
                if (hasRecommendName(channelReccomElems.get(i))) {
                    channelReccomElems.get(i).paddingSpace = 14;
                } else if (hasRecommendName(channelReccomElems.get(i + 1))) {
                    channelReccomElems.get(i).paddingSpace = 14;
                } else {
                    channelReccomElems.get(i).paddingSpace = 2;
                }
            }
        }
    }

    /**
     * A name counts as shown when is_name is 0 and the name is non-empty. A null item counts as
     * having no name.
     */
    private boolean hasRecommendName(ChannelReccomElem channelReccomElem) {
        return channelReccomElem != null && channelReccomElem.is_name == 0 && channelReccomElem.name != null && channelReccomElem.name.length() > 0;
    }

    /**
     * Adds one ChannelRecommendView per item, with zero top margin and the item's paddingSpace as
     * bottom margin. Views are added only while an activity with resources is present. The layout
     * listener added afterwards removes itself on the next layout pass.
     */
    private void addRecommendViews(List<ChannelReccomElem> result) {
        if (getActivity() != null && getActivity().getResources() != null) {
            for (int i = 0; result != null && i < result.size(); i++) {
                ChannelReccomElem channelReccomElem = result.get(i);
                ChannelRecommendView view = new ChannelRecommendView(getActivity(), channelReccomElem);

                recommendLayout.addView(view);

                ViewUtils.setTopMargin(view, 0);
                ViewUtils.setBottomMargin(view, result.get(i).paddingSpace);
            }

            recommendLayout.requestLayout();
        }

        recommendLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        recommendLayout.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });
    }

    /**
     * Used for later pages. It appends to recommendLayout without clearing it, unlike
     * initChannelReccomList, and spaces the views the same way as addRecommendViews.
     */
    private void appendRecommend(List<ChannelReccomElem> result) {
        if (getActivity() != null && getActivity().getResources() != null) {
            for (int i = 0; result != null && i < result.size(); i++) {
                ChannelReccomElem channelReccomElem = result.get(i);
                ChannelRecommendView view = new ChannelRecommendView(getActivity(), channelReccomElem);

                recommendLayout.addView(view);

                ViewUtils.setTopMargin(view, 0);
                ViewUtils.setBottomMargin(view, result.get(i).paddingSpace); // recommend matrix
            }

            recommendLayout.requestLayout();
        }

        recommendLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        recommendLayout.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_homepage;
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate, so EventBus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Logs at most one index_slide event per touch: "1" for an upward finger move and "2" for a
     * downward one.
     */
    private class FragmentGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            LogUtil.log("=FFF=", "NewHomePageFragment onDown in");
            // Marks a new touch as not yet logged.
            touchDown = true;
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            if (touchDown) {
                // The threshold is 8 in either direction. A slower fling logs nothing but still
                // ends the touch.
                if (velocityY > 8)
                    StatisticsUtils.onEvent(getActivity(), "index_slide",
                            "2");
                else if (velocityY < -8)
                    StatisticsUtils.onEvent(getActivity(), "index_slide",
                            "1");
                touchDown = false;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            if (touchDown) {
                // The first onScroll of each touch decides. Beyond 8 pixels in either direction it
                // logs, and in every case it clears touchDown so the fling that follows is not
                // logged again. distanceY is the previous position minus the current one, so a
                // positive value means an upward finger move.
                if (!ignoreScroll) {
                    if (distanceY > 8)
                        StatisticsUtils.onEvent(getActivity(), "index_slide",
                                "1");
                    else if (distanceY < -8)
                        StatisticsUtils.onEvent(getActivity(), "index_slide",
                                "2");
                    touchDown = false;
                }
                // From here on every touch is handled; only the fragment's very first scroll
                // callback is skipped.
                ignoreScroll = false;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }


    /**
     * Binds the small card list to smallBannerList, with each card showing its title and picture.
     * A tap logs the item's url field and, when its link is non-empty, opens the link in
     * CommHtmlActivity with the title, picture and share type. The page requires login when the
     * item's login field is "1".
     */
    private void initSmallBanner() {
        smallBannerAdapter = new CommonAdapter<GsonResponseObject.Html5AdElem>(
                getActivity(), R.layout.item_homepage_small_banner,
                smallBannerList) {

            @Override
            public void convert(ViewHolderHelper helper,
                    GsonResponseObject.Html5AdElem item) {
                helper.setText(R.id.tv_small_banner_item_name, item.title);
                ImageView image = (ImageView) helper.getView(R.id.iv_small_banner_item_image);
                imageLoader.displayImage(item.show_pic, image,
                        displayOptions);
            }

        };

        html5ListView.setAdapter(smallBannerAdapter);
        // 4 dp converted with the screen density and truncated to int, for example 12 px at
        // density 3.0.
        html5ListView.setDividerWidth((int) (displayMetrics.density * 4));

        final ActionIntentBuilder intentBuilder = new ActionIntentBuilder(getActivity());
        intentBuilder.setNeedLogin(true);
        intentBuilder.setOnLoginListener(new ActionIntentBuilder.OnLoginListener() {

            @Override
            public void onLoginFinished(boolean success) {
                if (success) {
                    StatisticsUtils.onEvent(getActivity(), "loginbar");
                }
            }
        });

        html5ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view,
                    int position, long id) {
                String clickUrl = smallBannerList.get(position).link;
                String title = smallBannerList.get(position).title;
                StatisticsUtils.onEvent(getContext(), "bb_index_card",
                        smallBannerList.get(position).url);
                String picUrl = smallBannerList.get(position).show_pic;
                int shareType = smallBannerList.get(position).share;
                if (!TextUtils.isEmpty(clickUrl)) {
                    Intent intent = new Intent(getActivity(),
                            CommHtmlActivity.class);
                    intent.putExtra("key_url", clickUrl);
                    intent.putExtra("key_url_shareimg", picUrl);
                    intent.putExtra("key__share_title_second", "");
                    intent.putExtra("key_title", title);
                    intent.putExtra("key_share", shareType);
                    intent.putExtra("key_need_login", "1".equals(smallBannerList.get(position).login));

                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Ends the page-view period unless onHiddenChanged already did, and stops banner auto-scroll;
     * onResume undoes both.
     */
    @Override
    public void onPause() {
        if (pageViewState != STATE_HIDDEN)
            StatisticsUtils.onPageEnd(getContext(), "index_pageview");
        pageViewState = STATE_HIDDEN;
        super.onPause();
        if (bannerPager != null)
            bannerPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        if (pageViewState != STATE_VISIBLE)
            StatisticsUtils.onPageStart(getContext(), "index_pageview");
        pageViewState = STATE_VISIBLE;
        LogUtil.log("=BBB=", "NewHomePageFragment Resume in");
        if (bannerPager != null)
            bannerPager.startAutoScroll();
        jumpedOtherPage = false;
        // Skipped on the first resume because initView already refreshed the record bar. Later
        // resumes pass isMainBackfront, which updateRecordBar then resets.
        if (!firstResume) {
            updateRecordBar(BaseActivity.isMainBackfront);
        }
        firstResume = false;

        // Starts a new exposure round. Ids collected earlier were reported when the fragment was
        // hidden or stopped.
        exposedChannelIds.clear();

        // The has_new_download flag sets the download prompt on every resume, overriding a
        // DOWNLOAD_DONE event shown earlier.
        SharedPreferences spf = getActivity().getSharedPreferences("has_new_download", Context.MODE_PRIVATE);
        boolean hasNew = spf.getBoolean("has_new", false);
        if (hasNew) {
            downloadPrompt.setVisibility(View.VISIBLE);
        } else {
            downloadPrompt.setVisibility(View.GONE);
        }

        // Posted with a 5 ms delay, so the scroll to y 3 runs after the current message.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                scrollView.scrollTo(0, 3);
            }
        }, 5);

        super.onResume();
    }

    /**
     * 刷新历史记录栏
     * @param dataLoaded
     */
    private void updateRecordBar(boolean dataLoaded)
    {
        // Runs only when the tip switch is on, the activity is present, dataLoaded is true and
        // MainActivity reports this fragment as current. Otherwise the bar and the arrow are
        // hidden.
        MainActivity mainActivity = (MainActivity)getActivity();
        if ((MainApplication.recordTipEnabled) && (null != mainActivity) && dataLoaded && mainActivity.mCurrFragmentTag.equals(NewHomePageFragment.class.getName()))
        {
            SharedPreferences mplaysp = getActivity().getSharedPreferences("has_new_record", Context.MODE_PRIVATE);
            // has_new marks a record not yet shown. It is cleared after the texts are set, so each
            // record shows once; if parsing or building the texts throws, the flag stays set and
            // the next call tries again. A set flag with no stored JSON leaves the bar as it was.
            if (mplaysp.getBoolean("has_new", false))// 有最新状态
            {
                SharedPreferences.Editor editor = mplaysp.edit();
                String jsonString = mplaysp.getString("new_record", null);
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        PlayHistory jsonObject2 = new Gson().fromJson(jsonString, PlayHistory.class);

                        lastPlayHistory = jsonObject2;

                        // If is_over == true, no need show the record bar
                        boolean over = false;
                        if (jsonObject2.getIs_over() != null)
                            over = jsonObject2.getIs_over();

                        int mediaType = jsonObject2.getMedia_type();
                        String name = jsonObject2.getName();

                        // An unparsable percent leaves 0, which is then formatted as the resume
                        // position.
                        int percent = 0;
                        try {
                            percent = Integer.parseInt(jsonObject2.getPercent());
                        } catch (Exception _e) {
                        }

                        // Time text built from percent as a duration. Type 4 clears it, and type
                        // 10 may replace it with an episode form.
                        String wtotal = "到" + DateFormatter.formatDuration(percent);
                        String continueTip;
                        String tipLabel;

                        switch (mediaType) {
                        case 2:
                            continueTip = "继续观看";
                            tipLabel = "上次观看";
                            break;

                        case 4:
                            continueTip = "打开";
                            wtotal = "";
                            tipLabel = "上次观看";
                            break;
                        case 10: {
                            // Strips a trailing space and episode number from the name. Example:
                            // name "Show 12" with location "12" gives index 4, so the name becomes
                            // "Show" and the time text takes the episode form; without that
                            // suffix, the name and time text stay as they are.
                            int index2 = name.lastIndexOf(" " + jsonObject2.getLocation());
                            if (index2 > 0) {
                                name = name.substring(0, index2);
                                wtotal = "到第" + jsonObject2.getLocation() + "集";
                            }
                            tipLabel = "上次观看";
                            continueTip = "继续观看";
                            break;
                        }
                        case 23:
                            // Records whose data is "0" get the title of the matching list entry
                            // appended to the name and use the audio branch's tipLabel and
                            // continueTip.
                            if ("0".equals(jsonObject2.getData())) {
                                ArrayList<Mrc> list = new Gson().fromJson(
                                        jsonObject2.getList(),
                                        new TypeToken<ArrayList<Mrc>>() {
                                        }.getType());
                                String recordTitle = " " + JokRecordFragment
                                        .findBeanByName(jsonObject2.getMedia_id(), list).title;
                                name = name + recordTitle;
                                tipLabel = "上次收听";
                                continueTip = "继续收听";
                                break;
                            }
                            continueTip = "继续观看";
                            tipLabel = "上次收听";
                            break;
                        case 25:
                            if ("0".equals(jsonObject2.getData())) {  //音频
                                ArrayList<Mrc> list = new Gson().fromJson(
                                        jsonObject2.getList(),
                                        new TypeToken<ArrayList<Mrc>>() {
                                        }.getType());
                                String recordTitle = " " + JokRecordFragment
                                        .findBeanByName(jsonObject2.getMedia_id(), list).title;
                                name = name + recordTitle;
                                tipLabel = "上次收听";
                                continueTip = "继续收听";
                                break;
                            }
                            continueTip = "继续观看";
                            tipLabel = "上次观看";
                            break;

                        default:
                            continueTip = "继续观看";
                            tipLabel = "上次观看";
                            break;
                        }

                        recordLabelText.setText(tipLabel);
                        recordNameText.setText("《" + name);
                        recordTimeText.setText(wtotal);
                        recordContinueText.setText(continueTip);

                        editor.putBoolean("has_new", false);
                        editor.apply();

                        // A finished record hides the bar. Otherwise the arrow shows only at
                        // scroll position 0, the same rule onScrolled applies.
                        if (!over) {
                            recordTipsLayout.setVisibility(View.VISIBLE);
                            if (scrollView.getScrollY() == 0)
                                recordArrow.setVisibility(View.VISIBLE);
                            else recordArrow.setVisibility(View.GONE);
                        } else {
                            recordTipsLayout.setVisibility(View.GONE);
                            recordArrow.setVisibility(View.GONE);
                        }

                        LogUtil.log("=WJM=", "updateRecordBar tipLable = " + tipLabel + " name = " + name + " time = " + wtotal + " continueTip = " + continueTip + " isOver = " + over);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                recordTipsLayout.setVisibility(View.GONE);
                recordArrow.setVisibility(View.GONE);
            }

            // Consumes the flag, so a later resume does not act on it unless it is set again.
            BaseActivity.isMainBackfront = false;
        } else {
            recordTipsLayout.setVisibility(View.GONE);
            recordArrow.setVisibility(View.GONE);
        }

    }

    /**
     * Pages the channel list five to a page, each page holding a grid. newList is the same list
     * object that was passed in, so the page count follows changes to that list. Created pages are
     * kept in views by position, so notifyDataSetChanged can refresh them in place.
     */
    class ModulePagerAdapter extends PagerAdapter {
        private List<ChannelElem> newList = new ArrayList<ChannelElem>();
        private Context context = null;
        private SparseArray<View> views = new SparseArray<View>();
        private LayoutInflater inflater;

        public ModulePagerAdapter(Context c, List<ChannelElem> list) {
            this.context = c;
            if (list != null) {
                newList = list;
            }
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Pages round up: 12 channels give 12 / 5 = 2, plus one for the remainder of 2, so 3
            // pages.
            int ret = newList.size()/5;
            if (newList.size() % 5 != 0) ret++;
            return ret;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(views.get(position));
        }

        /**
         * ViewPager keeps its existing pages when notified, so this refills each cached page's
         * grid with its current slice.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            int length = views.size();

            for (int i = 0; i < length; i++) {
                int position = views.keyAt(i);
                final GridView grid = (GridView) views.valueAt(i).findViewById(R.id.gv_modules);

                ArrayList<ChannelElem> defaultChannels = new ArrayList<ChannelElem>();

                // Clamped slice: with 12 channels, page 1 takes items 5 to 10, and page 3 starts
                // at min(15, 12) = 12 and ends at 12. That gives an empty slice instead of an
                // out-of-range error.
                int availableIndex = position * 5 + 5;
                if (availableIndex >= newList.size())
                    availableIndex = newList.size();
                defaultChannels.addAll(newList.subList(Math.min(position * 5, availableIndex), availableIndex));

                List<ChannelElem> list = defaultChannels;

                if (grid != null) {
                    ((CommonAdapter<ChannelElem>) grid.getAdapter()).clear();
                    ((CommonAdapter<ChannelElem>) grid.getAdapter()).addAll(list);
                    ((CommonAdapter<ChannelElem>) grid.getAdapter()).notifyDataSetChanged();
                }
            }

            super.notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(View view, int position) {
            View rootView = inflater.inflate(R.layout.item_module_tab, null);
            GridView gridView = (GridView) rootView.findViewById(R.id.gv_modules);

            ArrayList<ChannelElem> tempList = new ArrayList<ChannelElem>();

            // Page 2 of 12 channels ends at min(15, 12) = 12, giving items 10 to 12. position must
            // stay below getCount, because the start is not clamped.
            int availableCount = position * 5 + 5 < newList.size() ? position * 5 + 5 : newList.size();
            tempList.addAll(newList.subList(position * 5, availableCount));
            gridView.setAdapter(new CommonAdapter<ChannelElem>(context, R.layout.item_homepage_module_new, tempList) {

                @Override
                public void convert(ViewHolderHelper helper, ChannelElem item) {
                    helper.setText(R.id.tv_module_item_name, item.name);
                    View reddot = helper.getView(R.id.view_red_dot);
                    // The red dot shows for channels whose isClicked flag is set.
                    if (item.isClicked) {
                        reddot.setVisibility(View.VISIBLE);
                    } else {
                        reddot.setVisibility(View.GONE);
                    }
                }

            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // This position is the grid position. The tapped channel goes to
                    // WholeChannelActivity.setCurrentTabByTag.
                    ChannelElem elem = (ChannelElem) parent.getItemAtPosition(position);
                    WholeChannelActivity.setCurrentTabByTag(context, elem.type, true, elem);
                }
            });

            ((ViewPager) view).addView(rootView);
            views.put(position, rootView);
            return rootView;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
            case -1171103: // home page response
                LogUtil.log("=EEE=", "end.........................");
                if(null!= msg.obj ) {
                    HomePageResp homePageBannerResp = (HomePageResp)msg.obj;
                    if ("0".equals(homePageBannerResp.status)) {
                        LogUtil.log("=BBB=", "RESPONSE_TYPE_HOMEPAGE resp not null");
                        if (!StringUtils.isEmpty(homePageBannerResp.total)) {
                            // total counts the modules, 20 a page, rounded up
                            int total = Integer.parseInt(homePageBannerResp.total);
                            // Example: total 45 gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages; total
                            // 40 gives exactly 2.
                            totalPages = (total % 20 == 0) ? total / 20 : total / 20 + 1;
                        }
                        if (homePageBannerResp.list != null
                                && homePageBannerResp.list.length > 0) {
                            // note: hide net error view
                            netErrorView.setVisibility(View.GONE);

                            String homePageBannerRespStr = new Gson().toJson(homePageBannerResp.list);
                            // The banner pager is rebound only when the serialized list differs
                            // from the last one. The stored JSON is updated either way.
                            boolean changed = true;
                            if (lastBannerJson == null) {
                                changed = true;
                            } else if (lastBannerJson.equals(homePageBannerRespStr)) {
                                changed = false;
                                LogUtil.log("=BBB=", "homePageBannerRespStr is same with respStr");
                            }

                            lastBannerJson = new Gson().toJson(homePageBannerResp.list);
                            if (changed) {
                                LogUtil.log("=BBB=", "banner changed !!! listSize = " + homePageBannerResp.list.length);
                                bannerList.clear();
                                netErrorView.setVisibility(View.GONE);
                                Collections.addAll(bannerList, homePageBannerResp.list);
                                bannerPager.setAdapter(bannerAdapter);
                                bannerIndicator.setViewPager(bannerPager);
                                bannerIndicator.notifyDataSetChanged();
                                bannerAdapter.notifyDataSetChanged();
                                bannerIndicator
                                        .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                            @Override
                                            public void onPageScrollStateChanged(
                                                    int arg0) {
                                            }

                                            @Override
                                            public void onPageScrolled(int arg0,
                                                    float arg1, int arg2) {
                                            }

                                            @Override
                                            public void onPageSelected(int position) {
                                            }
                                        });
                            }

                            // Both pagers return to their first page on every successful response
                            // that has banners.
                            bannerPager.setCurrentItem(0);
                            if(modulesPager!=null&&channelList.size()>0) {
                                modulesPager.setCurrentItem(0);
                                if(modulesIndicator!=null) modulesIndicator.notifyDataSetChanged();
                            }
                        } else {
                            // note: show net error view
                            netErrorView.setVisibility(View.VISIBLE);
                            imageLoader.displayImage("", netErrorView, displayOptions);
                        }

                        // A non-empty name renames the small card section and replaces homeTitle.
                        if(!StringUtils.isEmpty(homePageBannerResp.name)) {
                            smallBannerTitle.setText(homePageBannerResp.name);
                            homeTitle = homePageBannerResp.name;
                        }

                        if(homePageBannerResp.smalllist!=null&&homePageBannerResp.smalllist.length > 0) {
                            smallBannerList.clear();
                            Collections.addAll(smallBannerList, homePageBannerResp.smalllist);
                            smallBannerAdapter.notifyDataSetChanged();
                        }

                        if(homePageBannerResp.channellist!=null&&homePageBannerResp.channellist.length > 0) {
                            // Recommendations are rebuilt only when their JSON changed. A rebuild
                            // also resets the flat navigation list to fixed defaults.
                            boolean changed = true;

                            String channelListResp = new Gson().toJson(homePageBannerResp.channellist);
                            if (lastChannelJson == null) {
                                changed = true;
                            } else if (lastChannelJson.equals(channelListResp)) {
                                changed = false;
                            }

                            lastChannelJson = new String(channelListResp);

                            if (changed)
                                initChannelReccomList(homePageBannerResp.channellist);
                        }

                        //nav list
                        if(homePageBannerResp.navlist!=null&&homePageBannerResp.navlist.length > 0) {
                            // Handled after the recommendations, so a navlist from the server
                            // replaces the defaults that initChannelReccomList just set, and the
                            // adapter is notified.
                            updateFlatNav(homePageBannerResp.navlist);
                        }

                    } else {
                        // note: show net error view
                        netErrorView.setVisibility(View.VISIBLE);
                        imageLoader.displayImage("", netErrorView, displayOptions);
                    }
                }
                break;

            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.handleMessage(msg);
    }

    /**
     * Clears the recommendation views and adds the new ones on the next layout pass of
     * recommendLayout, then resets flatNavList to its defaults. The listener removes itself first,
     * so the views are added only once.
     */
    private void initChannelReccomList(final ChannelReccomElem[] resp) {
        LogUtil.log("=BBB=", "initChannelReccomList in");

        LogUtil.log("=EEE=", "initChannelReccomList Reccom Layout begin ..............");
        // Captured for the listener, which copies the first recommendSum elements of resp.
        final int recommendSum = resp.length;

        recommendLayout.removeAllViews();
        recommendLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        recommendLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        List<ChannelReccomElem> result = new ArrayList<ChannelReccomElem>();
                        for (int i = 0; i < recommendSum; i++) {
                            result.add(resp[i]);
                        }
                        computeRecommendPadding(result);
                        addRecommendViews(result);
                    }
                });
        initFlatNavData();
    }

    /**
     * Rebuilds flatNavList from two parallel arrays of seven names and seven type codes, paired by
     * index. Both arrays and the loop bound must stay the same length. The adapter is not notified
     * here.
     */
    private void initFlatNavData() {
        String[] flatNavs = {"电影", "综艺", "听音乐", "小说", "逗你玩", "游戏", "电视剧"};
        String[] flatNavTypes = {"2", "25", "3", "4", "5", "13", "10"};
        flatNavList.clear();
        GsonResponseObject.FlatNavElem[] listElems = new GsonResponseObject.FlatNavElem[7];
        for (int i = 0; i < 7; i++) {
            listElems[i] = new GsonResponseObject.FlatNavElem();
            listElems[i].name = flatNavs[i];
            listElems[i].type = flatNavTypes[i];
            flatNavList.add(listElems[i]);
        }
    }

    /**
     * Replaces the strip's items with the server list and redraws the strip.
     */
    private void updateFlatNav(GsonResponseObject.FlatNavElem[] result) {
        flatNavList.clear();
        Collections.addAll(flatNavList, result);
        flatNavAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.log("=BBB=", "onHiddenChanged hidden = " + hidden);
        if (!hidden) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    scrollView.scrollTo(0, 3);
                }
            }, 20);

            // No banners yet means no successful response so far, so the home page is requested
            // again.
            if(bannerList.size() == 0) {
                requestHomePage();
            }

            if (bannerPager != null) {
                bannerPager.startAutoScroll();
            }
            updateRecordBar(BaseActivity.isMainBackfront);

            if (pageViewState != STATE_VISIBLE)
                StatisticsUtils.onPageStart(getContext(), "index_pageview");
            pageViewState = STATE_VISIBLE;
        } else {
            savedScrollOffset = scrollOffset;
            if (bannerPager != null) {
                bannerPager.stopAutoScroll();
            }

            reportExposedChannels();

            EventBus.getDefault().post(MaskEvent.RECORD_HIDE);

            if (pageViewState != STATE_HIDDEN)
                StatisticsUtils.onPageEnd(getContext(), "index_pageview");
            pageViewState = STATE_HIDDEN;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("=BBB=", "NewHomePageFragment onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // reopen the pending page once the started activity returned successfully
        if (((0xffff & requestCode) == 59953 || requestCode == 59954) && resultCode == Activity.RESULT_OK) {
            if (!StringUtils.isEmpty(pendingUrl)) {
                Intent intent = new Intent(getActivity(), CommHtmlActivity.class);
                intent.putExtra("key_url", pendingUrl);
                intent.putExtra("key_url_shareimg", pendingShareImage);
                intent.putExtra("key__share_title_second", pendingShareTitle);
                intent.putExtra("key_title", pendingTitle);
                intent.putExtra("key_share", pendingShareType);
                intent.putExtra("key_hide_share", pendingHideShare);
                intent.putExtra("key_need_login", true);

                startActivity(intent);
                pendingUrl = "";
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScrolled(int scrollY) {
        int moduleBottom = modulesRootLayout.getBottom();
        int moduleTop = modulesRootLayout.getTop();

        // Shown once the scroll passes the module block's top. Hidden again only while more than
        // 82 dp of the block remains below the scroll position and modules exist; between those
        // two cases the visibility stays as it was.
        if (scrollY > moduleTop) {
            channelFlatLayout.setVisibility(View.VISIBLE);
        } else if(moduleBottom - scrollY > DensityUtils.dip2px(getActivity(), 82) && !noModules) {
            channelFlatLayout.setVisibility(View.GONE);
        }

        // collect the recommend channels scrolled past the top
        int rowCount = rootLayout.getChildCount();
        int recTop;
        // Scans the direct children of rootLayout in order and stops at the first
        // ChannelRecommendView whose top is at or below scrollY.
        for (int i = 0; i < rowCount; i ++) {
            View v = rootLayout.getChildAt(i);
            if (v instanceof ChannelRecommendView) {
                recTop = v.getTop();

                if (recTop < scrollY) {
                    exposedChannelIds.add(((ChannelRecommendView)v).getChannelId());
                } else {
                    break;
                }
            }
        }

        int toolBarHeight = DensityUtils.dip2px(getActivity(), 82);
        int channelBarHeight = moduleBottom - moduleTop;
        int channelBarScrollY = scrollY - moduleTop;
        // Outside the module block, or within its last 82 dp, the strip is fully opaque; inside
        // the block, alpha grows with the scroll. Example: top 400, bottom 800 and a 164 px
        // toolbar at scrollY 518 give 118 / (400 - 164) = 0.5.
        if (scrollY < moduleTop || scrollY > moduleBottom - toolBarHeight) {
            channelFlatList.setAlpha(1);
        } else {
            float channelBarAlpha = (float) channelBarScrollY / (channelBarHeight - toolBarHeight);
            channelFlatList.setAlpha(channelBarAlpha);
        }

        if (scrollY == 0 && recordTipsLayout.getVisibility() == View.VISIBLE) {
            recordArrow.setVisibility(View.VISIBLE);
        } else {
            recordArrow.setVisibility(View.GONE);
        }

        // Kept so that hiding or stopping can copy it to savedScrollOffset.
        scrollOffset = scrollY;
    }

    @Override
    public void onStop() {
        // Reports exposure and saves the offset. The collected set is cleared on the next
        // onResume.
        reportExposedChannels();
        savedScrollOffset = scrollOffset;
        super.onStop();
    }

    /**
     * First adds the views above the current scroll position, then sends every collected id as one
     * comma-separated value; for example, ids a and b give "a,b" in set order. Nothing is sent
     * when the set is empty, and the set is not cleared here.
     */
    private void reportExposedChannels() {
        collectVisibleChannels();
        StringBuffer sb = new StringBuffer();
        for (String channelId : exposedChannelIds) {
            sb.append(channelId);
            sb.append(",");
        }

        if (sb.length() > 0) {
            // Drops the trailing comma.
            sb.deleteCharAt(sb.length() - 1);

            StatisticsUtils.onEvent(getActivity(), "index_slidestop", sb.toString());
        }
    }

    /**
     * Same scan as in onScrolled, using the scroll view's current offset. It returns early when
     * the scroll view has not been found yet.
     */
    private void collectVisibleChannels() {
        if (scrollView == null)
            return;

        int scrollY = scrollView.getScrollY();

        int rowCount = rootLayout.getChildCount();
        int recTop;
        for (int i = 0; i < rowCount; i ++) {
            View v = rootLayout.getChildAt(i);
            if (v instanceof ChannelRecommendView) {
                recTop = v.getTop();

                if (recTop < scrollY) {
                    exposedChannelIds.add(((ChannelRecommendView)v).getChannelId());
                } else {
                    return;
                }
            }
        }
    }
}
