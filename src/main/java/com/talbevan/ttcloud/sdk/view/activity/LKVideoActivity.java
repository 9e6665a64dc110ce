/*
 * Shows one article as a video detail page. initView wires the player, the topic tags and a
 * one-time help overlay, and initData picks the stream URL. showData fills the header text and
 * then either starts the inline player or, for content type 9, loads the content URL into an
 * embedded web view. A process-wide user-action listener starts and stops a shared play timer as
 * the player reports events. onDestroy stops that timer, releases all players, clears the listener
 * and destroys the web view.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.TsdSPUtils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.util.StringUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.AndroidBug5497Workaround;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DateUtil;
import com.talbevan.ttcloud.sdk.util.EmojContentUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.VideoPlayTimerUtil;
import com.talbevan.ttcloud.sdk.view.widget.VideoDetailPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundFrameLayout;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;
import com.luokuang.emojresolve.MoonUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class LKVideoActivity extends NewsDetailLKBaseActivity implements VideoDetailPlayer.VisibleListener {
    private VideoDetailPlayer mPlayerStandard;
    private String playUrl;
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_VIDEO_URL = "extra_video_url";
    /**
     * Article id taken in showData; the play timer is started with it, both by the user-action
     * listener and for web content.
     */
    private String mid;
    TextView tv_creator;
    private ImageView iv_avatar;
    protected TextView tv_source;
    protected TextView tv_summary;
    TextView tv_time;
    FrameLayout rootView;
    private ImageView iv_vip;
    TagFlowLayout flowLayout;
    LinearLayout ll_webview;
    FrameLayout fl_help;
    LinearLayout ll_top_bar;


    private AgentWeb mAgentWeb;
    private AgentWeb.PreAgentWeb mPreAgentWeb;
    private MyUserActionStd mUserAction;

    public void closeHelpView() {
        showHelpView(false);
    }

    /**
     * Showing only toggles visibility. Hiding also writes 0 under key_red_mark_1000456, which
     * initView reads, so the overlay is not offered again while that value stays 0.
     */
    private void showHelpView(boolean flag) {
        if (flag) {
            fl_help.setVisibility(View.VISIBLE);
        } else {
            fl_help.setVisibility(View.GONE);
            TsdSPUtils.put(this, "key_red_mark_1000456", 0);
        }
    }

    @Override
    protected int getViewContentViewId() {
        return R.layout.bbn_activity_lkvideo;
    }

    @Override
    public void loadTagsSuccess(List<Article.Topic> topics) {
        // Each topic becomes a tag chip whose text wraps the name in hash marks, e.g. a topic
        // named news shows as #news#.
        flowLayout.setAdapter(new TagAdapter<Article.Topic>(topics) {
            @Override
            public View getView(FlowLayout parent, int position, Article.Topic topic) {
                RoundFrameLayout view = (RoundFrameLayout) View.inflate(getCurrentActivity(), R.layout.tag_item, null);
                TextView textView = view.findViewById(R.id.name);
                textView.setText(String.format("#%s#", topic.name));
                return view;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this, true);
    }

    @Override
    public void initView() {
        super.initView();
        // The floating top bar is made transparent here; showData later offsets it below the
        // status bar.
        floatTopLayout.setBackgroundColor(Color.TRANSPARENT);
        mPlayerStandard = findViewById(R.id.jz_video);
        mPlayerStandard.setVisibleListener(this);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_vip = (ImageView) findViewById(R.id.iv_vip);
        // A tap reads the topic back from the adapter by position, opens TopicListActivity with it
        // and logs the tap with the topic id; returning true marks the click as handled.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            Article.Topic topic = (Article.Topic) flowLayout.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.setClass(getCurrentActivity(), TopicListActivity.class);
            intent.putExtra("extra_data", topic);
            startActivity(intent);
            MobclickManager.lkv4_public(LKVideoActivity.this, "nlk_detail_topic", topic.id, null);
            return true;
        });

        // The overlay appears only when all three hold: the task context is valid, the stored flag
        // is still 1 (the default when nothing was stored), and at least one listed task id is
        // present.
        if (ContextHolder.hasTaskValid()) {
            int flag = (int) TsdSPUtils.get(this, "key_red_mark_1000456", 1);
            if (flag == 1) {
                if (ContextHolder.hasInTaskList("10004") || ContextHolder.hasInTaskList("10005") || ContextHolder.hasInTaskList("10006")) {
                    showHelpView(true);
                }
            }
        }

    }

    @Override
    public void initData() {
        super.initData();
        String audioDuration = mArticle.audioDuration;
        TsdSPUtils.put(ContextHolder.getContext(), "PRE_CURRENT_TOTALTIME", audioDuration);

        // Prefers the mobile stream; TextUtils.isEmpty treats null and "" alike, so either falls
        // back to stream_url.
        playUrl = mArticle.mobile_stream_url;
        if (TextUtils.isEmpty(playUrl)) {
            playUrl = mArticle.stream_url;
        }

    }

    @Override
    public void onError() {

    }

    /**
     * The static fullscreen orientation follows the video's shape: 720x1280 is taller than wide
     * and gives portrait, while 1280x720 or equal sides (including 0x0) give landscape. The
     * thumbnail fades in over 50 ms, and clicking the start button programmatically begins
     * playback at once.
     */
    public void playVideo(String videoUrl, String thumbUrl, int videoWidth, int videoHeight) {
        if (videoWidth < videoHeight) {
            JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        mPlayerStandard.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        Glide.with(ContextHolder.getContext()).load(thumbUrl).transition(DrawableTransitionOptions.withCrossFade(50)).into(mPlayerStandard.thumbImageView);
        mPlayerStandard.startButton.performClick();
    }

    /**
     * Fills the creator avatar and name, then shows the top bar only for UGC articles or for
     * source type "20" with content type 1; showData repeats the same test.
     */
    @Override
    public void initListener() {
        super.initListener();
        GlideUtils.loadRound(getCurrentActivity(), mArticle.source_icon, iv_avatar);

        tv_creator.setText(mArticle.source_name);

        if (mArticle.ugc || ("20".equals(mArticle.sourceType) && mArticle.content_type == 1)) {
            ll_top_bar.setVisibility(View.VISIBLE);
            tv_source.setVisibility(View.GONE);
        } else {
            ll_top_bar.setVisibility(View.GONE);
            tv_source.setVisibility(View.GONE);
        }

        EmojContentUtil.attachActivity(rootView, editLl, shareLl, emojLike, comment);
        // Any scroll dismisses the comment popup if it is showing; the null check covers a popup
        // not yet created.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (commentPopupWindow != null && commentPopupWindow.isShowing())
                    commentPopupWindow.dismiss();
            }
        });

        scrollToComment(false);
    }

    @Override
    public void showData(Article mArticle) {
        super.showData(mArticle);
        if (mArticle != null) {
            StatusBarUtil.setDarkMode(this);

            // Makes the window immersive, then moves the floating top bar down by the measured
            // status bar height so it sits below the status bar; the back and share icons switch
            // to white variants.
            com.talbevan.ttcloud.sdk.util.StatusBarUtil.immersive(this);
            int realStatusBarHeight = com.talbevan.ttcloud.sdk.util.StatusBarUtil.getStatusBarHeight(this);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatTopLayout.getLayoutParams();
            layoutParams.topMargin = realStatusBarHeight;
            floatTopLayout.setLayoutParams(layoutParams);

            backIcon.setImageResource(R.drawable.app_images_icon_back_white);
            shareIcon.setImageResource(R.drawable.btn_point_white);

            mid = mArticle.iid;
            // The listener is installed through a static JZVideoPlayer method, so it applies to
            // every player until onDestroy clears it.
            mUserAction = new MyUserActionStd();
            JZVideoPlayer.setJzUserAction(mUserAction);
            if (!TextUtils.isEmpty(mArticle.title)) {
                tv_source.setVisibility(View.VISIBLE);
                tv_source.setText(MoonUtil.identifyFaceExpression(LKVideoActivity.this, mArticle.title));

            } else {
                tv_source.setVisibility(View.GONE);
            }
            // A present summary gets a label prefix and makes the title bold; without one the
            // title keeps normal weight and the summary is hidden.
            if (!TextUtils.isEmpty(mArticle.summary)) {
                tv_summary.setVisibility(View.VISIBLE);
                tv_summary.setText(MoonUtil.identifyFaceExpression(LKVideoActivity.this, "描述：" + mArticle.summary));
                tv_source.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tv_source.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_summary.setVisibility(View.GONE);
            }

            tv_time.setText(mArticle.pub_time == null ? "" : DateUtil.formatTime(mArticle.pub_time));

            Article.Content content = mArticle.content;
            String videoUrl = "";
            // videoUrl stays empty when content is null, and a null content.url becomes "". The
            // inline player starts only when content is present and the type is not 9, using the
            // first entry of imgs as thumbnail.
            if (content != null) {
                videoUrl = StringUtils.null2Length0(content.url);
                int videoWidth = content.video_width;
                int videoHeight = content.video_height;
                if (mArticle.content_type != 9) {
                    playVideo(videoUrl, ListUtils.get(mArticle.imgs, 0), videoWidth, videoHeight);
                }
            }


            // Type 9 content is shown as a page: the player is hidden, and an AgentWeb view
            // filling ll_webview (MATCH_PARENT both ways) loads videoUrl, with rl_retry as the
            // click target of its error layout. Because the hidden player is not started here, the
            // play timer is started directly.
            if (mArticle.content_type == 9) {
                ll_webview.setVisibility(View.VISIBLE);
                mPlayerStandard.setVisibility(View.GONE);

                mPreAgentWeb =
                        AgentWeb.with(this)
                                .setAgentWebParent(ll_webview, new LinearLayout.LayoutParams(-1, -1))
                                .closeIndicator()
                                .setMainFrameErrorView(R.layout.layout_retry, R.id.rl_retry)
                                .createAgentWeb()
                                .ready();
                mAgentWeb = mPreAgentWeb.go(videoUrl);
                mAgentWeb
                        .getWebCreator()
                        .getWebView()
                        .getSettings()
                        .setCacheMode(-1);

                mAgentWeb.clearWebCache();
                mAgentWeb.getWebCreator().getWebView().setLayerType(View.LAYER_TYPE_NONE, null);
                VideoPlayTimerUtil.getInstance().startTimer(mid);
            } else {
                if (mArticle.ugc || ("20".equals(mArticle.sourceType) && mArticle.content_type == 1)) {
                    ll_top_bar.setVisibility(View.VISIBLE);
                } else {
                    ll_top_bar.setVisibility(View.GONE);
                }
            }


            GlideUtils.loadRound(getCurrentActivity(), mArticle.source_icon, iv_avatar);

            tv_creator.setText(mArticle.source_name);

            // Only a creator_level of exactly "1" shows the VIP badge loaded from
            // creator_level_icon; any other value, including null, hides it.
            if ("1".equals(mArticle.creator_level)) {
                iv_vip.setVisibility(View.VISIBLE);
                GlideUtils.loadVip(getCurrentActivity(), mArticle.creator_level_icon, iv_vip);
            } else {
                iv_vip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void attentionFail(String msg) {

    }

    @Override
    public void attentionSuccess(Article article, int atc) {
        if (atc == 0) {
            MobclickManager.lkv4_detail_concern(this);
        }
    }

    /**
     * Maps player event types onto the shared play timer: types 0, 2 and 4 start it for the
     * current article id, types 3 and 6 stop it, and any other type is ignored.
     */
    class MyUserActionStd implements JZUserActionStandard {
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                case 0:
                case 2:
                case 4:
                    VideoPlayTimerUtil.getInstance().startTimer(mid);
                    break;
                case 3:
                case 6:
                    VideoPlayTimerUtil.getInstance().stopTimer();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        // Teardown stops the timer and releases every player. It clears the static user-action
        // listener only if showData installed one, and destroys the web view only when type 9
        // content created it.
        super.onDestroy();
        VideoPlayTimerUtil.getInstance().stopTimer();
        JZVideoPlayer.releaseAllVideos();
        if (mUserAction != null)
            JZVideoPlayer.setJzUserAction(null);
        if (mAgentWeb != null)
            mAgentWeb.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    public boolean isVideoActivityView() {
        return true;
    }

    /**
     * On OPPO devices only, the player's visibility callbacks show or hide the status bar
     * utility's fake status bar view; on other devices, or when that view is absent, nothing
     * happens.
     */
    @Override
    public void visible() {
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            View statusbarHeiht = getWindow().getDecorView().findViewById(R.id.statusbarutil_fake_status_bar_view);
            if (statusbarHeiht != null)
                statusbarHeiht.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void gone() {
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            View statusbarHeiht = getWindow().getDecorView().findViewById(R.id.statusbarutil_fake_status_bar_view);
            if (statusbarHeiht != null)
                statusbarHeiht.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press while the emoji panel is open closes the panel and consumes the key;
        // repeats, other keys or a closed panel go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && EmojContentUtil.isEmojSHow()) {
            EmojContentUtil.onBackPress();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
