/*
 * Shows a single video player for a footprint. initData reads the url, thumbnail and size extras
 * from the launching intent and, only when a url extra is present, calls playVideo. playVideo
 * picks the player's fullscreen orientation from the size, loads the thumbnail with Glide and
 * starts playback by clicking the start button. The lifecycle methods pause, resume and release
 * playback through JZVideoPlayer's static calls, and the player's visibility callbacks toggle a
 * status bar view on OPPO devices. initView has to run before initData, since playVideo uses the
 * player it finds.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.VideoDetailPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class FootprintVideoActivity extends BaseActivity implements VideoDetailPlayer.VisibleListener {

    private VideoDetailPlayer mPlayerStandard;
    /**
     * Intent extra keys: the url and thumbnail are read as strings, width and height as ints.
     */
    public final static String EXTRA_URL = "extra_url";
    public final static String EXTRA_IMG = "extra_img";
    public final static String EXTRA_WIDTH = "extra_width";
    public final static String EXTRA_HEIGHT = "extra_height";

    private String playUrl;
    private String image;
    private int width;
    private int height;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_footprint_video;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resource ids turn off the exit animation when the activity closes.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The call is static, so it releases every player, not only this one.
        JZVideoPlayer.releaseAllVideos();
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
    public void initView() {
        super.initView();

        mPlayerStandard = findViewById(R.id.jz_video);
        mPlayerStandard.setVisibleListener(this);
        mPlayerStandard.setIsFromFootPrint(true);
    }

    @Override
    public void initData() {
        super.initData();

        // Without a url extra nothing plays and the fields keep their defaults; a missing width or
        // height reads as 0.
        if (getIntent().hasExtra(EXTRA_URL)) {
            playUrl = getIntent().getStringExtra(EXTRA_URL);
            image = getIntent().getStringExtra(EXTRA_IMG);
            width = getIntent().getIntExtra(EXTRA_WIDTH, 0);
            height = getIntent().getIntExtra(EXTRA_HEIGHT, 0);
            playVideo(playUrl, image, width, height);
        }
    }

    public void playVideo(String url, String thumbImg, int width, int height) {
        // Taller than wide selects portrait, e.g. 720x1280 gives portrait; equal sizes, including
        // both 0 when the extras are missing, fall to landscape. FULLSCREEN_ORIENTATION is static,
        // so the choice also holds for other players of that class.
        if (width < height) {
            JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        mPlayerStandard.setUp(url, 2, "");
        // Glide crossfades the thumbnail over 50 ms into the player's thumbnail view, loading it
        // with the context from ContextHolder rather than this activity.
        Glide.with(ContextHolder.getContext()).load(thumbImg).transition(new DrawableTransitionOptions().crossFade(50)).into(mPlayerStandard.thumbImageView);
        // Simulates a tap on the start button, so playback begins through the player's own click
        // handling.
        mPlayerStandard.startButton.performClick();
    }

    @Override
    public void visible() {
        // Build.MANUFACTURER is matched case-insensitively; on other devices visible and gone do
        // nothing.
        if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            View statusBar = getWindow().getDecorView().findViewById(R.id.statusbarutil_fake_status_bar_view);
            //判空防止出现空指针异常
            if (statusBar != null) {
                //设置可以显示
                statusBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void gone() {
        if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            View statusBar = getWindow().getDecorView().findViewById(R.id.statusbarutil_fake_status_bar_view);
            //判空防止出现空指针异常
            if (statusBar != null) {
                //设置隐藏
                statusBar.setVisibility(View.GONE);
            }
        }
    }
}
