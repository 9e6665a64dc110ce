/*
 * Shows a web page inside ll_webview under a title. Both come from the launching Intent, with a
 * fixed agreement address used when no URL extra is given. initData reads the extras, and
 * initListener then builds the web view and loads url, so url must already be set when it runs. A
 * JavaScript object named "android" is exposed to the page, and its callAndroid logs each message
 * it receives.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.just.agentweb.AgentWeb;

/**
 * @Function: 协议 Activity
 */
public class AgreementActivity extends BaseActivity {

    /**
     * Filled by the view binding, and serves as the parent container for the web view.
     */
    LinearLayout ll_webview;

    public TextView tv_title;

    private AgentWeb mAgentWeb;

    private WeakHandler mWeakHandler;

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL = "extra_url";

    private String url;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
    }

    @Override
    public void initData() {
        super.initData();
        // Must exist before the page can call callAndroid, which posts to this handler.
        mWeakHandler = new WeakHandler();

        Intent intent = getIntent();
        // When the title extra is missing, the layout's own text stays in place.
        if (intent.hasExtra(EXTRA_TITLE)) {
            tv_title.setText(intent.getStringExtra(EXTRA_TITLE));
        }
        if (intent.hasExtra(EXTRA_URL)) {
            url = intent.getStringExtra(EXTRA_URL);
        } else {
            url = Urls.URL_AGREEMENT;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // LayoutParams(-1, -1) means MATCH_PARENT in both directions. When the main frame fails to
        // load, the retry layout is shown in place of the page.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_webview, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.layout_retry, R.id.rl_retry)
                .createAgentWeb()
                .ready()
                .go(url);
        // Script on the page reaches AndroidInterface as window.android, and only its
        // @JavascriptInterface methods can be called.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());
    }

    public void back() {
        finish();
    }

    public class AndroidInterface {

        @JavascriptInterface
        public void callAndroid(String msg) {
            // String.valueOf turns a null message into the text "null" rather than handing null to
            // the logger.
            LogUtils.i(String.valueOf(msg));
            mWeakHandler.post(() -> {
            });
        }
    }
}
