/*
 * Asks the remote device to pause on a worker thread and posts the boolean result to
 * MobilePlayActivity$45$1 on the UI thread.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$45 extends Thread {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$45(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        boolean isSuccess = this.this$0.mController.pause(this.this$0.mDevice);
        this.this$0.runOnUiThread(new MobilePlayActivity$45$1(this, isSuccess));
    }
}
