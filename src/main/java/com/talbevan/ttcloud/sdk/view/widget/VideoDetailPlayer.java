/*
 * Customises the JZVideoPlayerStandard player for a detail screen: it inflates
 * layout_video_detail, sets its own back-button icons, reports thumbnail and fullscreen changes
 * through VisibleListener, and replaces the mobile-data warning. The isFromFootPrint flag is the
 * shared switch, read in init, showWifiDialog and onStateAutoComplete: it hides the fullscreen
 * button, picks a MaterialDialog over the inline wifi tip, and makes the end of playback close the
 * hosting Activity. Both wifi paths resume playback by calling onEvent(103) and then startVideo.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.data.util.TsdSPUtils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.UIUtils;

public class VideoDetailPlayer extends JZVideoPlayerStandard {
    private LinearLayout ll_wifi_tip;
    private TextView tv_v_time;
    private boolean isFromFootPrint;//从我的足迹进入播放视频
    /**
     * Receives visible() when setAllControlsVisiblity shows the thumbnail and gone() on entering
     * fullscreen; it may stay null, so every call site checks it first.
     */
    private VisibleListener mListener;

    public VideoDetailPlayer(Context context) {
        super(context);
    }

    public VideoDetailPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the flag and, if the fullscreen button already exists, makes it INVISIBLE (keeping
     * its space) in footprint mode or VISIBLE otherwise, so the flag can be changed after init has
     * run.
     */
    public void setIsFromFootPrint(boolean isFromFootPrint) {
        this.isFromFootPrint = isFromFootPrint;
        if (fullscreenButton != null) {
            if (this.isFromFootPrint) {
                fullscreenButton.setVisibility(View.INVISIBLE);
            } else {
                fullscreenButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
        // Tiny-window mode uses the jz back selector, while init and startWindowFullscreen set the
        // tsd_buildings drawable.
        backButton.setImageResource(R.drawable.jz_click_back_selector);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        backButton.setImageResource(R.drawable.tsd_buildings);
        ll_wifi_tip = (LinearLayout) findViewById(R.id.ll_wifi_tip);
        tv_v_time = (TextView) findViewById(R.id.tv_v_time);
        // Uses GONE, unlike the INVISIBLE of setIsFromFootPrint, and has an effect only if the
        // flag was already true when init ran.
        if (isFromFootPrint) {
            fullscreenButton.setVisibility(View.GONE);
        }
        // The inline continue button fires event 103 and starts the video like the dialog's
        // positive button, then hides the wifi tip.
        findViewById(R.id.btn_continue).setOnClickListener(v -> {
            onEvent(103);
            startVideo();
            ll_wifi_tip.setVisibility(View.INVISIBLE);
        });

    }

    @Override
    public void showWifiDialog() {
        // Both branches show the total time read from shared preferences under
        // PRE_CURRENT_TOTALTIME, falling back to "00:00", formatted through the total_time string.
        if (isFromFootPrint) {
            String totalTime = (String) TsdSPUtils.get(ContextHolder.getContext(), "PRE_CURRENT_TOTALTIME", "00:00");
            // The negative handler is empty, so choosing cancel starts nothing and playback stays
            // stopped.
            new MaterialDialog.Builder(getContext())
                    .content("您正在使用非Wifi网络" + "\n" + String.format(UIUtils.getString(R.string.total_time), totalTime))
                    .contentColor(0xff111111)
                    .contentGravity(GravityEnum.CENTER)
                    .positiveText("继续播放")
                    .positiveColor(UIUtils.getColor(R.color.app_stylecolor))
                    .negativeText("取消播放")
                    .negativeColor(0xff111111)
                    .onNegative((dialog, which) -> {
                    })
                    .onPositive((dialog, which) -> {
                        onEvent(103);
                        startVideo();
                    }).show();
        } else {
            // The start button is hidden while the tip is shown, so the tip's continue button
            // takes over starting playback.
            ll_wifi_tip.setVisibility(View.VISIBLE);
            startButton.setVisibility(INVISIBLE);
            String totalTime = (String) TsdSPUtils.get(ContextHolder.getContext(), "PRE_CURRENT_TOTALTIME", "00:00");
            tv_v_time.setText(String.format(UIUtils.getString(R.string.total_time), totalTime));
        }
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        backButton.setImageResource(R.drawable.tsd_buildings);
        // gone() is sent after the parent has switched to fullscreen, so the listener sees the new
        // state.
        if (mListener != null) {
            mListener.gone();
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        // Only a visible thumbnail sends visible(); every other combination passes to the parent
        // unchanged without notifying the listener.
        if (thumbImg == VISIBLE) {
            if (mListener != null) {
                mListener.visible();
            }
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // The cast requires the view's context to be an Activity; any other context would throw
        // ClassCastException here.
        if (isFromFootPrint) {
            ((Activity) getContext()).finish();
        }
    }

    public void setVisibleListener(VisibleListener l) {
        mListener = l;
    }

    /**
     * init looks up ll_wifi_tip, tv_v_time and btn_continue in this layout, so they must exist in
     * it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_video_detail;
    }

    /**
     * Host callbacks: visible() when the thumbnail is shown, gone() when playback goes fullscreen.
     */
    public interface VisibleListener {
        void visible();

        void gone();
    }
}
