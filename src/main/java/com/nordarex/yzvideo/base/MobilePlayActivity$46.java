/*
 * Fetches the media duration string from the remote device on a worker thread, then passes the raw
 * string to MobilePlayActivity$46$1 for display.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$46 extends Thread {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$46(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        String mediaDuration = this.this$0.mController.getMediaDuration(this.this$0.mDevice);
        MobilePlayActivity mobilePlayActivity = this.this$0;
        // mMediaDuration is written before the UI runnable is posted, which is what lets
        // MobilePlayActivity$46$1 test it.
        mobilePlayActivity.mMediaDuration = mobilePlayActivity.getIntLength(mediaDuration);
        this.this$0.runOnUiThread(new MobilePlayActivity$46$1(this, mediaDuration));
    }
}
