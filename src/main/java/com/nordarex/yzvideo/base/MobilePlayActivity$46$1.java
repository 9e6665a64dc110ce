/*
 * On the UI thread, shows the duration fetched by MobilePlayActivity$46 or schedules a retry.
 */
package com.nordarex.yzvideo.base;

import android.text.TextUtils;

class MobilePlayActivity$46$1 implements Runnable {
    final /* synthetic */ String val$mediaDuration;
    final /* synthetic */ MobilePlayActivity$46 this$1;

    MobilePlayActivity$46$1(MobilePlayActivity$46 this$1, final String val$mediaDuration) {
        this.this$1 = this$1;
        this.val$mediaDuration = val$mediaDuration;
    }

    @Override
    public void run() {
        // An empty string, the NOT_IMPLEMENTED reply and a parsed mMediaDuration of zero or less
        // all count as unknown.
        if (TextUtils.isEmpty(this.val$mediaDuration) || "NOT_IMPLEMENTED".equals(this.val$mediaDuration) || this.this$1.this$0.mMediaDuration <= 0) {
            // Duration not known yet: ask again in a second
            this.this$1.this$0._mhandler.postDelayed(new MobilePlayActivity$46$1$1(this), 1000L);
            return;
        }
        // The raw string is shown as text, while the parsed mMediaDuration becomes the seek bar
        // maximum. Both come from the same reply.
        this.this$1.this$0.totaltv.setText(this.val$mediaDuration);
        this.this$1.this$0.seek_bar.setMax(this.this$1.this$0.mMediaDuration);
    }
}
