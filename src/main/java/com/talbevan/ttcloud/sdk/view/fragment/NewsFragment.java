package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Config;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.entity.mapper.NewsListEntityDataMapper;
import ai.talbevan.data.entity.response.ArticleInfoResponse;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.TsdSPUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.WindowInsetsCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.api.NewsView;
import com.talbevan.ttcloud.api.TtCloudManager;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.banner.Banner;
import com.talbevan.ttcloud.sdk.banner.listener.OnBannerListener;
import com.talbevan.ttcloud.sdk.data.NewsBanner;
import com.talbevan.ttcloud.sdk.data.entity.LocationMapper;
import com.talbevan.ttcloud.sdk.data.entity.event.AttentionRefreshEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.TabSelectEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.NewsPresenter;
import com.talbevan.ttcloud.sdk.push.ChannelPushData;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.BannerGlideImageloader;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DensityUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.SPManager;
import com.talbevan.ttcloud.sdk.util.ScreenUtils;
import com.talbevan.ttcloud.sdk.util.StatusBarUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.activity.ActivityAreaDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.AlbumActivity;
import com.talbevan.ttcloud.sdk.view.activity.LKVideoActivity;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.activity.MapActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushH5Activity;
import com.talbevan.ttcloud.sdk.view.activity.TopicListActivity;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.widget.NewLoadingView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tabbed news screen with a collapsing banner header. Each tab is one Config column, and tab index
 * i always matches mConfigs, mTitles and mFragments at index i.
 */
public class NewsFragment extends BaseFragment<NewsPresenter> implements NewLoadingView.OnRetryListener, NewsView {
    public static final String ARG_PARAM1 = "arg_param1";
    public static final String ARG_PARAM2 = "arg_param2";
    @BindView(R.id.loading_view)
    public NewLoadingView mLoadingView;
    private String fileName;
    private BaseActivity mActivity;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    public View rootView;

    public SlidingTabLayout mTabLayout;
    public ViewPager mViewPager;
    private MyPagerAdapter mAdapter;

    /**
     * Stays 1 only when the fragment has no arguments. onCreate resets it to 0 whenever arguments
     * exist without TAB_KEY.
     */
    public int mTabCurrentPosition = 1;
    private float mTextSelectSize = 0;
    private float mTextUnselectSize = 0;
    private boolean mFlag;
    private List<Config> mConfigs = new ArrayList<>();
    private Config mCurrentConfig;
    private int channel_id;

    public boolean isHideTabLayout = false;
    public int maxCount = -1;

    @Override
    public void hideTabLayout() {
        // This can be called before the view exists. The flag is then applied in initView once the
        // tab layout is available.
        if (mTabLayout == null) {
            isHideTabLayout = true;
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTabLayoutMaxItemCount(int count) {
        maxCount = count;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.bbn_fragment_news_lk;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme is set before super inflates the layout, so the inflated views pick it up.
        // This relies on onAttach having already set mActivity.
        setMyTheme();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Default styling: unselected titles at 15 and the selected title at 17. A size of 0 would
        // turn off the selected/unselected resizing.
        setTabBackground(getResources().getColor(R.color.tsd_color_ffffff));
        setTabIndicatorHeight(0);
        setTabTextSize(15, 17);
        setTabTextColors(getResources().getColor(R.color.col_262626), getResources().getColor(R.color.col_41C364));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are only created when newInstance gets a non-empty fileName. So this path
            // sets the default tab to 0, not 1.
            mTabCurrentPosition = getArguments().getInt(NewsActivity.TAB_KEY, 0);
            channel_id = getArguments().getInt(NewsActivity.CHANNEL_ID, 0);
        }
    }

    @Override
    protected NewsPresenter createPresenter() {
        return new NewsPresenter(this);
    }

    @Override
    protected void loadData() {

    }

    public static NewsFragment newInstance() {
        return newInstance(null);
    }

    public static NewsFragment newInstance(String fileName) {
        return newInstance(fileName, false);
    }

    public static NewsFragment newInstance(String fileName, boolean mFlag) {
        NewsFragment fragment = new NewsFragment();
        // With a null or empty fileName no Bundle is attached, so mFlag is also dropped.
        if (!TextUtils.isEmpty(fileName)) {
            Bundle args = new Bundle();
            args.putString(ARG_PARAM1, fileName);
            args.putBoolean(ARG_PARAM2, mFlag);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();

        if (getArguments() != null) {
            fileName = getArguments().getString(ARG_PARAM1);
            mFlag = getArguments().getBoolean(ARG_PARAM2, false);
        }
        // Config and banner load separately. renderTabLayout and initBanner use isTabInit and
        // bannerStatus so the toolbar ends up hidden whichever finishes first.
        mPresenter.loadConfig();
        mPresenter.loadBanner();
    }

    public void setMyTheme() {
        // Theme value 0 selects the default style, and any other value selects night.
        int theme = TtCloudManager.getCurrentTheme() == 0 ? R.style.tsd_theme_default : R.style.tsd_theme_night;
        mActivity.setTheme(theme);
    }

    @Override
    public void showRetry() {
        // The error state is shown only when no tabs have been rendered yet. A failed reload after
        // tabs exist leaves the current tabs visible.
        if (mTabLayout.getTabCount() == 0) {
            mLoadingView.notifyDataChanged(NewLoadingView.State.error);
        }
    }

    @Override
    public void loadBannerSuccess(List<NewsBanner> banners) {
        initBanner(banners);
    }

    @Override
    public void loadBannerFailed() {
        initBanner(null);
    }

    @Override
    public void onRetry() {
        mLoadingView.notifyDataChanged(NewLoadingView.State.ing);
        mPresenter.loadConfig();
    }

    @Override
    public void initView(View view) {
        setMyTheme();
        mLoadingView = (NewLoadingView) view.findViewById(R.id.loading_view);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mCurrentPosition = position;
                // Safe to index mConfigs with the tab position because renderTabLayout builds tabs
                // in mConfigs order.
                mCurrentConfig = mConfigs.get(position);
                setRefreshEnable(mCurrentPosition);
                ToastUtil.hideNewsSuccessTipToast();
                // The tab-select event is posted only when SPManager reports a refresh is needed.
                if (SPManager.isNeedRefresh()) {
                    EventBus.getDefault().post(new TabSelectEvent(position));
                }
                // Any playing video is released on a tab switch, so it does not keep playing from
                // a page that is no longer visible.
                JZVideoPlayer.releaseAllVideos();
                SPManager.saveColumnRefreshFlag();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        View.OnClickListener onClickListener = v -> {
            getActivity().finish();
        };
        whiteBackIcon.setOnClickListener(onClickListener);
        blackBackIcon.setOnClickListener(onClickListener);
        tabBackIcon.setOnClickListener(onClickListener);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
        // The banner height keeps a 375:200 ratio to the screen width. For example, a 1080 px wide
        // screen gives 1080 * 200 / 375 = 576 px.
        lp.height = (int) (ScreenUtils.getScreenWidth(App.getInstance()) * 200 * 1.0f / 375);
        bannerLayout.setLayoutParams(lp);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Up to 20 pages on each side of the current one are kept alive, so switching columns does
        // not recreate their fragments.
        mViewPager.setOffscreenPageLimit(20);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                mCurrentConfig = mConfigs.get(position);
                setRefreshEnable(mCurrentPosition);
                ToastUtil.hideNewsSuccessTipToast();

                // All titles are reset to the unselected size and weight, then only the selected
                // one is enlarged and bolded.
                if (mTextSelectSize != 0 && mTextUnselectSize != 0) {
                    int tabCount = mTabLayout.getTabCount();
                    for (int i = 0; i < tabCount; i++) {
                        mTabLayout.getTitleView(i).setTextSize(mTextUnselectSize);
                        mTabLayout.getTitleView(i).getPaint().setFakeBoldText(false);
                    }
                    if (mTextSelectSize != 0) {
                        mTabLayout.getTitleView(position).setTextSize(mTextSelectSize);
                        mTabLayout.getTitleView(position).getPaint().setFakeBoldText(true);
                    }
                }
                final Config config = mConfigs.get(position);
                if (mActivity != null && mActivity instanceof MainActivity) {
                    MainActivity ac = (MainActivity) mActivity;
                    // Tab analytics are only reported when hosted by MainActivity.
                    MobclickManager.tabClick(mActivity, String.valueOf(config.id), config.title);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mLoadingView.setOnRetryListener(this);
        if (isHideTabLayout) {
            mTabLayout.setVisibility(View.GONE);
        }

    }

    public Config getCurrentConfig() {
        return mCurrentConfig;
    }

    private void setRefreshEnable(int mCurrentPosition) {
        boolean refreshEnable = true;
        // Pull-to-refresh on the first tab requires a logged-in user. All other tabs always allow
        // it.
        if (mCurrentPosition == 0) {
            if (!LoginUtil.checkLogin()) {
                refreshEnable = false;
            }
        }
        mRefreshLayout.setEnableRefresh(refreshEnable);
    }

    boolean haveScrollTotal = false;
    /**
     * -1 means the banner result has not arrived yet.
     */
    int bannerStatus = -1;//0 存在 1 不存在

    private void initBannerRelatedView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
        // The toolbar is pushed down by the status bar height because content is drawn under the
        // status bar.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(mActivity);
        toolbarLayout.setLayoutParams(layoutParams);
        //给setFitsSystemWindows的View：支持5.0以上沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            ViewCompat.setOnApplyWindowInsetsListener(needOffsetView, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // The insets are consumed here, so views under needOffsetView are not padded a
                    // second time.
                    return insets.consumeSystemWindowInsets();
                }
            });
        }

        whiteBackIcon.setVisibility(View.VISIBLE);

        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // Fraction of the header collapsed. For example, offset -150 with range 300 gives 0.5,
            // and it is clamped to 1 before use.
            float alpha = (verticalOffset * -1.0f / totalScrollRange);
            bannerCoverView.setAlpha(Math.min(alpha, 1));
            blackBackIcon.setAlpha(Math.min(alpha, 1));
            whiteBackIcon.setAlpha(1 - Math.min(alpha, 1));
            NewsActivity activity = getActivity() instanceof NewsActivity ? (NewsActivity) getActivity() : null;
            if (activity == null) {
                return;
            }
            // Status bar text turns dark only when the header is fully collapsed. haveScrollTotal
            // makes it switch back to white once on the first offset after leaving that state,
            // instead of on every scroll event.
            if (-verticalOffset == totalScrollRange) {
                haveScrollTotal = true;
                activity.setStatusBarTextWhite(false);
            } else {
                if (haveScrollTotal) {
                    haveScrollTotal = false;
                    activity.setStatusBarTextWhite(true);
                }
            }
        });
    }

    public void initBanner(List<NewsBanner> banners) {
        // A null or empty list is treated the same as a failed load.
        if (banners != null && banners.size() > 0) {
            bannerStatus = 0;
            NewsActivity activity = getActivity() instanceof NewsActivity ? (NewsActivity) getActivity() : null;
            if (activity == null) {
                return;
            }
            activity.setStatusBarTextWhite(true);
            List<String> images = new ArrayList<>();
            // Banners without an icon are removed from the list itself, not just skipped. This
            // keeps banners.get(position) in the click handler aligned with the images shown.
            for (Iterator<NewsBanner> iterator = banners.iterator(); iterator.hasNext(); ) {
                NewsBanner banner = iterator.next();
                if (!TextUtils.isEmpty(banner.icon)) {
                    images.add(GlideUtils.urlImg(banner.icon + GlideUtils.getCompress(1000)));
                } else {
                    iterator.remove();
                }
            }

            initBannerRelatedView();
            banner.setImages(images);
            banner.setImageLoader(new BannerGlideImageloader());
            banner.setBannerStyle(1);
            banner.setIndicatorGravity(6);
            banner.start();
            //set Click
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    // The position indexes the filtered banners list, which matches images one to
                    // one.
                    final NewsBanner bagelBanner = banners.get(position);
                    if (TextUtils.isEmpty(bagelBanner.link)) {
                        return;
                    }
                    Intent intent = new Intent();
                    // The banner type picks the destination. Unknown types fall back to loading
                    // the article by link.
                    switch (bagelBanner.type) {
                        case 3:
                        case 10:
                            //  音频统一跳到RN
                            RnLauncher.getInstance().startAudioDetail(mActivity, bagelBanner.link);
                            break;
                        case 4:
                        case 10003:
                            //  h5
                            intent.setClass(mActivity, PushH5Activity.class);
                            intent.putExtra("extra_url", bagelBanner.link);
                            intent.putExtra("extra_share", "1");
                            startActivity(intent);
                            break;
                        case 102:
                            //  专辑
                            if (bagelBanner.specialMap) {
                                OpenActManager.get().gotoAlbumMap(mActivity, bagelBanner.link, null);
                            } else {
                                AlbumActivity.startAlbumActivity(getActivity(), bagelBanner.link);
                            }
                            break;
                        case 10001:
                            //  微博
                            intent.setClass(mActivity, WeiboActivity.class);
                            intent.putExtra("extra_source_id", bagelBanner.link);
                            startActivity(intent);
                            break;
                        case 10002:
                            //  话题
                            Article.Topic topic = new Article.Topic();
                            topic.id = bagelBanner.link;
                            topic.name = bagelBanner.name;
                            intent.setClass(mActivity, TopicListActivity.class);
                            intent.putExtra("extra_data", topic);
                            startActivity(intent);
                            break;
                        case 10004:
                            //  活动
                            ActivityAreaDetailActivity.startActivityAreaDetail(mActivity, bagelBanner.link);
                            break;
                        // For the default case, link is used as the article mid.
                        default:
                            //  详情页
                            getArticleInfo(bagelBanner.link);
                            break;
                    }
                }
            });

        } else {
            bannerStatus = 1;
            bannerLayout.removeAllViews();
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) bannerLayout.getLayoutParams();
            // The banner area is shrunk to 1 px instead of being removed from the layout.
            lp.height = 1;
            bannerLayout.setBackgroundColor(Color.WHITE);
            bannerLayout.setLayoutParams(lp);
            // If tabs are not rendered yet, renderTabLayout hides the toolbar later through
            // bannerStatus == 1.
            if (isTabInit) {
                toolbarLayout.setVisibility(View.GONE);
            }
            tabBackIcon.setVisibility(View.VISIBLE);
        }
    }

    public void getArticleInfo(String mid) {
        // An empty mid returns before the progress dialog is shown, so there is nothing to
        // dismiss.
        if (TextUtils.isEmpty(mid)) {
            return;
        }

        showProgressDialog();
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("mid", mid);
        params.put("is_html", "1");
        ApiConnection.getArticleInfo(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    ArticleInfoResponse articleInfoResponse = GsonUtil.GsonToBean(response.body(), ArticleInfoResponse.class);
                    // A non-zero code dismisses the dialog without navigating or showing a
                    // message. Parse errors or missing data fall into the catch and show a toast.
                    if (articleInfoResponse.code == 0) {
                        NewsListEntity.Items info = articleInfoResponse.data.item;
                        Article article = NewsListEntityDataMapper.newInstance().transform(info);
                        Intent intent = new Intent();
                        // Content types 2, 8 and 9 open the video player.
                        if (article.content_type == 2
                                || article.content_type == 8
                                || article.content_type == 9) {
                            //  视频 || 直播
                            intent.setClass(ContextHolder.getContext(), LKVideoActivity.class);
                            intent.putExtra("extra_data", article);
                            startActivity(intent);
                        } else if (article.content_type == 101) {
                            //  足迹
                            intent.setClass(mActivity, MapActivity.class);
                            intent.putExtra("extra_location", LocationMapper.transform(article));
                            intent.putExtra("extra_footprint_details", article.iid);
                            // -1 is passed as the index for a single footprint opened from a
                            // banner.
                            intent.putExtra("extra_index", -1);
                            startActivity(intent);
                        } else {
                            //  普通详情
                            intent.setClass(ContextHolder.getContext(), NewsDetailActivity.class);
                            intent.putExtra("extra_data", article);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(App.getInstance(), "获取数据失败", Toast.LENGTH_SHORT);
                }
                // The dialog is dismissed after both the success path and the exception path.
                dissProgressDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dissProgressDialog();
                ToastUtil.show(App.getInstance(), "获取数据失败", Toast.LENGTH_SHORT);
            }
        });
    }

    boolean isTabInit;

    @Override
    public void renderTabLayout(List<Config> configs) {
        // mConfigs is replaced, while titles and fragments are appended in the same loop order.
        mConfigs.clear();
        mConfigs.addAll(configs);
        for (int i = 0; i < configs.size(); i++) {

            Config column = configs.get(i);
            final String title = column.title;
            mTitles.add(String.valueOf(title));

            if (!TextUtils.isEmpty(column.link_url)) {
                mFragments.add(WebViewFragment.newInstance(column.link_url, i));
            } else {
                mFragments.add(NewNewsListFragment.newInstance(i, column));
            }

            // If several columns match the push channel id or channel_id, the last match in list
            // order becomes the start tab. A channel_id of 0 or less never matches.
            if (ChannelPushData.mChannelId != null) {
                if (ChannelPushData.mChannelId.equals(String.valueOf(column.id))) {
                    mTabCurrentPosition = i;
                }
            }

            if (channel_id > 0 && channel_id == column.id) {
                mTabCurrentPosition = i;
            }
        }

        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Tab strip and pager are both set to the start tab so the title highlight and the shown
        // page agree.
        mTabLayout.setCurrentTab(mTabCurrentPosition);
        mViewPager.setCurrentItem(mTabCurrentPosition);
        // Titles are reset first because the tab layout may not start with these sizes. Then only
        // the start tab is enlarged and bolded.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mTabLayout.getTitleView(i).setTextSize(mTextUnselectSize);
            mTabLayout.getTitleView(i).getPaint().setFakeBoldText(false);
        }
        if (mTextSelectSize != 0) {
            mTabLayout.getTitleView(mTabCurrentPosition).setTextSize(mTextSelectSize);
            mTabLayout.getTitleView(mTabCurrentPosition).getPaint().setFakeBoldText(true);
        }
        // Set before loading ends, so a banner failure that arrives later can hide the toolbar
        // directly.
        isTabInit = true;
        mLoadingView.notifyDataChanged(NewLoadingView.State.done);
        if (bannerStatus == 1) {
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    public int getPushPosition(String column) {
        for (int i = 0; i < mConfigs.size(); i++) {
            Config config = mConfigs.get(i);
            if (column != null && column.equals(String.valueOf(config.id))) {
                return i;
            }
        }
        // Returns 1 when column is null or no config id matches.
        return 1;
    }

    /**
     * The unread dot always sits on tab 0. Its 8 dp size is converted to px by density, for
     * example 8 * 3.0 = 24 px.
     */
    private void showDot() {
        mTabLayout.showDot(0);
        MsgView msgView = mTabLayout.getMsgView(0);
        msgView.setStrokeWidth(1);
        msgView.setStrokeColor(UIUtils.getColor(R.color.tsd_color_ffffff));
        mTabLayout.setMsgMargin(0, -3, 0);
        UnreadMsgUtils.setSize(msgView, (int) (8 * msgView.getResources().getDisplayMetrics().density));
    }

    private int mCurrentPosition;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private List<String> mTitles = new ArrayList<>();

    private class MyPagerAdapter extends FragmentPagerAdapter {
        private MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    public void addCustomView(View customView) {

    }

    @Override
    public void setTabLayoutHeight(int height) {
        // height is in dp. For example, 40 dp at density 2.0 gives 80 px.
        int heightDp2Px = DensityUtil.dip2px(ContextHolder.getContext(), height);
        //设置tablayout的height
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, heightDp2Px);
        mTabLayout.setLayoutParams(params);
    }

    @Override
    public void setTabTextAppearance(int mTextAppearance) {

    }


    private boolean isFromNews;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws. mActivity is cleared in onDetach,
        // so callbacks check it for null.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void setTabTextSize(float mTextUnselectSize, float mTextSelectSize) {
        this.mTextSelectSize = mTextSelectSize;
        this.mTextUnselectSize = mTextUnselectSize;
    }

    @Override
    public void setTabIndicatorHeight(int height) {
        int heightDp2Px = DensityUtil.dip2px(ContextHolder.getContext(), height);
        mTabLayout.setIndicatorHeight(heightDp2Px);
    }

    @Override
    public void setTabBackground(int background) {
        mTabLayout.setBackgroundColor(background);
    }

    @Override
    public void setTabTextColors(int textSelectColor, int mIndicatorColor) {
        mTabLayout.setTextSelectColor(textSelectColor);
        mTabLayout.setTextUnselectColor(getResources().getColor(R.color.col_8A8A8A));
        mTabLayout.setIndicatorColor(mIndicatorColor);
        mTabLayout.setIndicatorMargin(2, 0, 0, 0);
        mTabLayout.setIndicatorGravity(Gravity.BOTTOM);
        //设置下划线高度
        mTabLayout.setIndicatorHeight(2.5f);
        mTabLayout.setIndicatorWidth(32f);
        mTabLayout.setIndicatorCornerRadius(2f);
    }

    @Override
    public void setTabTextSelectColor(int color) {
        mTabLayout.setTextSelectColor(color);
    }

    @Override
    public void setTabIndicatorColor(int indicatorColor) {

    }

    @Override
    public void setTextTipSuccess(String prefixText, String suffixText) {
        TsdSPUtils.put(ContextHolder.getContext(), "pref_tip_part1", prefixText);
        TsdSPUtils.put(ContextHolder.getContext(), "pref_tip_part2", suffixText);
    }

    @Override
    public void setTabSpace(int space) {

    }

    @Override
    public void setTabLayout_MODE_FIXED() {

    }

    @Override
    public void setTextTipFail(String loadFailText) {

    }

    @Override
    public void setTextTipEmpty(String loadEmptyText) {

    }

    @Override
    public void setTipBackground(int limitBgColor) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop. Non-sticky events posted while
        // stopped are missed.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cleared state is posted sticky, so later subscribers also see no dot. This fragment
        // is already registered in onStart, so it receives it too and hides the dot on tab 0.
        AttentionRefreshEvent event = new AttentionRefreshEvent();
        event.showDot = false;
        EventBus.getDefault().postSticky(event);
        MainActivity.setIsShowAttenDot(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attentionRefreshEvent(AttentionRefreshEvent event) {
        // The dot shown and hidden here is always the one on tab 0.
        if (event.showDot) {
            showDot();
        } else {
            mTabLayout.hideMsg(0);
        }
    }

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tab_background_icon)
    ImageView tabBackIcon;

    @BindView(R.id.toolbar_layout)
    FrameLayout toolbarLayout;

    @BindView(R.id.white_back_icon)
    ImageView whiteBackIcon;

    @BindView(R.id.black_back_icon)
    ImageView blackBackIcon;

    @BindView(R.id.fl_need_offset)
    FrameLayout needOffsetView;

    @BindView(R.id.bannerCoverView)
    View bannerCoverView;

    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.banner_layout)
    FrameLayout bannerLayout;
}
