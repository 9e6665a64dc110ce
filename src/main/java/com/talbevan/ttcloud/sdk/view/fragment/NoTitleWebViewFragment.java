/*
 * Hosts a WebView that loads a URL taken from the fragment arguments and exposes a JavaScript
 * bridge named android to the page. Page calls such as isWifi, getVersion and getUserInfo are
 * posted through mHandler, and each is answered by loading a javascript: URL that calls a fixed
 * page function with the result. onStart and onStop pair the registration of a connectivity
 * receiver and of EventBus, and a NetStatusEvent pushes the current Wi-Fi state to the page.
 * finish and ib_goback leave landscape video mode or a fullscreen custom view, or skip duplicate
 * history entries, before falling back on plain navigation.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.LoginUtil;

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
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.broadcast.NetWorkStateReceiver;
import com.talbevan.ttcloud.sdk.data.entity.event.NetStatusEvent;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.activity.NoTitleWebViewActivity;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoTitleWebViewFragment extends BaseFragment {
    /**
     * Static, so the value written in initData is seen by every instance of this fragment and
     * outlives any one of them.
     */
    private static String URL = "10.16.132.27:8080";
    /**
     * customView, customViewCallback and fullscreenContainer are set together by showCustomView
     * and cleared by hideCustomView; a non-null customView means fullscreen video is showing.
     */
    private View customView;
    private WebView web_view;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private MWebChromeClient webChromeClient;
    private FrameLayout fullscreenContainer;
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    TextView tv_title;
    LinearLayout ll_action_bar;

    private static final String EXTRA_SHOW_ACTION_BAR = "extra_show_action_bar";

    private static final String METHOD_ISWIFI = "onIsWifi";
    private static final String METHOD_ONGETVERSION = "onGetVersion";
    private static final String METHOD_ONGETUSERINFO = "onGetUserInfo";


    private boolean mShowActionBar = false;
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Callback for a pending file pick by the page; it is answered once in onActivityResult for
     * request code 2, or with null when a newer pick replaces it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Host of the URL loaded first; getUserInfo only answers pages whose current host equals it.
     */
    private String mPageHost;

    public final static String EXTRA_URL = "extra_url";
    public final static String EXTRA_POSITION = "extra_position";
    private int mPosition;

    /**
     * Packs the URL and position into the arguments bundle so they survive re-creation of the
     * fragment.
     */
    public static NoTitleWebViewFragment newInstance(String url,int position) {
        NoTitleWebViewFragment fragment = new NoTitleWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        bundle.putInt(EXTRA_POSITION,position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_no_title_web_view;
    }


    @Override
    public void initData() {
        super.initData();

        if (getArguments() != null) {
            // initView loads this static URL, so the argument takes effect only if this has run
            // first.
            URL = getArguments().getString(EXTRA_URL);
            mPosition = getArguments().getInt(EXTRA_POSITION);
            LogUtils.i("mPosition linkUrl:"+URL+"--"+mPosition);

        }
    }

    public void ib_close() {
        finish();
    }

    /**
     * Steps back one history entry, or calls finish when there is none; finish can then still
     * leave landscape or fullscreen video.
     */
    public void ib_goback() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every stop reloads the page and drops both registrations, which onStart adds back.
        // unregisterReceiver throws if the receiver is not registered, so this relies on onStart
        // having run registerNetReceiver first.
        unregisterEventBus(this);
        web_view.reload();
        unregisterNetReceiver();

    }

    @Override
    public void onStart() {
        super.onStart();
        registerNetReceiver();
        registerEventBus(this);    }


    /**
     * 视频播放全屏
     **/
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one custom view may be shown at a time; the new one is dismissed through its
            // own callback and the existing one stays.
            callback.onCustomViewHidden();
            return;
        }
        mActivity.getWindow().getDecorView();

        // The decor view is cast to FrameLayout so the holder can be laid over the whole window,
        // above the WebView.
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(mActivity);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * 隐藏视频全屏
     */
    private void hideCustomView() {
        if (customView != null) {
            setStatusBarVisibility(true);
            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
            decor.removeView(fullscreenContainer);
            fullscreenContainer = null;
            customView = null;
            // Tells the WebView its custom view was dismissed; this callback must have been stored
            // whenever customView is set.
            customViewCallback.onCustomViewHidden();
            web_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        web_view = view.findViewById(R.id.web_view);
        WebSettings setting = web_view.getSettings();
        // setMediaPlaybackRequiresUserGesture is only called on API 17 and later; with it off,
        // media can start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setting.setMediaPlaybackRequiresUserGesture(false);
        }
        //启用Javascript交互
        setting.setJavaScriptEnabled(true);
        //设置是否支持缩放
        setting.setSupportZoom(true);
        // 设置出现展示缩放工具
        setting.setBuiltInZoomControls(true);
        //设置内容自适应屏幕大小
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);

        //设置　DOM storage API) 功能
        setting.setDomStorageEnabled(true);
        //开启database storage API功能
        setting.setDatabaseEnabled(true);
        //允许访问文件
        setting.setAllowFileAccess(true);
        //启用地理定位
        setting.setGeolocationEnabled(true);
        //开启插件
        setting.setPluginState(WebSettings.PluginState.ON);

        // Exposes the JavascriptInterface-annotated methods below to page scripts as
        // window.android, for example android.getVersion().
        web_view.addJavascriptInterface(this, "android");

        webChromeClient = new MWebChromeClient();
        web_view.setWebChromeClient(webChromeClient);
        web_view.setDownloadListener(new DownloadStartListener());
        web_view.setWebViewClient(new PageWebViewClient());
        // The host is taken before loading, so later checks compare against the first URL and not
        // against wherever the page navigates; a null URL leaves it null, and getUserInfo then
        // never answers.
        mPageHost = URL == null ? null : Uri.parse(URL).getHost();
        web_view.loadUrl(URL);
        //获取焦点
        web_view.requestFocus();

        if (mShowActionBar) {
            ll_action_bar.setVisibility(View.VISIBLE);
        } else {
            ll_action_bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 matches the chooser started in openFileChooser. A cancel or missing data yields
        // null so that the page's callback still gets an answer, and the field is cleared so the
        // callback is answered only once.
        if (requestCode == 2 && mUploadMessage != null) {
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * Compares hosts only: a page on the same host with a different path or scheme passes, while a
     * null current URL or a null stored host fails.
     */
    private boolean isTrustedPage() {
        String current = web_view.getUrl();
        if (current == null || mPageHost == null) {
            return false;
        }
        return mPageHost.equals(Uri.parse(current).getHost());
    }

    private class MWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int i) {
        }

        //扩展浏览器上传文件
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // A previous pick that is still waiting is answered with null first, because each
            // ValueCallback expects a single reply.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(i, "请选择文件"),
                    2);
        }

        /**
         * Shows a toast and returns an empty full-size FrameLayout as the view displayed while
         * video loads.
         */
        public View getVideoLoadingProgressView() {
            //返回视频加载View
            Toast.makeText(mActivity, "loading", Toast.LENGTH_SHORT).show();
            FrameLayout frameLayout = new FrameLayout(mActivity);
            frameLayout.setLayoutParams(COVER_SCREEN_PARAMS);
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Toast.makeText(mActivity, "全屏", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onHideCustomView() {
        }
    }

    /**
     * onTouchEvent returns true, so touches on the fullscreen layer are consumed there and do not
     * reach views underneath it in the decor.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags changes only the bits in the mask: passing 0 clears FLAG_FULLSCREEN and shows
        // the status bar, while passing the flag sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mActivity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not handled inside the WebView; the URL goes to whatever activity
            // handles ACTION_VIEW, and startActivity throws if there is none.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public void finish() {
        // Landscape is treated as video mode: the page is told through changePlayIcon and the
        // screen returns to portrait, with no navigation.
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            web_view.loadUrl("javascript:changePlayIcon()");
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (customView != null) {
                hideCustomView();
            } else if (web_view.canGoBack()) {
                //跳过与当前url相同的历史记录
                WebBackForwardList webBackForwardList = web_view.copyBackForwardList();
                // The last history item is taken as the current URL, and entries just before it
                // with the same URL are counted into backPage. For history A, B, B: url is B;
                // index 1 matches, so backPage goes from -1 to -2; index 0 differs and ends the
                // loop; and goBackOrForward(-2) lands on A.
                String url = webBackForwardList.getItemAtIndex(webBackForwardList.getSize() - 1).getUrl();
                int backPage = -1;
                for (int i = webBackForwardList.getSize() - 1 - 1; i > -1; i--) {
                    String backUrl = webBackForwardList.getItemAtIndex(i).getUrl();
                    if (backUrl.equals(url)) {
                        backPage--;
                    } else {
                        break;
                    }
                }
                web_view.goBackOrForward(backPage);
            }
        }
    }

    class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //得到网页标题,设置标题
            String webTitle = view.getTitle();
            // An empty title leaves whatever tv_title showed before.
            if (!TextUtils.isEmpty(webTitle)) {
                tv_title.setText(webTitle);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();// 拒绝证书无效的网站
        }
    }

    @JavascriptInterface
    public void toOpenUrl(final String url) {
        LogUtils.i("toOpenUrl" + url);
        // Bridge methods are called on a WebView background thread, so the work is posted through
        // mHandler before it touches activities or the WebView.
        mHandler.post(() -> {
            Intent intent = new Intent();
            // Opens the URL in a new NoTitleWebViewActivity with the action bar flag set; a null
            // or empty URL starts nothing.
            intent.putExtra(EXTRA_SHOW_ACTION_BAR, true);
            intent.setClass(mActivity, NoTitleWebViewActivity.class);
            intent.putExtra("url", url);
            if (url != null && url.length() > 0) {
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void playVideo(int arg) {
        mHandler.post(() -> {
            // 0 switches to landscape and any other value returns to portrait; finish later treats
            // landscape as the signal to leave video mode.
            if (arg == 0) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    @JavascriptInterface
    public void isWifi() {
        mHandler.post(()->{
            LogUtils.i("isWifi()");
            final StringBuilder builder = new StringBuilder();
            // Builds, for example, javascript:onIsWifi(true);void(0); which calls the page's
            // onIsWifi with a boolean literal. void(0) keeps the load from replacing the page
            // content.
            builder.append("javascript:").append(METHOD_ISWIFI).append("(");
            builder.append(NetworkUtils.isWifiConnected()).append(");");
            builder.append("void(0);");
            web_view.loadUrl(builder.toString());
        });
    }

    @JavascriptInterface
    public void getVersion() {
        mHandler.post(()->{
            LogUtils.i("getVersion()");
            final StringBuilder builder = new StringBuilder();
            builder.append("javascript:").append(METHOD_ONGETVERSION).append("(");
            // The version name is wrapped in single quotes so that the page receives it as a
            // string argument.
            builder.append("'");
            builder.append(AppUtils.getAppVersionName());
            builder.append("'");
            builder.append(");");
            builder.append("void(0);");
            web_view.loadUrl(builder.toString());
        });
    }

    @JavascriptInterface
    public void getUserInfo() {
        mHandler.post(()-> {
            LogUtils.i("getUserInfo()");
            // Pages whose current host differs from the first loaded one get no reply at all.
            if (!isTrustedPage()) {
                return;
            }
            // The user id and phone go as a JSON object inside single quotes, so the page receives
            // a JSON string to parse.
            Map params = new HashMap();
            params.put("userid", LoginUtil.getUid());
            params.put("userMobile", LoginUtil.getPhone());
            final StringBuilder builder = new StringBuilder();
            builder.append("javascript:").append(METHOD_ONGETUSERINFO).append("(");
            builder.append("'");
            builder.append(GsonUtil.GsonString(params));
            builder.append("'");
            builder.append(");");
            builder.append("void(0);");
            web_view.loadUrl(builder.toString());
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isEventBusRegisted(Object subscribe) {
        return EventBus.getDefault().isRegistered(subscribe);
    }

    @Override
    public void registerEventBus(Object subscribe) {
        // EventBus throws if a subscriber registers twice, so registration is skipped when already
        // registered; unregister is guarded the same way.
        if (!isEventBusRegisted(subscribe)) {
            EventBus.getDefault().register(subscribe);
        }
    }

    @Override
    public void unregisterEventBus(Object subscribe) {
        if (isEventBusRegisted(subscribe)) {
            EventBus.getDefault().unregister(subscribe);
        }
    }

    /**
     * Delivered on the main thread, so the javascript: URL can be loaded directly. It sends the
     * same onIsWifi call as isWifi, whatever status the event carries.
     */
    public
    @Subscribe(threadMode = ThreadMode.MAIN)
    void attentionRefreshEvent(final NetStatusEvent netStatusEvent) {
        LogUtils.i("net status:" + netStatusEvent.status);
        final StringBuilder builder = new StringBuilder();
        builder.append("javascript:").append(METHOD_ISWIFI).append("(");
        builder.append(NetworkUtils.isWifiConnected()).append(");");
        builder.append("void(0);");
        web_view.loadUrl(builder.toString());

    }

    protected NetWorkStateReceiver netWorkStateReceiver;

    protected void registerNetReceiver() {
        // One receiver object is reused across start and stop cycles; only its registration is
        // repeated.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mActivity.registerReceiver(netWorkStateReceiver, filter);
    }

    protected void unregisterNetReceiver() {
        mActivity.unregisterReceiver(netWorkStateReceiver);
    }



    @Override
    protected void loadData() {

    }
}
