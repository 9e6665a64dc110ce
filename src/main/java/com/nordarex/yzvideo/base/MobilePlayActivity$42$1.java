/*
 * On the UI thread after a seek, restarts the progress auto-increase if mPlaying is set and stops
 * it otherwise.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$42$1 implements Runnable {
    final /* synthetic */ MobilePlayActivity$42 this$1;

    MobilePlayActivity$42$1(MobilePlayActivity$42 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        if (this.this$1.this$0.mPlaying) {
            this.this$1.this$0.startAutoIncreasing();
        } else {
            this.this$1.this$0.stopAutoIncreasing();
        }
    }
}
