/*
 * Click handler that reloads the current page in mobile_webview_id_WebView.
 */
package com.nordarex.yzvideo.base;

import android.view.View;

class MobilePlayActivity$7 implements View.OnClickListener {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$7(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        this.this$0.mobile_webview_id_WebView.reload();
    }
}
