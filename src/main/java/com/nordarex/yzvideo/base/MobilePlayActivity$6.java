/*
 * Close handler for the web overlay. It hides the keyboard, animates the container out, stops web
 * audio, clears and destroys the WebView, then shows the media controller again.
 */
package com.nordarex.yzvideo.base;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MobilePlayActivity$6 implements View.OnClickListener {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$6(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) this.this$0.getSystemService("input_method")).hideSoftInputFromWindow(this.this$0.mobile_webview_contain.getWindowToken(), 0);
        this.this$0.mobile_webview_contain.startAnimation(this.this$0.hideAction);
        this.this$0.stopWebAudio();
        this.this$0.mobile_webview_id_WebView.clearCache(true);
        this.this$0.mobile_webview_id_WebView.destroy();
        // 8 is View.GONE. pauseADisShow is set to true on the line after it.
        this.this$0.mobile_webview_contain.setVisibility(8);
        this.this$0.pauseADisShow = true;
        this.this$0.mMediaController.show();
        // Ads are restarted only while ADisOver is false.
        if (!this.this$0.ADisOver) {
            this.this$0.adview.start();
            this.this$0.adimgview.start();
        }
    }
}
