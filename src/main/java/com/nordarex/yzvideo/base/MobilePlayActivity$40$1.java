/*
 * Calls showVoice(true) on the UI thread once MobilePlayActivity$40 has set the device volume to
 * zero.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$40$1 implements Runnable {
    final /* synthetic */ MobilePlayActivity$40 this$1;

    MobilePlayActivity$40$1(MobilePlayActivity$40 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.showVoice(true);
    }
}
