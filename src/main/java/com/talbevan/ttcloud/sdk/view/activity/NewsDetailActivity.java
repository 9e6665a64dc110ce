/*
 * Shows one article's detail screen. The article body is loaded as an H5 page into an AgentWeb
 * WebView, which is resized to its full content height inside a nested scroll view. Above it sit
 * the creator header, topic tags and, for UGC posts with images, a square image banner. The scroll
 * position decides when a floating top bar appears, and for UGC with images it also fades that bar
 * from transparent to white. While the task list is valid, a 15-second reading timer runs and then
 * reports task completion. initView must run before initListener, because initListener loads the
 * page through mPreAgentWeb; showData sets the threshold and flags that the scroll listener reads.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.FootprintViewPagerEntity;
import ai.talbevan.data.entity.TaskCompleteEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.AndroidIdUtil;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.TsdSPUtils;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.R2;
import com.talbevan.ttcloud.sdk.banner.Banner;
import com.talbevan.ttcloud.sdk.banner.listener.OnBannerListener;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.AndroidBug5497Workaround;
import com.talbevan.ttcloud.sdk.util.BannerGlideImageloader;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DateUtil;
import com.talbevan.ttcloud.sdk.util.EmojContentUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.ScreenUtils;
import com.talbevan.ttcloud.sdk.util.StatusBarUtil;
import com.talbevan.ttcloud.sdk.util.TransitionUtils;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.flyco.roundview.RoundFrameLayout;
import com.just.agentweb.AgentWeb;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMShareAPI;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends NewsDetailLKBaseActivity {

    @BindView(R2.id.statusBar)
    View statusBarHolder;
    @BindView(R2.id.back_icon1)
    ImageView backIcon1;
    @BindView(R2.id.share_icon1)
    ImageView shareIcon1;
    private ImageView iv_avatar;
    private ImageView iv_vip;
    @BindView(R2.id.layoutTaskNews)
    LinearLayout ll_task_news;
    @BindView(R2.id.pb_task_news)
    ProgressBar progress_task_news;
    @BindView(R2.id.root_view)
    FrameLayout rootView;
    @BindView(R2.id.ll_web_container)
    LinearLayout ll_web_container;

    @BindView(R2.id.floatAvatar)
    ImageView floatAvatarImg;
    @BindView(R2.id.floatVip)
    ImageView floatVipImg;
    @BindView(R2.id.layout_avatar)
    LinearLayout layout_avatar;
    @BindView(R2.id.tv_creator)
    TextView tv_creator;
    @BindView(R2.id.floatCreator)
    TextView floatCreatorTv;
    @BindView(R2.id.floatAvatarLayout)
    FrameLayout floatAvatarLayout;
    @BindView(R2.id.floatChatLayout)
    View floatChatLayout;
    @BindView(R2.id.floatFollowLayout)
    View floatFollowLayout;
    @BindView(R2.id.banner)
    Banner banner;
    @BindView(R2.id.bannerShadow)
    View bannerShadow;
    @BindView(R2.id.pgcLayout)
    View pgcLayout;
    @BindView(R2.id.pgcSourceTextView)
    TextView pgcSourceTextView;
    @BindView(R2.id.pgcTimeTextView)
    TextView pgcTimeTextView;
    @BindView(R2.id.articleTitle)
    TextView articleTitle;
    @BindView(R2.id.tv_time)
    TextView tv_time;
    @BindView(R2.id.floatWatchTip)
    Button floatWatchTip;
    @BindView(R2.id.fl_help)
    FrameLayout fl_help;

    /**
     * Number of one-second ticks taskRunnable counts before it reports the task, and also the last
     * value written to the progress bar.
     */
    private final static int MAX_TASK_TIME = 15;

    /**
     * Each instance keeps its own count. initView resets it to 0 each time a
     * detail screen is set up.
     */
    private int taskCount = 0;

    private WebView tempWebView;

    private AgentWeb.PreAgentWeb mPreAgentWeb;

    /**
     * RGB part of the white colour with its alpha bits cleared, so setTopFloatLayoutBgColor can OR
     * in its own alpha byte.
     */
    private int whiteColor;
    /**
     * Scroll offset in pixels at which the floating top bar is shown; showData sets it, sometimes
     * after layout.
     */
    int floatShowHeight;
    boolean isUgcArticle;
    boolean isFollowed;
    /**
     * Together with haveScrollDown, this keeps showTopView to one call for each crossing of
     * floatShowHeight. haveScrollDown starts true, so scrolling while still below the threshold
     * does not hide the bar again.
     */
    boolean haveScrollUp = false;
    boolean haveScrollDown = true;
    boolean isUgcImagesEmpty;
    boolean isNoSourcePGC;

    @BindView(R2.id.flow_layout)
    TagFlowLayout flowLayout;

    @Override
    public void finish() {
        // Stops the pending timer tick so it cannot fire after the screen closes and report the
        // task.
        taskHandler.removeCallbacks(taskRunnable);
        showTaskView(false);
        super.finish();
    }

    public void closeHelpView() {
        showHelpView(false);
    }

    private void showHelpView(boolean show) {
        if (show) {
            this.fl_help.setVisibility(View.VISIBLE);
        } else {
            this.fl_help.setVisibility(View.GONE);
            // Writing 0 stops both show paths from showing the help view again, because they only
            // show it when the stored value is 1 (the default when the key is absent).
            TsdSPUtils.put(this, "key_red_mark_1000456", 0);
        }
    }

    private void showTaskView(boolean show) {
        if (show) {
            this.ll_task_news.setVisibility(View.VISIBLE);
            // Posted with no delay, so the first tick runs at once and sets progress to 1.
            taskHandler.post(taskRunnable);
        } else {
            this.ll_task_news.setVisibility(View.GONE);
        }
    }


    private WeakHandler taskHandler = new WeakHandler();
    /**
     * Each run adds one tick and schedules the next a second later. With a starting count of 0,
     * the 15th increment happens about 14 s after start and the 16th run, about 15 s after start,
     * takes the else branch. That branch hides the view and reports completion for whichever task
     * IDs are listed. Unlike initData, both task IDs are checked on their own, so both reports can
     * be sent.
     */
    private Runnable taskRunnable = () -> {
        if (taskCount < MAX_TASK_TIME) {
            taskCount++;
            progress_task_news.setProgress(taskCount);
            taskHandler.postDelayed(this.taskRunnable, 1000);
        } else {
            taskHandler.removeCallbacks(this.taskRunnable);
            showTaskView(false);

            if (ContextHolder.hasTaskValid()) {
                String taskId;
                if (ContextHolder.hasInTaskList("10003")) {
                    taskId = "10003";
                    ApiConnection.postTaskComplete(taskId, mNetArticle.iid, new JsonCallback<LzyResponse<TaskCompleteEntity>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<TaskCompleteEntity>> response) {
                            // Reloads task info after a successful report so the listed tasks
                            // reflect the completion.
                            ContextHolder.getTaskInfo();
                        }
                    });
                }
                if (isFromMapByTask && ContextHolder.hasInTaskList("11001")) {
                    taskId = "11001";
                    ApiConnection.postTaskComplete(taskId, mNetArticle.iid, new JsonCallback<LzyResponse<TaskCompleteEntity>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<TaskCompleteEntity>> response) {
                            ContextHolder.getTaskInfo();
                        }
                    });
                }
                // Same one-time help check as in initData; it runs after the timer ends, not only
                // when no timed task applied.
                int redMark = (int) TsdSPUtils.get(this, "key_red_mark_1000456", 1);
                if (redMark == 1) {
                    if (ContextHolder.hasInTaskList("10004")
                            || ContextHolder.hasInTaskList("10005")
                            || ContextHolder.hasInTaskList("10006")) {
                        showHelpView(true);
                    }
                }
            }
        }
    };

    @Override
    public void loadTagsSuccess(List<Article.Topic> list) {
        flowLayout.setAdapter(new TagAdapter<Article.Topic>(list) {
            @Override
            public View getView(FlowLayout parent, int position, Article.Topic topic) {
                RoundFrameLayout ff = (RoundFrameLayout) View.inflate(getCurrentActivity(), R.layout.tag_item, null);
                TextView name = (TextView) ff.findViewById(R.id.name);
                // Shows each topic wrapped in hash signs, e.g. a topic named "travel" becomes
                // "#travel#".
                name.setText(String.format("#%s#", topic.name));
                return ff;
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // For an opaque white 0xFFFFFFFF the mask leaves 0x00FFFFFF.
        whiteColor = ContextCompat.getColor(getApplicationContext(), R.color.tsd_color_ffffff) & 0x00ffffff;
        taskCount = 0;
        // Only the builder is prepared here, with the parent container filling both dimensions (-1
        // is MATCH_PARENT), a retry layout for main-frame errors and MyWebViewClient. No URL is
        // loaded until initListener calls go().
        mPreAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_web_container, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator().setMainFrameErrorView(R.layout.layout_retry, R.id.rl_retry).setWebViewClient(new MyWebViewClient())
                .createAgentWeb().ready();

        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_vip = (ImageView) findViewById(R.id.iv_vip);
        // A tag tap opens the topic list for that tag, logs an analytics event with the tag id,
        // and returns true to mark the click as handled.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            Article.Topic tag = (Article.Topic) flowLayout.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.setClass(getCurrentActivity(), TopicListActivity.class);
            intent.putExtra("extra_data", tag);
            startActivity(intent);
            MobclickManager.lkv4_public(this, "nlk_detail_topic", tag.id, null);
            return true;
        });
    }


    public void initBanner(List<String> images) {
        List<String> imageUrls = new ArrayList<>();
        // Each image URL gets the compression suffix for 1000 before GlideUtils.urlImg builds the
        // final URL.
        for (int i = 0; i < images.size(); i++) {
            imageUrls.add(GlideUtils.urlImg(ListUtils.get(images, i) + GlideUtils.getCompress(1000)));
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Setting the height to the screen width makes the banner square in a full-width layout.
        layoutParams.height = ScreenUtils.getScreenWidth(this);
        banner.setLayoutParams(layoutParams);
        banner.setImages(imageUrls);
        banner.setImageLoader(new BannerGlideImageloader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(NewsDetailActivity.this, ImageViewPagerActivity.class);
                intent.putExtra("position", position);
                // The viewer receives the imgs list and the tapped position, not the compressed
                // imageUrls built above.
                intent.putStringArrayListExtra("mImageUrls", imgs);
                startActivity(intent);
                //为activity单独设置切换动画
                TransitionUtils.bottomEntry(NewsDetailActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Decides what to show when the screen opens. A listed task 10003 starts the timer first;
        // otherwise, 11001 starts it only when the screen was opened from the map task. When
        // neither applies, the help view may show once.
        if (ContextHolder.hasTaskValid()) {
            if (ContextHolder.hasInTaskList("10003")) {
                showTaskView(true);
            } else if (isFromMapByTask && ContextHolder.hasInTaskList("11001")) {
                showTaskView(true);
            } else {
                int redMark = (int) TsdSPUtils.get(this, "key_red_mark_1000456", 1);
                if (redMark == 1) {
                    if (ContextHolder.hasInTaskList("10004")
                            || ContextHolder.hasInTaskList("10005")
                            || ContextHolder.hasInTaskList("10006")) {
                        showHelpView(true);
                    }
                }
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // The page URL is built from mArticle, so the article must already be set when this runs.
        String h5url = createUrlById(mArticle);
        AgentWeb web = mPreAgentWeb.go(h5url);
        // LOAD_DEFAULT uses cached resources when they are valid; the cache is then cleared, so
        // this load fetches fresh content.
        web.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        web.clearWebCache();
        web.getWebCreator().getWebView().setLayerType(View.LAYER_TYPE_NONE, null);
        // The page's JavaScript reaches AndroidInterface under the name "android".
        web.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());
        EmojContentUtil.attachActivity(rootView, editLl, shareLl, emojLike, comment);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // For example, with floatShowHeight 300, scrolling from 250 to 320 shows the bar
                // once, moving on to 400 changes nothing, and going back to 290 hides it. The bar
                // logic is skipped when isNoSourcePGC is true, but the popup below is still
                // dismissed on any scroll.
                if (!isNoSourcePGC) {
                    if (scrollY > floatShowHeight && !haveScrollUp) {
                        haveScrollUp = true;
                        haveScrollDown = false;
                        showTopView(true);
                        if (isUgcArticle && !isUgcImagesEmpty) {
                            setStatusBarTextWhite(false);
                        }
                    } else if (scrollY <= floatShowHeight && !haveScrollDown) {
                        haveScrollDown = true;
                        haveScrollUp = false;
                        showTopView(false);
                        if (isUgcArticle && !isUgcImagesEmpty) {
                            setStatusBarTextWhite(true);
                        }
                    }
                    // Runs on every scroll event, not only at the threshold, so the bar's opacity
                    // follows the scroll smoothly.
                    if (isUgcArticle && !isUgcImagesEmpty) {
                        setTopFloatLayoutBgColor(scrollY);
                    }
                }
                if (commentPopupWindow != null && commentPopupWindow.isShowing()) {
                    commentPopupWindow.dismiss();
                }
            }
        });
    }

    public void setStatusBarTextWhite(boolean isWhite) {
        // Passes the negation of isWhite to setStatusBarStyle, then reapplies immersive mode so
        // content stays under the transparent status bar.
        setStatusBarStyle(R.color.transparent, !isWhite);
        StatusBarUtil.immersive(this);
    }


    private void showTopView(boolean showTop) {
        int state = showTop ? View.VISIBLE : View.GONE;
        floatAvatarLayout.setVisibility(state);
        floatCreatorTv.setVisibility(state);
        // Chat and follow are left untouched when the article is self-published. The follow button
        // appears only when the bar is shown and the creator is not yet followed.
        if (!isSelfPublish) {
            floatChatLayout.setVisibility(state);
            floatFollowLayout.setVisibility(showTop && !isFollowed ? View.VISIBLE : View.GONE);
        }
    }

    private void setTopFloatLayoutBgColor(int scrollY) {
        // Opacity ramps over half a screen width and ends at floatShowHeight. With width 1080
        // (endY 540) and floatShowHeight 1000: scrollY 460 gives fraction 0 (transparent), scrollY
        // 730 gives 0.5 (alpha 127, colour 0x7FFFFFFF), and scrollY 1000 or more is clamped to 1
        // (opaque white).
        int endY = ScreenUtils.getScreenWidth(this) / 2;
        float fraction = (scrollY - floatShowHeight + endY) * 1.0f / endY;
        fraction = Math.max(0f, Math.min(fraction, 1f));
        int alpha = (int) (255 * fraction);
        int alphaColor = (alpha << 24) | whiteColor;
        floatTopLayout.setBackgroundColor(alphaColor);
        statusBarHolder.setBackgroundColor(alphaColor);

        // Cross-fades the two icon sets: the plain icons appear as the bar turns white, while the
        // overlay icons (backIcon1, shareIcon1) fade out.
        backIcon.setAlpha(fraction);
        backIcon1.setAlpha(1.0f - fraction);
        shareIcon.setAlpha(fraction);
        shareIcon1.setAlpha(1.0f - fraction);
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Measuring with UNSPECIFIED yields the page's full content height. The WebView is
            // then fixed to that height so the outer NestedScrollView scrolls the whole article.
            // The polling runnable is started to catch later height changes.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int h = view.getMeasuredHeight();
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h));
            tempWebView = view;
            mHandler.postDelayed(mRunnable, 0);
            ll_web_container.setMinimumHeight(0);
        }
    }

    public class AndroidInterface {

        @JavascriptInterface
        public void openImg(String url) {
            // Does nothing when there is no image list. If url is not in imgs, indexOf gives -1 as
            // the position.
            if (ListUtils.isEmpty(imgs)) {
                return;
            }
            String img = url;
            Intent intent = new Intent(getCurrentActivity(), ImageViewPagerActivity.class);
            intent.putExtra("position", imgs.indexOf(img));
            intent.putStringArrayListExtra("mImageUrls", imgs);
            getCurrentActivity().startActivity(intent);
            //为activity单独设置切换动画
            TransitionUtils.bottomEntry(getCurrentActivity());
        }

        @JavascriptInterface
        public void openImgAndVideo(String str) {
            // The page sends JSON; if it cannot be parsed into FootprintViewPagerEntity (null
            // result), no viewer is opened.
            FootprintViewPagerEntity mPagerEntity = GsonUtil.GsonToBean(str, FootprintViewPagerEntity.class);
            if (mPagerEntity != null) {
                Intent intent = new Intent(getCurrentActivity(), ImageViewPagerActivity.class);
                intent.putExtra("position", mPagerEntity.index);
                intent.putExtra("data", mPagerEntity);
                getCurrentActivity().startActivity(intent);
                //为activity单独设置切换动画
                TransitionUtils.bottomEntry(getCurrentActivity());
            }
        }
    }

    /**
     * State for mRunnable: time limits the number of polls, lastWebViewHeight holds the previous
     * measurement, and sameTime counts consecutive equal measurements. None of them is reset in
     * this class.
     */
    private int time = 50;
    private int lastWebViewHeight = 0;
    private int sameTime = 0;

    private WeakHandler mHandler = new WeakHandler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // time starts at 50 and falls by one per run, so the body runs at most 49 times, about
            // 100 ms apart (roughly 4.9 s). The next poll is scheduled before measuring. Once the
            // height stays the same for five runs in a row (sameTime > 4), scrollToComment(true)
            // is called on that run and on every later run while the height stays stable.
            time--;
            if (time > 0) {
                mHandler.postDelayed(mRunnable, 100);
                tempWebView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                if (lastWebViewHeight == tempWebView.getMeasuredHeight()) {
                    sameTime++;
                } else {
                    sameTime = 0;
                }
                if (sameTime > 4) {
                    scrollToComment(true);
                }
                lastWebViewHeight = tempWebView.getMeasuredHeight();
                // Each poll re-applies the newly measured height, so content that grows after
                // onPageFinished, such as late-loading images, is not clipped.
                tempWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, lastWebViewHeight));
            }
        }
    };

    public void onFloatChatClick(View view) {
        ClickMore(view);
    }

    public void onFloatFollowClick(View v) {
        onClickFollow(v);
    }

    @Override
    protected void setFollowViewState(boolean followView) {
        super.setFollowViewState(followView);
        // Records the state for showTopView and always hides the floating follow button.
        // showTopView shows it again only while the bar is up and the creator is not followed.
        this.isFollowed = followView;
        floatFollowLayout.setVisibility(View.GONE);
    }

    @Override
    public void attentionSuccess(Article article, int eventCode) {
        // Event code 0 shows the follow-added tip and logs it; any other code shows the cancelled
        // tip. Only code 0 marks the creator as followed.
        if (eventCode == 0) {
            HudTipUtil.addAttentionSuccess(this);
            MobclickManager.lkv4_detail_concern(this);
        } else {
            HudTipUtil.cancelAttentionSuccess(this);
        }
        this.setFollowViewState(eventCode == 0);
    }

    @Override
    public void attentionFail(String msg) {

    }

    @Override
    public void showData(Article entity) {
        super.showData(entity);
        // Keeps the UGC flag in the field as well, because the scroll listener reads it.
        boolean isUgc = isUgcArticle = entity.ugc;
        if (isUgc) {
            // UGC posts with images get a transparent immersive status bar over the banner.
            // statusBarHolder is sized to the status bar height. The plain icons start fully
            // transparent (alpha 0) while the overlay icons show.
            if (entity.images != null && entity.images.size() > 0) {
                setStatusBarStyle(R.color.transparent, false);
                StatusBarUtil.immersive(this);
                AndroidBug5497Workaround.assistActivity(this, true);
                banner.setVisibility(View.VISIBLE);
                bannerShadow.setVisibility(View.VISIBLE);
                int statusBarHeight1 = StatusBarUtil.getStatusBarHeight(this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarHolder.getLayoutParams();
                layoutParams.height = statusBarHeight1;
                statusBarHolder.setLayoutParams(layoutParams);
                backIcon.setAlpha(0f);
                shareIcon.setAlpha(0f);
                backIcon1.setVisibility(View.VISIBLE);
                shareIcon1.setVisibility(View.VISIBLE);
                initBanner(entity.images);

                // The banner's height is only known after layout, so the threshold is computed in
                // a posted runnable. For example, with banner 1080, dip2Px(6) = 18 and a status
                // bar of 72, floatShowHeight = 1080 + 18 - 72 = 1026.
                banner.post(new Runnable() {
                    @Override
                    public void run() {
                        floatShowHeight = banner.getHeight() + UIUtils.dip2Px(6) - statusBarHeight1;
                    }
                });
            } else {
                // UGC without images uses an opaque white bar from the start, moves the avatar row
                // down 54dp, and sets a fixed 48dp threshold; isUgcImagesEmpty then turns off the
                // fading and status-bar switching on scroll.
                isUgcImagesEmpty = true;
                floatTopLayout.setBackgroundColor(Color.WHITE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_avatar.getLayoutParams();
                layoutParams.topMargin = UIUtils.dip2Px(54);
                layout_avatar.setLayoutParams(layoutParams);
                floatShowHeight = UIUtils.dip2Px(48);
            }
            // In both UGC cases the parent of upLayout is hidden.
            LinearLayout layout = (LinearLayout) upLayout.getParent();
            layout.setVisibility(View.GONE);
        } else {
            articleTitle.setVisibility(View.VISIBLE);
            articleTitle.setText(entity.title);
            floatTopLayout.setBackgroundColor(Color.WHITE);

            // isUgc is always false in this branch, so the value is false only when sourceType is
            // "20", content_type is 1 and source_icon is non-empty.
            isNoSourcePGC = isUgc || !("20".equals(entity.sourceType) && entity.content_type == 1 && !TextUtils.isEmpty(entity.source_icon));
            if (!isNoSourcePGC) {
                articleTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        // After layout, the threshold becomes the title height plus 60dp, so the
                        // floating bar appears once the title has scrolled past.
                        floatShowHeight = articleTitle.getHeight() + UIUtils.dip2Px(60);
                    }
                });
            } else {
                // In this case the avatar row is replaced by a source-and-time row, and the scroll
                // listener skips the floating bar entirely.
                layout_avatar.setVisibility(View.GONE);
                pgcLayout.setVisibility(View.VISIBLE);
                pgcSourceTextView.setText(entity.source_name);
                pgcTimeTextView.setText(DateUtil.formatTime(entity.pub_time));
            }
        }
        tv_creator.setText(String.valueOf(entity.source_name));
        floatCreatorTv.setText(String.valueOf(entity.source_name));
        // An empty time is shown when pub_time is null.
        tv_time.setText(entity.pub_time == null ? "" : DateUtil.formatTime(entity.pub_time));
        GlideUtils.loadRound(getCurrentActivity(), entity.source_icon + GlideUtils.getCompress(110), iv_avatar);
        GlideUtils.loadRound(getCurrentActivity(), entity.source_icon + GlideUtils.getCompress(110), floatAvatarImg);

        // VIP badges show only when creator_level is exactly "1"; in every other case both badges
        // are hidden.
        if ("1".equals(entity.creator_level)) {
            iv_vip.setVisibility(View.VISIBLE);
            floatVipImg.setVisibility(View.VISIBLE);
            GlideUtils.loadVip(getCurrentActivity(), entity.creator_level_icon, iv_vip);
            GlideUtils.loadVip(getCurrentActivity(), entity.creator_level_icon, floatVipImg);
        } else {
            iv_vip.setVisibility(View.GONE);
            floatVipImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
    }

    private String createUrlById(Article article) {
        // If URL-encoding throws, algs keeps the unencoded JSON string from this first assignment.
        String algs = GsonUtil.GsonString(article.algs);
        try {
            algs = URLEncoder.encode(GsonUtil.GsonString(article.algs), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String h5url = Urls.SERVER + "/view/lk/article.html?" + "mid=" + article.iid + "&is_html=1" +
                "&content=json" + "&plt=android" + "&alg_group=" + article.alg_group + "&algs=" + algs
                + "&column_id=" + mChannelId + "&scene_id=" + article.scene_id
                + "&ver=" + "4.6.4";
        // uid is added only when a non-empty login id exists; guid is always added.
        if (!TextUtils.isEmpty(LoginUtil.getUid())) {
            h5url += "&uid=" + LoginUtil.getUid();
        }
        h5url += "&guid=" + AndroidIdUtil.getUniquePsuedoID();
        LogUtils.i("===h5Url:" + h5url);
        return h5url;
    }

    @Override
    protected int getViewContentViewId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share SDK so share callbacks are delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a first (non-repeated) back press: when the emoji panel is closed, normal back
        // handling runs; when it is open, the panel handles the press and the key is consumed.
        // Every other key, and every repeated back press, is consumed and returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!EmojContentUtil.isEmojSHow()) {
                return super.onKeyDown(keyCode, event);
            } else {
                EmojContentUtil.onBackPress();
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean isVideoActivityView() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches the emoji helper to this screen's views on each resume, as initListener also
        // does.
        EmojContentUtil.attachActivity(rootView, editLl, shareLl, emojLike, comment);
    }
}
