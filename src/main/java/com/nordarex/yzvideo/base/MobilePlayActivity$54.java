/*
 * Dialog click handler that sets isMobile and re-enables the controller's progress bar. It then
 * resumes either the ads or the video, depending on ADisOver.
 */
package com.nordarex.yzvideo.base;

import android.content.DialogInterface;

import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.StatisticsUtils;

class MobilePlayActivity$54 implements DialogInterface.OnClickListener {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$54(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$0.isMobile = true;
        this.this$0.mMediaController.mProgress.setEnabled(true);
        // While ads are still running, they are restarted only if the web overlay is hidden.
        // adview.isPaused is set to true in either case.
        if (!this.this$0.ADisOver) {
            if (!this.this$0.mobile_webview_contain.isShown()) {
                this.this$0.adview.start();
                this.this$0.adimgview.start();
            }
            this.this$0.adview.isPaused = true;
        } else {
            if (!this.this$0.mobile_webview_contain.isShown() && this.this$0.mMediaController != null) {
                this.this$0.mMediaController.mPlayer.start();
                // The play event is tracked for a null path and for any path that is neither
                // index.hsm nor .m3u8. Those two stream kinds are tracked only when
                // isUseMediaPlayer is set.
                if (this.this$0.mMediaController.currentPath == null || (!this.this$0.mMediaController.currentPath.contains("index.hsm") && !this.this$0.mMediaController.currentPath.endsWith(".m3u8")) || this.this$0.mMediaController.isUseMediaPlayer) {
                    LogUtil.log("==yt==", "=11========start click=======begin");
                    StatisticsUtils.trackEvent(this.this$0, "movieplay_play");
                }
            }
            // needPause is cleared only on the branch where the ads are over.
            this.this$0.needPause = false;
        }
    }
}
