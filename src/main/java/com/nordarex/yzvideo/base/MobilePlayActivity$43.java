/*
 * Resumes playback on the remote device from val$pausePosition on a worker thread.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$43 extends Thread {
    final /* synthetic */ String val$pausePosition;
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$43(MobilePlayActivity this$0, final String val$pausePosition) {
        this.this$0 = this$0;
        this.val$pausePosition = val$pausePosition;
    }

    @Override
    public void run() {
        boolean isSuccess = this.this$0.mController.goon(this.this$0.mDevice, this.val$pausePosition);
        // mPlaying takes the result here, before the UI runnable is posted, so the flag is already
        // updated when MobilePlayActivity$43$1 runs.
        this.this$0.mPlaying = isSuccess;
        this.this$0.runOnUiThread(new MobilePlayActivity$43$1(this, isSuccess));
    }
}
