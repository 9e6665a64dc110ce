/*
 * Handles WebView download requests by opening the URL with an ACTION_VIEW intent.
 */
package com.nordarex.yzvideo.base;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class MobilePlayActivity$5 implements DownloadListener {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$5(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        long now = System.currentTimeMillis();
        // The first download goes ahead only if more than 1000 ms have passed since
        // lastMarketRequestTime. Once one has opened, hasDownListener stays true and later
        // downloads open at once.
        if (this.this$0.hasDownListener || now - this.this$0.lastMarketRequestTime > 1000) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            this.this$0.startActivity(intent);
            this.this$0.hasDownListener = true;
        }
    }
}
