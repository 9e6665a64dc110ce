/*
 * Starts playback of val$path on the remote device from a worker thread and hands the boolean
 * result to MobilePlayActivity$44$1 on the UI thread.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$44 extends Thread {
    final /* synthetic */ String val$path;
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$44(MobilePlayActivity this$0, final String val$path) {
        this.this$0 = this$0;
        this.val$path = val$path;
    }

    @Override
    public void run() {
        this.this$0.runOnUiThread(new MobilePlayActivity$44$1(this, this.this$0.mController.play(this.this$0.mDevice, this.val$path)));
    }
}
