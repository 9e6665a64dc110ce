/*
 * Shows a web page in an AgentWeb-managed WebView under a title bar, taking the address either
 * from a serialized Article extra or from OpenActManager. initListener reads url, title and
 * hideActionBar, so initData must run before it. It also needs ll_webview and tv_title from
 * initView and ll_action_bar from WebViewActivity_ViewBinding to be set first. Page scripts reach
 * the activity through AndroidInterface, whose calls that touch the screen or start activities are
 * posted through mHandler. The lifecycle overrides and onKeyDown all use mAgentWeb, so they rely
 * on initListener having built it.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.VideoTaskEntity;
import ai.talbevan.data.util.GsonUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.presenter.WebViewPresenter;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.SendEventUtil;
import com.talbevan.ttcloud.sdk.util.VideoPlayTimerUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.WebViewView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity<WebViewPresenter> implements WebViewView {

    /**
     * Key for a page address: read here through OpenActManager and written by toOpenUrl when a
     * page opens a nested page.
     */
    public static final String EXTRA_URL = "extra_url";
    /**
     * Boolean extra: when it is absent or false, the action bar stays visible.
     */
    public static final String EXTRA_HIDE_ACTION_BAR = "extra_hide_action_bar";

    private LinearLayout ll_webview;
    private TextView tv_title;

    /**
     * Empty until initData sets it; initListener passes it through String.valueOf, so a null
     * source_url is loaded as the text "null" rather than throwing.
     */
    private String url = "";
    private String title = "";
    private boolean hideActionBar;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();

        // The hasExtra check keeps hideActionBar at its default false when the caller sent
        // nothing.
        if (intent.hasExtra(EXTRA_HIDE_ACTION_BAR)) {
            hideActionBar = intent.getBooleanExtra(EXTRA_HIDE_ACTION_BAR, false);
        }

        // An Article extra takes priority over EXTRA_URL; a null Article leaves url and title at
        // their empty defaults.
        if (intent.hasExtra("extra_data")) {
            Article article = (Article) intent.getSerializableExtra("extra_data");
            if (article != null) {
                url = article.source_url;
                title = article.title;
            }
        } else {
            // Without an Article the title stays empty until the page reports one through
            // onReceivedTitle.
            url = OpenActManager.get().getStringExtra(this, EXTRA_URL);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        if (hideActionBar) {
            ll_action_bar.setVisibility(View.GONE);
        }
        tv_title.setText(String.valueOf(title));
        // Attaches the WebView to ll_webview filling it (-1 means MATCH_PARENT in both
        // directions), with a progress indicator, the retry layout for main-frame errors and
        // client for title updates, then starts loading url.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_webview, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.layout_retry, R.id.rl_retry)
                .setWebChromeClient(client)
                .createAgentWeb()
                .ready()
                .go(String.valueOf(url));

        mAgentWeb.clearWebCache();

        int sdkInt = Build.VERSION.SDK_INT;

        // Registers AndroidInterface for page JavaScript under the name "android", so a script
        // calls android.toOpenUrl(...) and the other annotated methods.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());

        // The WebView does not download anything itself: each download URL goes out as a browsable
        // ACTION_VIEW intent, and a null URL is ignored.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (url == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        });

        SendEventUtil.sendOnWebViewView(this, this);
    }

    @Override
    public void initView() {
        statusBarWhite();

        ll_webview = findViewById(R.id.ll_webview);
        tv_title = findViewById(R.id.tv_title);
    }

    /**
     * Package-visible because WebViewActivity_ViewBinding assigns it; it stays null until that
     * binding has run.
     */
    LinearLayout ll_action_bar;

    /**
     * JavaScript bridge methods do not run on the UI thread, so work that changes the screen or
     * starts activities is posted through this handler.
     */
    private WeakHandler mHandler = new WeakHandler();

    /**
     * Keeps the title bar in step with the loaded document's title; the null check covers tv_title
     * not yet being found.
     */
    private WebChromeClient client = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (tv_title != null) {
                tv_title.setText(title);
            }
        }
    };

    private AgentWeb mAgentWeb;

    /**
     * Methods callable from page JavaScript; replies go back by calling a named global JS function
     * through quickCallJs with one string argument.
     */
    public class AndroidInterface {
        @JavascriptInterface
        public void toOpenUrl(String url) {
            // Opens the address in a new instance of this activity through EXTRA_URL, so that
            // instance's initData takes the non-Article branch.
            mHandler.post(() -> {
                Intent intent = new Intent();
                intent.setClass(getCurrentActivity(), WebViewActivity.class);
                intent.putExtra(EXTRA_URL, url);
                startActivity(intent);
            });
        }

        @JavascriptInterface
        public void getUserInfo(String json) {
            Map<String, Object> map = new HashMap<>();
            map.put("userid", LoginUtil.getUid());
            map.put("userMobile", "00000000000");

            String userJson = GsonUtil.GsonString(map);

            mAgentWeb.getJsAccessEntrace().quickCallJs("onGetUserInfo", "test");
        }

        @JavascriptInterface
        public void isWifi() {
            // Replies by calling onIsWifi with the fixed string "true".
            mAgentWeb.getJsAccessEntrace().quickCallJs("onIsWifi", "true");
        }

        @JavascriptInterface
        public void getVersion() {
            // Replies by calling onGetVersion with the fixed string "1.0.0".
            mAgentWeb.getJsAccessEntrace().quickCallJs("onGetVersion", "1.0.0");
        }

        @JavascriptInterface
        public void playVideo(int type) {
            mHandler.post(() -> {
                // A type of 0 turns the screen to landscape; any other value turns it back to
                // portrait.
                if (type == 0) {
                    ScreenUtils.setLandscape(WebViewActivity.this);
                } else {
                    ScreenUtils.setPortrait(WebViewActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void closeWebview() {
            getCurrentActivity().finish();
        }

        @JavascriptInterface
        public void calcPlayVideoTime(String json) {
            mHandler.post(() -> {
                // Empty or null json is ignored; a status of "1" starts the timer for the entity's
                // mid, and any other status stops it.
                if (!TextUtils.isEmpty(json)) {
                    VideoTaskEntity videoBean = GsonUtil.GsonToBean(json, VideoTaskEntity.class);
                    if ("1".equals(videoBean.status)) {
                        VideoPlayTimerUtil.getInstance().startTimer(videoBean.mid);
                    } else {
                        VideoPlayTimerUtil.getInstance().stopTimer();
                    }
                }
            });
        }
    }

    /**
     * Bound to ib_back by WebViewActivity_ViewBinding. Cache and cookies are cleared on every
     * press, but in landscape a press only returns to portrait, so leaving a landscape video takes
     * one press and closing takes a second.
     */
    public void back() {
        mAgentWeb.clearWebCache();
        AgentWebConfig.removeAllCookies();
        if (ScreenUtils.isLandscape()) {
            ScreenUtils.setPortrait(this);
        } else {
            finish();
        }
    }

    @Override
    protected WebViewPresenter createPresenter() {
        return new WebViewPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.tsd1_activity_h5;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb returns true when it consumes the key itself, for example a back press it
        // handles inside the page; otherwise the activity's default handling runs.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setToolBarBackgroundColor(int color) {
        ll_action_bar.setBackgroundColor(color);
        // The final 0 is the status bar alpha passed to StatusBarUtil, so the status bar gets the
        // same color as ll_action_bar.
        StatusBarUtil.setColorForSwipeBack(this, color, 0);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity and resumed before it in onResume; both need
        // mAgentWeb to exist.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity tears down.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

}
