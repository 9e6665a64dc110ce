/*
 * Shows a video preview whose source is the EXTRA_PIC string, used both as the VideoView URI and
 * as the cover image loaded through GlideUtils. initData wires the video and its listeners.
 * initListener reads the mPic set by initData, loads the cover and starts playback at once, which
 * hides the cover again. Touching a playing video pauses it, reaching the end rewinds and pauses,
 * and delete reports RESULT_OK to the caller before closing.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

public class PreviewVideoActivity extends BaseActivity {
    public static final String EXTRA_PIC = "extra_pic";
    public static final int REQUEST_PREVIEW_VIDEO = 1000;
    ImageView iv_video;
    VideoView videoView;
    ImageView iv_play;
    private String mPic;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_preview_video;
    }


    @Override
    public void initData() {
        super.initData();
        mPic = getIntent().getStringExtra(EXTRA_PIC);
        videoView.setVideoURI(Uri.parse(mPic));
        videoView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (videoView.isPlaying()) {
                    pause();
                }
                // Returning false leaves the touch unconsumed, so the VideoView still gets its
                // normal handling after the pause.
                return false;
            }
        });

        videoView.setOnCompletionListener((mp) -> reset());
    }

    public void play() {
        videoView.start();
        iv_play.setVisibility(View.GONE);
        iv_video.setVisibility(View.GONE);
    }

    private void pause() {
        videoView.pause();
        // The cover image stays hidden on pause; only the play button comes back.
        iv_play.setVisibility(View.VISIBLE);
    }

    private void reset() {
        // Rewinding before pausing means the next play starts from the beginning.
        videoView.seekTo(0);
        pause();
    }

    @Override
    public void initListener() {
        super.initListener();
        GlideUtils.load(mPic, iv_video);
        play();
    }

    public void back() {
        finish();
    }

    public void delete() {
        setResult(RESULT_OK);
        finish();
    }
}
