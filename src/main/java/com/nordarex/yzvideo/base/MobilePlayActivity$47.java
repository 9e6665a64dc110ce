/*
 * Reads the remote device's current playback position on a worker thread and moves seek_bar to it.
 */
package com.nordarex.yzvideo.base;

import android.text.TextUtils;

class MobilePlayActivity$47 extends Thread {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$47(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        String timeInfo = this.this$0.mController.getPositionInfo(this.this$0.mDevice);
        // Empty and NOT_IMPLEMENTED replies are ignored. The parsed value must lie in
        // 1..mMediaDuration, so while the duration is still zero or negative no position is
        // applied.
        if (!TextUtils.isEmpty(timeInfo) && !"NOT_IMPLEMENTED".equals(timeInfo)) {
            int timeInfoValue = this.this$0.getIntLength(timeInfo);
            if (timeInfoValue > 0 && timeInfoValue <= this.this$0.mMediaDuration) {
                this.this$0.seek_bar.setProgress(this.this$0.getIntLength(timeInfo));
            }
        }
    }
}
