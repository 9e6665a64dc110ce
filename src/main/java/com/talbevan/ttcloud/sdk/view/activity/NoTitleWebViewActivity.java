/*
 * Hosts a WebView that loads the page named by the "url" extra and exposes this activity to page
 * scripts under the name "android". Links the page follows, and URLs it asks to open, stay in the
 * app only when their host matches the host of the starting URL; all others go to an ACTION_VIEW
 * intent. Bridge methods that touch views or orientation post their work to mHandler. Several of
 * them answer by loading a "javascript:" URL that calls a page function such as onIsWifi. finish()
 * undoes one layer per call (landscape, fullscreen video, history) before it really closes.
 * Network and EventBus registration are paired in onStart and onStop, so connectivity pushes reach
 * the page only while it is visible.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.VideoTaskEntity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.broadcast.NetWorkStateReceiver;
import com.talbevan.ttcloud.sdk.data.entity.event.NetStatusEvent;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.VideoPlayTimerUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoTitleWebViewActivity extends Activity {
    /**
     * Names of JavaScript functions the loaded page must define; the bridge calls them to deliver
     * its answers.
     */
    private static final String METHOD_ONGETUSERINFO = "onGetUserInfo";
    private static final String METHOD_ONGETVERSION = "onGetVersion";
    private static final String METHOD_ISWIFI = "onIsWifi";
    private WebView web_view;
    private MWebChromeClient webChromeClient;
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Shared match-parent params, used for the fullscreen holder, for the video inside it and for
     * the video loading view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Static, so every instance sees the last value written; onCreate overwrites it with the "url"
     * extra just before initView reads it.
     */
    private static String URL = "10.16.132.27:8080";
    private WeakHandler mHandler = new WeakHandler();
    public static final String EXTRA_SHOW_ACTION_BAR = "extra_show_action_bar";
    private boolean mShowActionBar;
    /**
     * Filled by the generated ButterKnife binding during ButterKnife.bind in onCreate, which is
     * why these fields are not private.
     */
    LinearLayout ll_action_bar;
    TextView tv_title;
    /**
     * Host of the starting URL. It is null when no "url" extra was passed, and then isTrustedUrl
     * returns false for everything.
     */
    private String mTrustedHost;
    /**
     * Pending file-chooser callback, held from openFileChooser until onActivityResult delivers a
     * result for request code 2 and clears it.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Compares hosts only. A URL on the starting host with any path, query or scheme counts as
     * trusted, while a subdomain or a different host does not. A null URL or a URL without a host
     * gives false.
     */
    private boolean isTrustedUrl(String url) {
        return url != null && mTrustedHost != null && mTrustedHost.equals(Uri.parse(url).getHost());
    }

    /**
     * Click target for the close button; it goes through the overridden finish(), so a tap may
     * only leave landscape or fullscreen, or step back in history.
     */
    public void ib_close() {
        finish();
    }

    /**
     * Click target for the back button; with no history left it falls into finish(), which again
     * applies the layered exit.
     */
    public void ib_goback() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_title_web_view);
        ButterKnife.bind(this);
        mShowActionBar = getIntent().getBooleanExtra(EXTRA_SHOW_ACTION_BAR, false);
        URL = getIntent().getStringExtra("url");
        // Must be set before initView, because shouldOverrideUrlLoading and toOpenUrl consult it
        // from the first page load on.
        mTrustedHost = URL == null ? null : Uri.parse(URL).getHost();
        LogUtils.i("url：" + URL);
        initView();
    }

    @Override
    protected void onStop() {
        // EventBus and the receiver are released here because onStart registers them again each
        // time. The reload drops in-page state whenever the activity leaves the screen.
        super.onStop();
        unregisterEventBus(this);
        web_view.reload();
        unregisterNetReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // registerEventBus checks isRegistered first, so repeated onStart calls never register
        // this object twice.
        registerNetReceiver();
        registerEventBus(this);
    }

    /**
     * Moves a video's fullscreen view into a holder on the window's decor view, above the whole
     * layout, and hides the status bar. If a custom view is already showing, the new one is
     * refused at once through its callback.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        Window window = getWindow();
        window.getDecorView();
        FrameLayout decorView = (FrameLayout) window.getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        // Kept so that hideCustomView can tell WebView the fullscreen view was dismissed.
        customViewCallback = callback;

    }

    /**
     * Its onTouchEvent returns true, so touches its children don't handle are consumed instead of
     * reaching the WebView underneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            return true;
        }

    }

    /**
     * Reverses showCustomView and does nothing when no custom view is showing. customViewCallback
     * is non-null here because showCustomView sets it together with customView.
     */
    private void hideCustomView() {

        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        final FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        web_view.setVisibility(View.VISIBLE);
    }

    /**
     * Settings and clients are applied before loadUrl, so the first page already runs with
     * JavaScript on and its navigations go through PageWebViewClient.
     */
    private void initView() {
        web_view = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = web_view.getSettings();
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets page media start without a tap; the setting exists from API 17, hence the
            // guard.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Only methods marked @JavascriptInterface are reachable from page scripts as
        // window.android.
        web_view.addJavascriptInterface(this, "android");
        webChromeClient = new MWebChromeClient();
        web_view.setWebChromeClient(webChromeClient);
        web_view.setDownloadListener(new DownloadHandler());
        web_view.setWebViewClient(new PageWebViewClient());
        web_view.loadUrl(URL);
        // 聚焦
        web_view.requestFocus();
        if (mShowActionBar) {
            ll_action_bar.setVisibility(View.VISIBLE);
        } else {
            ll_action_bar.setVisibility(View.GONE);
        }
    }

    /**
     * FLAG_FULLSCREEN is passed as the mask, so only that flag is set or cleared and the window's
     * other flags stay as they were.
     */
    private void setStatusBarVisibility(boolean visible) {
        getWindow().setFlags(visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Hands every download URL to an ACTION_VIEW intent, so another app performs the download.
     */
    class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }


    /**
     * Routes the page's fullscreen-video enter and exit requests to showCustomView and
     * hideCustomView, with a toast for each.
     */
    private class MWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int i) {

        }

        @Override
        public View getVideoLoadingProgressView() {
            Toast.makeText(NoTitleWebViewActivity.this, "loading", Toast.LENGTH_SHORT).show();

            FrameLayout layout = new FrameLayout(NoTitleWebViewActivity.this);

            layout.setLayoutParams(COVER_SCREEN_PARAMS);

            return layout;
        }

        /**
         * Keeps the callback and opens a chooser for any openable file type; request code 2 is the
         * value onActivityResult checks.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "请选择文件"), 2);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Toast.makeText(NoTitleWebViewActivity.this, "全屏", Toast.LENGTH_SHORT).show();
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            Toast.makeText(NoTitleWebViewActivity.this, "关全屏", Toast.LENGTH_SHORT).show();
            hideCustomView();
        }

    }

    /**
     * Keeps navigation on the starting host inside this WebView and shows the page title in the
     * action bar.
     */
    class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            super.onPageStarted(webView, s, bitmap);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isTrustedUrl(url)) {
                view.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // An empty title leaves the previous text in tv_title.
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }
        }

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书无效时不加载
        }

    }

    @JavascriptInterface
    public void toOpenUrl(final String url, final int type) {
        LogUtils.i("toOpenUrl : " + url);
        mHandler.post(() -> {
            Intent intent = new Intent();
            intent.putExtra(NoTitleWebViewActivity.EXTRA_SHOW_ACTION_BAR, true);
            intent.setClass(NoTitleWebViewActivity.this, NoTitleWebViewActivity.class);
            intent.putExtra("url", url);
            if (url != null && url.length() > 0) {
                intent.putExtra("url", url);
                startActivity(isTrustedUrl(url) ? intent : new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && mUploadMessage != null) {
            Uri result = (resultCode == RESULT_OK && data != null) ? data.getData() : null;
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @JavascriptInterface
    public void closeWebview() {
        super.finish();
    }

    @JavascriptInterface
    public void playVideo(final int type) {
        mHandler.post(() -> {
            if (type == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    @JavascriptInterface
    public void isWifi() {
        mHandler.post(() -> {
            LogUtils.i("isWifi()");
            // Example: with Wi-Fi connected this loads "javascript:onIsWifi(true);void(0);". The
            // trailing void(0) keeps loadUrl from replacing the page with the expression's result.
            final String call = "javascript:" + METHOD_ISWIFI + "(" + NetworkUtils.isWifiConnected() + ");void(0);";
            web_view.loadUrl(call);
        });
    }

    @JavascriptInterface
    public void getVersion() {
        mHandler.post(() -> {
            LogUtils.i("getVersion()");
            // The version name is passed as a single-quoted string literal.
            final String call = "javascript:" + METHOD_ONGETVERSION + "('" + AppUtils.getAppVersionName() + "');void(0);";
            web_view.loadUrl(call);
        });
    }

    @JavascriptInterface
    public void getUserInfo() {
        mHandler.post(() -> {
            LogUtils.i("getUserInfo()");
            // The map is serialized to JSON and passed as one string argument, so the page must
            // parse it itself.
            Map<String, Object> userInfoMap = new HashMap<>();
            userInfoMap.put("userid", LoginUtil.getUid());
            userInfoMap.put("userMobile", LoginUtil.getPhone());
            final String call = "javascript:" + METHOD_ONGETUSERINFO + "('" + GsonUtil.GsonString(userInfoMap) + "');void(0);";
            web_view.loadUrl(call);
        });
    }

    @JavascriptInterface
    public void calcPlayVideoTime(final String videoInfo) {
        mHandler.post(() -> {
            if (!TextUtils.isEmpty(videoInfo)) {
                VideoTaskEntity videoTaskEntity = GsonUtil.GsonToBean(videoInfo, VideoTaskEntity.class);
                if ("1".equals(videoTaskEntity.status)) {
                    VideoPlayTimerUtil.getInstance().startTimer(videoTaskEntity.mid);
                } else {
                    VideoPlayTimerUtil.getInstance().stopTimer();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Notifies the page first. super.onBackPressed() then calls finish(), so Back also goes
        // through the layered exit.
        web_view.loadUrl("javascript:onVideoBack()");
        super.onBackPressed();
    }

    @Override
    public void finish() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            web_view.loadUrl("javascript:changePlayIcon()");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (customView != null) {
            hideCustomView();
        } else if (web_view.canGoBack()) {
            // 跳过与当前页面地址相同的历史记录
            WebBackForwardList webBackForwardList = web_view.copyBackForwardList();
            int current = webBackForwardList.getCurrentIndex();
            WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(current);
            String url = webHistoryItem.getUrl();
            WebHistoryItem tempWebHistoryItem;
            // n starts at one step back and moves one more step for each earlier entry with the
            // same URL as the current one. Example: for history [A, B, B, B] at index 3, n reaches
            // -3 and lands on A. For [B, B] at index 1, n is -2, canGoBackOrForward rejects it,
            // and the activity closes.
            int n = -1;
            int i = current - 1;
            while (i > -1) {
                tempWebHistoryItem = webBackForwardList.getItemAtIndex(i);
                if (tempWebHistoryItem.getUrl().equals(url)) {
                    n--;
                    i--;
                } else {
                    break;
                }
            }
            if (web_view.canGoBackOrForward(n)) {
                web_view.goBackOrForward(n);
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    /**
     * 判断EventBus是否绑定
     */
    public boolean isEventBusRegisted(Object object) {
        return EventBus.getDefault().isRegistered(object);
    }

    public void registerEventBus(Object object) {
        if (!isEventBusRegisted(object)) {
            EventBus.getDefault().register(object);
        }
    }

    public void unregisterEventBus(Object object) {
        if (isEventBusRegisted(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so loadUrl is called directly without
     * mHandler. Only the current Wi-Fi state is pushed to onIsWifi; the event's status is just
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attentionRefreshEvent(NetStatusEvent event) {
        LogUtils.i("net status:" + event.status);
        final String call = "javascript:" + METHOD_ISWIFI + "(" + NetworkUtils.isWifiConnected() + ");void(0);";
        web_view.loadUrl(call);
    }

    protected void registerNetReceiver() {
        // The receiver is created once and reused, and it is registered for CONNECTIVITY_ACTION on
        // every onStart.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed only after super.onDestroy().
        web_view.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's extra processing while the activity is not in the foreground;
        // onResume resumes it.
        web_view.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        web_view.onResume();
    }

    protected NetWorkStateReceiver netWorkStateReceiver;

    protected void unregisterNetReceiver() {
        // Relies on onStart having registered the receiver since the last onStop.
        unregisterReceiver(netWorkStateReceiver);
    }
}
