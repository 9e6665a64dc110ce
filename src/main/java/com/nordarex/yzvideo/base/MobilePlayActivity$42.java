/*
 * Seeks the remote device to val$targetPosition on a worker thread and moves seek_bar to the value
 * getIntLength gives for that position.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$42 extends Thread {
    final /* synthetic */ String val$targetPosition;
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$42(MobilePlayActivity this$0, final String val$targetPosition) {
        this.this$0 = this$0;
        this.val$targetPosition = val$targetPosition;
    }

    @Override
    public void run() {
        // The bar moves only when the seek succeeds, but the auto-increase state is refreshed on
        // the UI thread in both cases.
        if (this.this$0.mController.seek(this.this$0.mDevice, this.val$targetPosition)) {
            this.this$0.seek_bar.setProgress(this.this$0.getIntLength(this.val$targetPosition));
        }
        this.this$0.runOnUiThread(new MobilePlayActivity$42$1(this));
    }
}
