/*
 * Applies the result of resuming playback on the UI thread.
 */
package com.nordarex.yzvideo.base;

import android.util.Log;

class MobilePlayActivity$43$1 implements Runnable {
    final /* synthetic */ boolean val$isSuccess;
    final /* synthetic */ MobilePlayActivity$43 this$1;

    MobilePlayActivity$43$1(MobilePlayActivity$43 this$1, final boolean val$isSuccess) {
        this.this$1 = this$1;
        this.val$isSuccess = val$isSuccess;
    }

    @Override
    public void run() {
        Log.e("MainActivity", "goon()" + this.val$isSuccess);
        // showPlay receives the inverse of the result, so a failed resume passes true. The
        // auto-increase only restarts after a successful resume.
        this.this$1.this$0.showPlay(!this.val$isSuccess);
        if (this.val$isSuccess) {
            this.this$1.this$0.startAutoIncreasing();
        }
    }
}
