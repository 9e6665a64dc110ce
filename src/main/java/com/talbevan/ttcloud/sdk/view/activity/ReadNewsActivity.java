/*
 * Shows one news item (a web article, video or audio) with its comment list, like, collect and
 * share actions, and a toolbar that callers can customize. onCreate reads the intent extras,
 * builds the views, then creates NewsDetailPresenter with this activity as its view: from the
 * serialized Article when present, otherwise from the page URL. The view methods implemented here
 * (renderWebView, showVideoLayout, showAudioLayout, showContent, showData, loadCommentListSuccess
 * and others) update the screen, and user actions are passed back to the presenter. Comment paging
 * state lives in mPageNum1. Several customization setters store their value in a field when the
 * views do not exist yet, and initView applies it.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.source.local.TalbeVanLocalDataSource;
import ai.talbevan.data.source.remote.TalbeVanRemoteDataSource;
import ai.talbevan.data.util.TimeUtil;
import ai.talbevan.data.util.TsdSPUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

import com.talbevan.ttcloud.api.ReadNewsActivityListener;
import com.talbevan.ttcloud.api.ReadNewsView;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.colorUi.util.ColorUiUtil;
import com.talbevan.ttcloud.sdk.presenter.NewsDetailPresenter;
import com.talbevan.ttcloud.sdk.swipeBack.SwipeBackActivity;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.KeyBoardUtil;
import com.talbevan.ttcloud.sdk.util.OnMultipleClickListener;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.TsdNewsDetailView;
import com.talbevan.ttcloud.sdk.view.adapter.ContentListAdapter;
import com.talbevan.ttcloud.sdk.view.fragment.PlayAudioFragment;
import com.talbevan.ttcloud.sdk.view.fragment.VideoFragment;
import com.talbevan.ttcloud.sdk.view.widget.EditDialog;
import com.talbevan.ttcloud.sdk.view.widget.GoodView;
import com.talbevan.ttcloud.sdk.view.widget.InputDailog;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;

import java.util.List;

/**
 * Implements the click, editor-action, publish-dialog and load-more listener interfaces itself, so
 * those widgets and the comment adapter report back to this instance.
 */
public class ReadNewsActivity extends SwipeBackActivity implements TextView.OnEditorActionListener, ReadNewsView, TsdNewsDetailView, View.OnClickListener, InputDailog.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private AgentWeb mAgentWeb;
    public NewsDetailPresenter mNewsDetailPresenter;
    private RecyclerView mRecyclerView;
    private ContentListAdapter mAdapter;
    private ImageView iv_up, iv_collect, iv_source_icon, iv_share;
    private LinearLayout ll_num, ll_par, ll_down, fl_up, bottom_bar, ll_comment, ll_action_bar, ll_video_intro;
    private WeakHandler mWeakHandler;
    private GoodView mGoodView;
    private TextView tv_title, tv_up_num, header_item_source, tv_view_count, header_tv_summary, tv_video_title, tv_pub_time, tv_comment_num;
    private ImageButton ib_right;

    /**
     * Glide options: center crop, one drawable as both placeholder and error image, automatic disk
     * caching, memory cache kept on, high request priority.
     */
    protected RequestOptions op = new RequestOptions()
        .centerCrop()
        .placeholder(R.drawable.tsd_all_place)
        .error(R.drawable.tsd_all_place)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .skipMemoryCache(false)
        .priority(Priority.HIGH);
    private String mViewUrl; //h5网页url
    private Article mItems; //文章实体类
    private EditDialog mEditDialog;
    private String toast_complete;
    private Context mContext;
    private KProgressHUD mHud;
    private NestedScrollView nestedScrollView;
    /**
     * Next comment page to request. It starts at 0 and is incremented on every successful list
     * load, so after the first load returns, the first load-more asks for page 1.
     */
    private int mPageNum1 = 0;
    /**
     * Set by hideComment and hideLikeView when they are called before initView has found the
     * views; initView reads them and hides the views then.
     */
    private boolean isHideComment = false, isHideLike = false;
    /**
     * FIRST_LOAD and LOAD_MORE are loadType values for comment list requests, and the CLICK_
     * values tell the presenter where a write-comment action came from. LOAD_MORE and
     * CLICK_REPLAY_LIST_ITEM both equal 2 but are used in separate calls.
     */
    public static final int CLICK_COMMENT_LIST_BOTTOM = 1, CLICK_REPLAY_LIST_ITEM = 2, CLICK_REPLAY_DETAIL_BOTTOM = 3, FIRST_LOAD = 0, LOAD_MORE = 2;
    /**
     * Values saved by setters that run before the views exist; 0 means no value was set, so
     * initView leaves the layout default in place.
     */
    private int mShareImageRes, mToolBarTitleColor, mLikeImageUndoneResId;
    private View notDataView;
    private ReadNewsActivityListener mReadNewsActivityListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, on the UI thread, because both the JavaScript bridge and the web client
        // post work through it.
        this.mWeakHandler = new WeakHandler();
        this.mHud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setDetailsLabel("加载中...");
        // The theme has to be set before setContentView so that the inflated layout uses its
        // attributes.
        initTheme();
        setContentView(R.layout.tsd_activity_read_news);
        if (mReadNewsActivityListener != null) {
            mReadNewsActivityListener.onCreate(this);
        }
        // The intent extras are read before the views are built and before the presenter exists,
        // because the presenter is built from mItems or mViewUrl.
        initVariables();
        initView();
        if (mItems != null) {
            // An Article extra takes precedence. Without one, the presenter gets the URL extra,
            // which is null when the intent carried neither extra.
            mNewsDetailPresenter = new NewsDetailPresenter(mItems, TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()), this);
        } else {
            mNewsDetailPresenter = new NewsDetailPresenter(mViewUrl, TalbeVanRepository.getInstance(TalbeVanRemoteDataSource.getInstance(), TalbeVanLocalDataSource.getInstance()), this);
        }
        mNewsDetailPresenter.onCreate();
    }

    /**
     * Exposed to page script as "talbevan" in renderWebView.
     */
    public class AndroidInterface {
        /**
         * WebView runs JavaScript interface methods on a background thread, so the JSON is posted
         * to the UI-thread handler before it reaches the presenter.
         */
        @JavascriptInterface
        public void getArticleInfo(final String json) {
            mWeakHandler.post(new Runnable() {
                @Override
                public void run() {
                    mNewsDetailPresenter.getArticleInfo(json);
                }
            });
        }
    }

    /**
     * Sizes the WebView to its full content height so that the outer NestedScrollView scrolls it,
     * and sends every link the page tries to open to another activity.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            // A title already set by showData is kept; the page's own title is used only when the
            // toolbar title is still empty.
            if (TextUtils.isEmpty(tv_title.getText())) {
                tv_title.setText(view.getTitle());
            }
            // measure(0, 0) uses UNSPECIFIED specs, so the measured height is the content's
            // natural height. It is fixed as an exact layout height now and again after 1 and 2
            // seconds, so content that grows after the page reports finished is picked up.
            view.measure(0, 0);
            int measuredHeightp1 = view.getMeasuredHeight();
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeightp1));
            mWeakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.measure(0, 0);
                    int measuredHeightp1 = view.getMeasuredHeight();
                    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeightp1));
                }
            }, 2000);
            mWeakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.measure(0, 0);
                    int measuredHeightp1 = view.getMeasuredHeight();
                    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeightp1));
                }
            }, 1000);
            // renderWebView makes the comment area INVISIBLE; it appears only once the page has
            // loaded.
            ll_comment.setVisibility(View.VISIBLE);
        }

        /**
         * The default request-based variant forwards to the String variant below, so both kinds of
         * navigation end up there.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links containing "view/v2" reopen this activity with the link as the URL extra and
            // finish the current one. All other links open in WebViewActivity. Returning true
            // means the WebView itself never navigates.
            if (url.contains("view/v2")) {
                Intent intent = new Intent();
                intent.setClass(mContext, ReadNewsActivity.class);
                intent.putExtra("extra_view_url", url);
                mContext.startActivity(intent);
                finish();
            } else {
                OpenActManager.get().goH5ActivityKill(mContext, WebViewActivity.class, url);
            }
            return true;
        }
    }

    /**
     * Video mode hides the toolbar and places the player fragment in container_video.
     */
    @Override
    public void showVideoLayout(String url, String title) {
        ll_action_bar.setVisibility(View.GONE);
        addFragment(R.id.container_video, VideoFragment.newInstance(url, title));
        ll_comment.setVisibility(View.VISIBLE);
    }

    /**
     * Audio mode keeps the toolbar visible and places the player fragment in the general
     * container.
     */
    @Override
    public void showAudioLayout(String url, String title) {
        ll_comment.setVisibility(View.VISIBLE);
        ll_action_bar.setVisibility(View.VISIBLE);
        addFragment(R.id.container, PlayAudioFragment.newInstance(url, title));
    }

    /**
     * Each call adds a new fragment without replacing anything, so calling it twice for one
     * container stacks two fragments. commit() runs the transaction asynchronously.
     */
    protected void addFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(containerViewId, fragment);
        ft.commit();
    }

    private void initTheme() {
        // A stored value of 0, or no stored value, selects the default theme; any other value
        // selects night. changeTheme instead treats only 1 as night.
        int mode = (Integer) TsdSPUtils.get(this, "pre_theme", 0);
        setTheme(mode == 0 ? R.style.tsd_theme_default : R.style.tsd_theme_night);
    }

    /**
     * Nested scrolling is turned off so that the list scrolls together with the outer
     * NestedScrollView. A tap on an item passes that Comment to the presenter.
     */
    private void initAdapter() {
        mAdapter = new ContentListAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Comment comment = (Comment) adapter.getItem(position);
                mNewsDetailPresenter.onItemClick1(comment);
            }
        });
    }

    /**
     * A new dialog is created on every call. Because this activity is its listener, a publish
     * action arrives in onPublishClick.
     */
    private void startComment() {
        mEditDialog = new EditDialog();
        mEditDialog.show(getSupportFragmentManager());
        mEditDialog.setOnClickListener(this);
    }

    /**
     * Requests the page held in mPageNum1, which loadCommentListSuccess advances.
     */
    @Override
    public void onLoadMoreRequested() {
        mNewsDetailPresenter.getCommentList1(LOAD_MORE, mPageNum1);
    }

    private void initVariables() {
        mContext = this;
        initResString();
        initParams();
    }

    /**
     * The new comment is inserted at the top of the list. The count label shows how many comments
     * are loaded in the adapter, not a server total, and it is not changed when that number is 0.
     */
    @Override
    public void postCommentSuccess(Comment comment) {
        hideLoading();
        mEditDialog.dismiss();
        mAdapter.refreshTopData(comment);
        int size = mAdapter.getData().size();
        if (size > 0) {
            tv_comment_num.setText(String.valueOf(size));
        }
    }

    /**
     * A null list counts as 0 items. After the data is applied, an empty adapter shows
     * notDataView. Otherwise a batch smaller than 6 ends paging; for example, 10 items followed by
     * 4 gives loadMoreComplete and then loadMoreEnd. The page counter grows even for an unknown
     * loadType that leaves the adapter unchanged.
     */
    @Override
    public void loadCommentListSuccess(List<Comment> commentList, int loadType, int count) {
        mPageNum1++;
        int commentListCount = commentList == null ? 0 : commentList.size();
        switch (loadType) {
            case FIRST_LOAD:
                mAdapter.refreshData(commentList);
                break;
            case LOAD_MORE:
                mAdapter.loadMoreData(commentList);
                break;
        }
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(notDataView);
        } else {
            if (commentListCount < 6) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        int size = mAdapter.getData().size();
        if (size > 0) {
            tv_comment_num.setText(String.valueOf(size));
        }
    }

    /**
     * Reads the completion toast text once, through the context from ContextHolder.
     */
    private void initResString() {
        Context context = ContextHolder.getContext();
        this.toast_complete = context.getResources().getString(R.string.tsd_toast_complete);
    }

    /**
     * Fills the video or audio intro header. The summary view is hidden when the summary is empty,
     * and the play count is shown with the "次播放" suffix appended.
     */
    @Override
    public void showContent(Article articleContent) {
        String time = TimeUtil.getNiceDateFeed(TimeUtil.getStrTime(articleContent.pub_time));
        tv_video_title.setText(String.valueOf(articleContent.title));
        tv_pub_time.setText(String.valueOf(time));
        header_item_source.setText(String.valueOf(articleContent.source_name));
        if (TextUtils.isEmpty(articleContent.summary)) {
            header_tv_summary.setVisibility(View.GONE);
        }
        header_tv_summary.setText(String.valueOf(articleContent.summary));
        tv_view_count.setText(articleContent.view_count + "次播放");
        GlideUtils.loadRound(ContextHolder.getContext(), String.valueOf(articleContent.source_icon), iv_source_icon);
    }

    @Override
    public void showErrorView() {
        if (!isFinishing()) {
            mHud.dismiss();
        }
    }

    /**
     * The displayed count is the article's up_count plus one, so 5 shows as "6". The icon switches
     * to the liked image, and GoodView animates that same image over iv_up.
     */
    @Override
    public void upArticleSucce(Article articleContent) {
        int count = articleContent.up_count;
        count += 1;
        tv_up_num.setText(String.valueOf(count));
        iv_up.setImageResource(R.drawable.tsd_read_news_down_16dp);
        mGoodView.setImage(getResources().getDrawable(R.drawable.tsd_read_news_down_16dp));
        mGoodView.show(iv_up);
    }

    /**
     * Binds all views, sets up the adapter and listeners, and applies any customization that was
     * stored before the views existed.
     */
    private void initView() {
        mGoodView = new GoodView(this);
        iv_up = (ImageView) findViewById(R.id.iv_up);
        ll_num = (LinearLayout) findViewById(R.id.ll_num);
        ll_par = (LinearLayout) findViewById(R.id.ll_par);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_up_num = (TextView) findViewById(R.id.tv_up_num);
        ib_right = (ImageButton) findViewById(R.id.ib_right);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_pub_time = (TextView) findViewById(R.id.tv_pub_time);
        bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        tv_view_count = (TextView) findViewById(R.id.tv_view_count);
        // This local variable shadows the fl_up field and holds the R.id.ll_up view, which gets
        // the click listener further down. Hiding the like view instead uses the field, bound to
        // R.id.fl_up.
        LinearLayout fl_up = (LinearLayout) findViewById(R.id.ll_up);
        header_tv_summary = (TextView) findViewById(R.id.tv_summary);
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        header_item_source = (TextView) findViewById(R.id.item_source);
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        iv_source_icon = (ImageView) findViewById(R.id.iv_source_icon);
        ll_action_bar = (LinearLayout) findViewById(R.id.ll_action_bar);
        ll_down = (LinearLayout) findViewById(R.id.ll_down);
        ll_video_intro = (LinearLayout) findViewById(R.id.ll_video_intro);
        nestedScrollView = (NestedScrollView) findViewById(R.id.scrollView);
        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content1);
        initAdapter();
        // Inflated with the list's parent only for layout parameters, without attaching it; the
        // adapter shows it as the empty view, and tapping it opens the comment dialog.
        notDataView = getLayoutInflater().inflate(R.layout.tsd_include_no_comment, (ViewGroup) mRecyclerView.getParent(), false);
        View reloadView = getLayoutInflater().inflate(R.layout.tsd_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        ll_num.setOnClickListener(this);
        ll_down.setOnClickListener(this);
        ib_right.setOnClickListener(this);
        rl_content.setOnClickListener(this);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads from page 0 as a first load, which makes the adapter replace its data.
                mNewsDetailPresenter.getCommentList1(FIRST_LOAD, 0);
            }
        });
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startComment();
            }
        });
        ll_action_bar.setOnClickListener(new OnMultipleClickListener(3, 500) {
            @Override
            public void onMultipleClick(View v) {

            }
        });
        // Applies values that setters stored before the views were bound.
        if (mToolBarTitleColor != 0) {
            tv_title.setTextColor(mToolBarTitleColor);
        }
        if (isHideComment) {
            bottom_bar.setVisibility(View.GONE);
        }
        iv_share = (ImageView) findViewById(R.id.iv_share);
        if (mShareImageRes != 0) {
            iv_share.setImageResource(mShareImageRes);
        }
        this.fl_up = (LinearLayout) findViewById(R.id.fl_up);
        if (isHideLike) {
            this.fl_up.setVisibility(View.GONE);
        }
        fl_up.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
    }

    /**
     * Like label: a positive count shows the count; a count of 0 on an article the user has liked
     * shows 1; otherwise the "赞" label appears. For example, up_count 0 with isUp true shows "1".
     */
    @Override
    public void showData(Article article) {
        int up_count = article.up_count;
        if (up_count > 0) {
            tv_up_num.setText(String.valueOf(up_count));
        } else if (up_count == 0 && article.isUp) {
            tv_up_num.setText(String.valueOf(1));
        } else {
            tv_up_num.setText("赞");
        }
        if (article.isUp) {
            iv_up.setImageResource(R.drawable.tsd_read_news_down_16dp);
        }
        tv_title.setText(article.title);
    }

    /**
     * Uses the isCollect state returned with the article to choose the icon, the animation image
     * and the toast.
     */
    @Override
    public void showCollectArticleSuccess(Article articleContent) {
        if (articleContent.isCollect) {
            mGoodView.setImage(getResources().getDrawable(R.drawable.tsd_collected));
            mGoodView.show(iv_collect);
            iv_collect.setImageResource(R.drawable.tsd_collected);
            ToastUtil.showShort(ContextHolder.getContext(), "已收藏");
        } else {
            mGoodView.setImage(getResources().getDrawable(R.drawable.tsd_uncollect));
            mGoodView.show(iv_collect);
            iv_collect.setImageResource(R.drawable.tsd_uncollect);
            ToastUtil.showShort(ContextHolder.getContext(), "已取消收藏");
        }
    }

    /**
     * The URL extra is always read. The Article extra and the status bar color for swipe-back are
     * applied only when "extra_data" is present.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            mViewUrl = intent.getStringExtra("extra_view_url");
            if (intent.hasExtra("extra_data")) {
                mItems = (Article) intent.getSerializableExtra("extra_data");
                StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.tsd_color_187cdc), 0);
            }
        }
    }

    @Override
    public void Retry() {
    }

    @Override
    public void hideMoreView() {
    }

    /**
     * Sends a like to the presenter, the same request as a tap on the ll_up view.
     */
    public void clickUp(View view) {
        mNewsDetailPresenter.upArticle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mReadNewsActivityListener != null) {
            mReadNewsActivityListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the Done action is consumed: it shows the completion toast, hides the keyboard and
     * returns true. Any other action returns false, so the editor's default handling runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ToastUtil.showShort(ContextHolder.getContext(), toast_complete);
            handled = true;
            KeyBoardUtil.hide((Activity) mContext);
        }
        return handled;
    }

    public void onClickWriteCommentView1(View view) {
        mNewsDetailPresenter.onClickWriteCommentView2(CLICK_COMMENT_LIST_BOTTOM);
    }

    /**
     * Dispatches by view id. For ll_num, the scroll view moves by the list's current on-screen y,
     * so a list at y = 1200 px scrolls down 1200 px and lands near the top of the screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.ib_right) {
            mNewsDetailPresenter.onClickMore();
        } else if (id == R.id.iv_share) {
            mNewsDetailPresenter.share_();
        } else if (id == R.id.iv_collect) {
            mNewsDetailPresenter.collectArticle();
        } else if (id == R.id.ll_up) {
            mNewsDetailPresenter.upArticle();
        } else if (id == R.id.ll_down) {
            ToastUtil.showShort(mContext, "会减少此类文章推送!");
        } else if (id == R.id.rl_content1) {
            startComment();
        } else if (id == R.id.ll_num) {
            int[] location = new int[2];
            mRecyclerView.getLocationOnScreen(location);
            nestedScrollView.scrollBy(0, location[1]);
        }
    }


    @Override
    public void hideKeyBoard() {
        KeyBoardUtil.hide(this);
    }

    @Override
    public void showBottomLayout() {

    }

    @Override
    public void hideBottomLayout() {
        bottom_bar.setVisibility(View.GONE);
    }

    /**
     * After setting the theme, ColorUiUtil walks the decor view so that views already on screen
     * take its attributes without being recreated.
     */
    @Override
    public void changeTheme(int mode) {
        View rootView = getWindow().getDecorView();
        if (mode == 1) {
            setTheme(R.style.tsd_theme_night);
        } else {
            setTheme(R.style.tsd_theme_default);
        }
        ColorUiUtil.changeTheme(rootView, this.getTheme());
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showRetry() {

    }

    /**
     * The web view is torn down before super.onDestroy, and the presenter is released after it.
     */
    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
        mNewsDetailPresenter.destroy();
    }

    /**
     * The comment area stays invisible and the video intro is hidden until the page finishes
     * loading. The web view is added at index 0 of ll_par with -1 (MATCH_PARENT) for both
     * dimensions, and the presenter is given the page's calls through the JavaScript object named
     * "talbevan".
     */
    @Override
    public void renderWebView(String url) {
        ll_comment.setVisibility(View.INVISIBLE);
        ll_video_intro.setVisibility(View.GONE);
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(ll_par, 0, new LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setMainFrameErrorView(R.layout.layout_retry, R.id.rl_retry)
            .setWebViewClient(new MyWebViewClient())
            .createAgentWeb()
            .ready()
            .go(url);
        mAgentWeb.getWebCreator().getWebView().setLayerType(View.LAYER_TYPE_NONE, null);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("talbevan", new AndroidInterface());
    }

    @Override
    public void showLoading() {
        if (!isFinishing()) {
            mHud.show();
        }
    }

    @Override
    public void hideLoading() {
        if (!isFinishing()) {
            mHud.dismiss();
        }
    }

    /**
     * Shows a centered "发布成功!" toast and puts the publish icon before the message inside the
     * toast's own layout.
     */
    @Override
    public void showPulishToast() {
        Toast toast = Toast.makeText(mContext, "发布成功!", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        ImageView toastIcon = new ImageView(mContext);
        toastIcon.setImageResource(R.drawable.tsd_toast_publish);
        toastLayout.addView(toastIcon, 0);
        toast.show();
    }

    @Override
    public Context context() {
        return mContext;
    }

    /**
     * Whitespace-only text is rejected with a toast. Only the message goes to the presenter, not
     * the Comment argument.
     */
    @Override
    public void onPublishClick(Comment comment, String message) {
        if (TextUtils.isEmpty(message.trim())) {
            ToastUtil.showShort(mContext, "评论内容不能为空!");
            return;
        }
        mNewsDetailPresenter.postComment(message);
    }

    /**
     * The same color is applied to the status bar, so it matches the toolbar during swipe-back.
     */
    @Override
    public void setToolBarBackgroundColor(int color) {
        ll_action_bar.setBackgroundColor(color);
        StatusBarUtil.setColorForSwipeBack(this, color, 0);
    }

    @Override
    public void setToolBarInflateMenu(int menuRes) {

    }

    @Override
    public void setToolBarBackgroundResource(int resId) {

    }

    @Override
    public void setToolBarNavigationIcon(int iconRes) {

    }

    /**
     * Before initView the color is stored; after it, the color is applied directly.
     */
    @Override
    public void setToolBarTitleColor(int titleColor) {
        if (tv_title == null) {
            mToolBarTitleColor = titleColor;
        } else {
            tv_title.setTextColor(titleColor);
        }
    }

    /**
     * Stores the request as a flag when the bottom bar is not bound yet; initView then hides it.
     */
    @Override
    public void hideComment() {
        if (bottom_bar != null) {
            bottom_bar.setVisibility(View.GONE);
        } else {
            isHideComment = true;
        }
    }

    @Override
    public void hideLikeView() {
        if (fl_up != null) {
            fl_up.setVisibility(View.GONE);
        } else {
            isHideLike = true;
        }
    }

    /**
     * Unlike setShareImageRes, this has no deferred path, so iv_share must already be bound by
     * initView.
     */
    @Override
    public void hideShareView() {
        iv_share.setVisibility(View.GONE);
    }

    @Override
    public void hideRightView() {
        ib_right.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideCollectView() {
        iv_collect.setVisibility(View.GONE);
    }

    /**
     * Removes every comment entry point: the text comment area, the list, the bottom bar and the
     * dislike button.
     */
    @Override
    public void hideCommentFunction() {
        findViewById(R.id.ll_text_comment).setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        bottom_bar.setVisibility(View.GONE);
        ll_down.setVisibility(View.GONE);
    }

    @Override
    public void setLikeImageRes(int undoneResId, int selectedResId) {
        mLikeImageUndoneResId = undoneResId;
    }

    /**
     * Deferred like the toolbar color: the resource is stored when iv_share is not bound yet, and
     * initView applies it.
     */
    @Override
    public void setShareImageRes(int imageRes) {
        if (iv_share == null) {
            mShareImageRes = imageRes;
        } else {
            iv_share.setImageResource(imageRes);
        }
    }

    /**
     * Each lifecycle callback is forwarded to the optional listener after the superclass has run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mReadNewsActivityListener != null) {
            mReadNewsActivityListener.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReadNewsActivityListener != null) {
            mReadNewsActivityListener.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mReadNewsActivityListener != null) {
            mReadNewsActivityListener.onStop(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mReadNewsActivityListener != null) {
            mReadNewsActivityListener.onStart(this);
        }
    }

    /**
     * When the video player handles the back press itself, the activity stays open; otherwise
     * normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
