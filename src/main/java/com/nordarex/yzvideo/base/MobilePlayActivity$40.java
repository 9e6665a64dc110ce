/*
 * Mutes the remote device on a worker thread: reads its current volume, sets it to zero and, only
 * if that succeeds, keeps the old level in preOffVoice so MobilePlayActivity$41 can restore it.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$40 extends Thread {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$40(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        int voice = this.this$0.mController.getVoice(this.this$0.mDevice);
        if (this.this$0.mController.setVoice(this.this$0.mDevice, 0)) {
            this.this$0.preOffVoice = voice;
            this.this$0.runOnUiThread(new MobilePlayActivity$40$1(this));
        }
    }
}
