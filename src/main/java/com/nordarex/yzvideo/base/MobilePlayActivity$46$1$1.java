/*
 * Retry step that MobilePlayActivity$46$1 posts with a one-second delay. It asks the activity for
 * the media duration again.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$46$1$1 implements Runnable {
    final /* synthetic */ MobilePlayActivity$46$1 this$2;

    MobilePlayActivity$46$1$1(MobilePlayActivity$46$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void run() {
        this.this$2.this$1.this$0.getMediaDuration();
    }
}
