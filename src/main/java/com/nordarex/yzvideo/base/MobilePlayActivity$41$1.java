/*
 * Calls showVoice(false) on the UI thread after MobilePlayActivity$41 has restored the device
 * volume.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$41$1 implements Runnable {
    final /* synthetic */ MobilePlayActivity$41 this$1;

    MobilePlayActivity$41$1(MobilePlayActivity$41 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.showVoice(false);
    }
}
