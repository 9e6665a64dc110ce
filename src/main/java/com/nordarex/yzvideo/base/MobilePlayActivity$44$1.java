/*
 * Handles the result of starting playback of a path on the UI thread.
 */
package com.nordarex.yzvideo.base;

import android.util.Log;

class MobilePlayActivity$44$1 implements Runnable {
    final /* synthetic */ boolean val$isSuccess;
    final /* synthetic */ MobilePlayActivity$44 this$1;

    MobilePlayActivity$44$1(MobilePlayActivity$44 this$1, final boolean val$isSuccess) {
        this.this$1 = this$1;
        this.val$isSuccess = val$isSuccess;
    }

    @Override
    public void run() {
        Log.e("MainActivity", "play()" + this.val$isSuccess);
        // Only a successful start sets mPlaying and starts the auto-increase. showPlay gets the
        // inverse of the result.
        if (this.val$isSuccess) {
            this.this$1.this$0.mPlaying = true;
            this.this$1.this$0.startAutoIncreasing();
        }
        this.this$1.this$0.showPlay(!this.val$isSuccess);
        // The media duration is requested whether or not the start succeeded.
        this.this$1.this$0.getMediaDuration();
    }
}
