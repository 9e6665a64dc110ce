/*
 * Binds a WebViewView to BasePresenter and adds no requests or behaviour of its own.
 */
package com.talbevan.ttcloud.sdk.presenter;

import com.talbevan.ttcloud.sdk.view.WebViewView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

public class WebViewPresenter extends BasePresenter<WebViewView> {

    public WebViewPresenter(WebViewView webViewView) {
        super(webViewView);
    }
}
