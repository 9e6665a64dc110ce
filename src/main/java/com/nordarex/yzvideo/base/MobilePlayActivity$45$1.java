/*
 * Applies a pause result on the UI thread.
 */
package com.nordarex.yzvideo.base;

import android.util.Log;

class MobilePlayActivity$45$1 implements Runnable {
    final /* synthetic */ boolean val$isSuccess;
    final /* synthetic */ MobilePlayActivity$45 this$1;

    MobilePlayActivity$45$1(MobilePlayActivity$45 this$1, final boolean val$isSuccess) {
        this.this$1 = this$1;
        this.val$isSuccess = val$isSuccess;
    }

    @Override
    public void run() {
        Log.e("MainActivity", "pause()" + this.val$isSuccess);
        // Unlike the play and resume handlers, showPlay receives the result itself, not its
        // inverse.
        this.this$1.this$0.showPlay(this.val$isSuccess);
        // On success the activity is marked paused and not playing. On failure control falls
        // through to restart the auto-increase.
        if (this.val$isSuccess) {
            this.this$1.this$0.mPaused = true;
            this.this$1.this$0.mPlaying = false;
            return;
        }
        this.this$1.this$0.startAutoIncreasing();
    }
}
