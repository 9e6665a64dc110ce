/*
 * Restores the device volume saved by MobilePlayActivity$40 on a worker thread, then updates the
 * voice display on the UI thread.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$41 extends Thread {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$41(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // A zero preOffVoice means no saved level, so 36 is used instead. After a successful set
        // it is reset to zero.
        if (this.this$0.preOffVoice == 0) {
            this.this$0.preOffVoice = 36;
        }
        if (this.this$0.mController.setVoice(this.this$0.mDevice, this.this$0.preOffVoice)) {
            this.this$0.preOffVoice = 0;
            this.this$0.runOnUiThread(new MobilePlayActivity$41$1(this));
        }
    }
}
