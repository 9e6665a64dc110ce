/*
 * Hosts one web page inside a fragment and exposes a script bridge named android, through which
 * the page can open further screens, ask for the signed-in user, save or share images and set the
 * address used for reloading. loadData reads the url and position that newInstance put in the
 * arguments, destroys any earlier web instance and builds a fresh one inside ll_webview. Bridge
 * methods run on a WebView thread, so most of them post their work to mHandler. Login results come
 * back through a sticky RefreshInfoEvent, which is acted on only while bNeedLogin is set. Image
 * saving goes through WebViewFragmentPermissionsDispatcher, which calls saveBitmap once storage
 * permission is held.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.FootprintViewPagerEntity;
import ai.talbevan.data.entity.JsShareImgEntity;
import ai.talbevan.data.entity.JsUserInfoEntity;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.entity.VideoTaskEntity;
import ai.talbevan.data.entity.mapper.NewsListEntityDataMapper;
import ai.talbevan.data.entity.response.ArticleInfoResponse;
import ai.talbevan.data.util.GsonUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.TransitionUtils;
import com.talbevan.ttcloud.sdk.util.VideoPlayTimerUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.activity.ImageViewPagerActivity;
import com.talbevan.ttcloud.sdk.view.activity.LKVideoActivity;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailActivity;
import com.talbevan.ttcloud.sdk.view.activity.NoTitleWebViewActivity;
import com.talbevan.ttcloud.sdk.view.activity.PushH5Activity;
import com.talbevan.ttcloud.sdk.view.base.BaseFragment;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.NestedScrollAgentWebView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in loadData.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_POSITION = "extra_position";

    /**
     * Parent of the web view; loadData empties it before attaching a new one, and skips that step
     * when it is null.
     */
    LinearLayout ll_webview;
    /**
     * Ready builder from the latest build; sendLoginInfoToJS loads its javascript: url through it.
     */
    private AgentWeb.PreAgentWeb mPreAgentWeb;
    private AgentWeb mAgentWeb;
    private int mPosition;
    private String mUrl;
    /**
     * Shared by the countdown runnable and the bridge; bridge methods post UI work here instead of
     * running it on the calling thread.
     */
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Countdown of runnable ticks, reset to 20 each time a page starts.
     */
    private int time = 20;
    /**
     * Each run decrements time and, while time is still positive, re-posts itself 100 ms later and
     * then calls refreshTabLayout. Starting from 20, the 20th run sees 0 and stops, so there are
     * 19 re-posts, about 1.9 s in total.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time > 0) {
                LogUtils.i("refresh tablayout");
                mHandler.postDelayed(mRunnable, 100);
                refreshTabLayout();
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the network call in the bridge goes straight through
        // ApiConnection.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        LogUtils.i(mPosition + "onFragmentVisibleChange" + isVisible);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void loadData() {
        if (getArguments() != null) {
            mUrl = getArguments().getString(EXTRA_URL);
            // reflashUrl starts out equal to the column url, so it points at the first page until
            // the page script calls setRefreshUrl.
            reflashUrl = mUrl;
            mPosition = getArguments().getInt(EXTRA_POSITION, 0);
            LogUtils.i("linkUrl:" + mUrl);
        }

        // Destroying the previous instance and emptying the container first keeps repeated
        // loadData calls from stacking web views inside ll_webview.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }

        if (ll_webview != null) {
            ll_webview.removeAllViewsInLayout();
        }
        NestedScrollAgentWebView iMultiLayoutWebView = new NestedScrollAgentWebView(getActivity());

        // -1 is MATCH_PARENT for both width and height. The retry layout replaces the page when
        // the main frame fails to load, and MyWebViewClient restarts the countdown on each page
        // start.
        mPreAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_webview, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.layout_retry, R.id.rl_retry)
                .setWebView(iMultiLayoutWebView)
                .setWebViewClient(new MyWebViewClient())
                .createAgentWeb()
                .ready();

        // go starts the load and returns the built instance; the bridge object is then exposed to
        // page script under the name android.
        mAgentWeb = mPreAgentWeb.go(mUrl);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());

        // Allows media to start without a user tap. The user agent keeps the platform's own string
        // and only has a fixed marker appended to it.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
        String userAgent = mAgentWeb.getWebCreator().getWebView().getSettings().getUserAgentString();
        mAgentWeb.getWebCreator().getWebView().getSettings().setUserAgentString(userAgent + "luokung");

        LogUtils.i("load url :" + mUrl);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts only from onStart to onStop. Because onLoginOver is sticky, a
        // login that finishes while the fragment is stopped is still delivered when it starts
        // again.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    /**
     * 当前是否位JSB调用的登录页面
     */
    private boolean bNeedLogin = false;

    /**
     * Acts only after gUserInfo has sent the user to the login page and a login now exists. The
     * sticky event is removed so it is not replayed on the next registration, and the user info is
     * then pushed to the page. If the user is still not logged in, both the event and the flag
     * stay as they are.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginOver(RefreshInfoEvent event) {
        if (bNeedLogin) {
            if (LoginUtil.checkLogin()) {
                bNeedLogin = false;
                EventBus.getDefault().removeStickyEvent(event);
                sendLoginInfoToJS();
            }
        }
    }

    private void sendLoginInfoToJS() {
        // Only a page on the column's host gets the user's id and token.
        String page = mAgentWeb != null ? mAgentWeb.getWebCreator().getWebView().getUrl() : null;
        if (mPreAgentWeb != null && page != null && mUrl != null
                && TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(mUrl).getHost())) {
            LogUtil.i("MapFragment", ">>>>>>>>>>>>>sendLoginInfoToJS");
            JsUserInfoEntity entity = new JsUserInfoEntity();
            entity.uid = LoginUtil.getUid();
            entity.accessToken = LoginUtil.getAccessToken();
            entity.source_id = LoginUtil.getSourceId();
            // The entity is turned into JSON and placed inside a javascript: url that calls the
            // page's sUserInfo function with it as a single-quoted string argument.
            String gson = GsonUtil.GsonString(entity);
            mPreAgentWeb.go("javascript:sUserInfo('" + gson + "')");
        }
    }

    /**
     * Runs once write permission is held. Writes the bitmap as a quality-100 PNG into lk_share
     * under external storage, named lk_share_ plus the current milliseconds and .png, then adds it
     * to the shared image store. A null bitmap, or any exception along the way, shows the failure
     * toast instead of the success toast.
     */
    public void saveBitmap(Bitmap bitmap) {
        LogUtil.i("MapFragment", "bitmap = " + bitmap);
        try {
            if (bitmap == null) {
                ToastUtil.showShort(getContext(), "保存失败");
                return;
            } else {
                File appDir = new File(Environment.getExternalStorageDirectory(), "lk_share");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }

                String fileName = "lk_share_" + System.currentTimeMillis() + ".png";
                File file = new File(appDir, fileName);
                LogUtil.i("MapFragment", "file = " + file.getAbsolutePath());
                // Try-with-resources closes the stream even if compress or flush throws, and the
                // exception then reaches the outer catch.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                    fos.flush();
                }

                // insertImage copies the file into the media image collection, and the scan
                // broadcast asks for the file's own path to be indexed as well.
                MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), fileName, null);
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            }

            ToastUtil.showShort(getContext(), "保存成功");
        } catch (Exception e) {
            ToastUtil.showShort(getContext(), "保存失败");
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which runs a pending save only for its own request
        // code and only when every permission was granted.
        WebViewFragmentPermissionsDispatcher.onRequestPermissionsResult(WebViewFragment.this, requestCode, grantResults);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refresh() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        if (ll_webview != null) {
            ll_webview.removeAllViewsInLayout();
        }
        NestedScrollAgentWebView iMultiLayoutWebView = new NestedScrollAgentWebView(getActivity());
        mPreAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_webview, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.layout_retry, R.id.rl_retry)
                .setWebView(iMultiLayoutWebView)
                .setWebViewClient(new MyWebViewClient())
                .createAgentWeb()
                .ready();

        mAgentWeb = mPreAgentWeb.go(reflashUrl);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
        String userAgent = mAgentWeb.getWebCreator().getWebView().getSettings().getUserAgentString();
        mAgentWeb.getWebCreator().getWebView().getSettings().setUserAgentString(userAgent + "luokung");
    }

    private void refreshTabLayout() {

    }

    @Override
    public void onDestroyView() {
        // The web instance is destroyed before the base class tears down the view hierarchy.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    /**
     * The url and tab position travel in the arguments bundle; loadData reads them back and uses 0
     * when no position is present.
     */
    public static WebViewFragment newInstance(String linkUrl, int position) {
        WebViewFragment alert = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_URL, linkUrl);
        args.putInt(EXTRA_POSITION, position);
        alert.setArguments(args);
        return alert;
    }

    /**
     * 刷新h5界面的地址
     */
    private String reflashUrl;

    /**
     * A new instance is attached on each build, and as an inner class it reads the fragment's
     * current fields, such as mUrl and bNeedLogin.
     */
    public class AndroidInterface {

        @JavascriptInterface
        public void toOpenUrl(final String url, final int show) {
            LogUtils.i("toOpenUrl url:" + url + ", boolean :" + show);
            mHandler.post(() -> {
                Intent intent = new Intent();
                intent.setClass(mActivity, NoTitleWebViewActivity.class);
                if (show == 1) {
                    intent.putExtra("extra_show_action_bar", true);
                }
                intent.putExtra("url", url);
                // An address on another host than the column's page opens outside the bridge.
                if (!TextUtils.isEmpty(url) && mUrl != null
                        && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                startActivity(intent);
            });
        }

        @JavascriptInterface
        public void openNewWindowByShare(final String url, final String title, final String des, final String icon) {
            mHandler.post(() -> {
                Intent intent = new Intent();
                intent.setClass(mActivity, PushH5Activity.class);
                intent.putExtra("extra_url", url);
                intent.putExtra("extra_title", TextUtils.isEmpty(title) ? "" : title);
                intent.putExtra("extra_des", TextUtils.isEmpty(des) ? "" : des);
                intent.putExtra("extra_icon", TextUtils.isEmpty(icon) ? "" : icon);
                startActivity(intent);
            });
        }

        @JavascriptInterface
        public void openNewWindowByShare(final String url, final String title, final String des, final String icon,
                                         final boolean isExLink, final String mid) {
            mHandler.post(() -> {
                Intent intent = new Intent();
                intent.setClass(mActivity, PushH5Activity.class);
                intent.putExtra("extra_url", url);
                intent.putExtra("extra_title", TextUtils.isEmpty(title) ? "" : title);
                intent.putExtra("extra_des", TextUtils.isEmpty(des) ? "" : des);
                intent.putExtra("extra_icon", TextUtils.isEmpty(icon) ? "" : icon);
                intent.putExtra("extra_external_link", isExLink);
                intent.putExtra("extra_mid", mid);
                startActivity(intent);
            });
        }

        /**
         * 视频页面计时器
         */
        @JavascriptInterface
        public void calcPlayVideoTime(final String json) {
            // An empty payload is ignored. A status of "1" starts the shared timer for the
            // entity's mid, and any other status, including a missing one, stops the timer.
            mHandler.post(() -> {
                if (!TextUtils.isEmpty(json)) {
                    VideoTaskEntity entity = com.talbevan.ttcloud.sdk.util.GsonUtil.GsonToBean(json, VideoTaskEntity.class);
                    if ("1".equals(entity.status)) { //开始计时器
                        VideoPlayTimerUtil.getInstance().startTimer(entity.mid);
                    } else { //停止计时器
                        VideoPlayTimerUtil.getInstance().stopTimer();
                    }
                }
            });
        }

        /**
         * 关闭当前视图
         */
        @JavascriptInterface
        public void closeWebview() {
            // Finishes the whole host activity, not only this fragment.
            getActivity().finish();
        }

        /**
         * 获取用户信息，如果获取不到，需要先登录
         */
        @JavascriptInterface
        public void gUserInfo() {
            // Clears the flag on every call. With no stored uid it opens the login page and sets
            // the flag, so onLoginOver pushes the info after login; otherwise the info is pushed
            // at once.
            mHandler.post(() -> {
                bNeedLogin = false;
                if (TextUtils.isEmpty(LoginUtil.getUid())) {
                    bNeedLogin = true;
                    OpenActManager.get().gotoLoginPage(mActivity, true);
                } else {
                    sendLoginInfoToJS();
                }
            });
        }

        /**
         * 查看图集
         */
        @JavascriptInterface
        public void openImg(String data) {
            // Parsed on the bridge thread, and a null result opens nothing. The viewer is started
            // from ContextHolder's context with FLAG_ACTIVITY_NEW_TASK, gets the whole entity plus
            // its index as the start position, and the host activity then applies the bottom-entry
            // transition.
            FootprintViewPagerEntity entity = com.talbevan.ttcloud.sdk.util.GsonUtil.GsonToBean(data, FootprintViewPagerEntity.class);
            if (null != entity) {
                Intent intent = new Intent(ContextHolder.getContext(), ImageViewPagerActivity.class);
                intent.putExtra("position", entity.index);
                intent.putExtra("data", entity);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextHolder.getContext().startActivity(intent);
                TransitionUtils.bottomEntry(getActivity());
            }
        }

        @JavascriptInterface
        public void setRefreshUrl(String url) {
            LogUtil.i("MapFragment", "setRefreshUrl=" + url);
            // Empty or null values are ignored, so the previous reflashUrl is kept.
            if (!TextUtils.isEmpty(url)) {
                reflashUrl = url;
            }
        }

        @JavascriptInterface
        public void toOpenArticleDetails(String mid) {
            LogUtil.i("MapFragment", ">>>>>>>>>>>>>>>>>toOpenArticleDetails: mid = " + mid);
            // Adds mid and is_html=1 to the common request parameters before requesting the
            // article.
            Map<String, String> map = HttpParamsManager.getParameters();
            map.put("mid", mid);
            map.put("is_html", "1");
            ApiConnection.getArticleInfo(map, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    if (null != body) {
                        try {
                            ArticleInfoResponse response1 = GsonUtil.GsonToBean(body, ArticleInfoResponse.class);
                            // Only a parsed response with code 0 opens a screen. A null body or
                            // any other code does nothing, and any exception during parsing or
                            // mapping is printed and nothing opens.
                            if (null != response1 && response1.code == 0) {
                                NewsListEntity.Items items = response1.data.item;
                                Article article = NewsListEntityDataMapper.newInstance().transform(items);

                                Article.Content bean = article.content;

                                Intent intent = new Intent();
                                // Content types 2, 8 and 9 open the video screen, and every other
                                // type opens the news detail screen; both screens receive the
                                // mapped Article as extra_data.
                                if (article.content_type == 2 || article.content_type == 8 || article.content_type == 9) {
                                    intent.setClass(ContextHolder.getContext(), LKVideoActivity.class);
                                } else {
                                    intent.setClass(ContextHolder.getContext(), NewsDetailActivity.class);
                                }
                                intent.putExtra("extra_data", article);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void LKSaveImage(String data) {
            LogUtil.i("MapFragment", "LKSaveImage: data = " + data);
            // The data string is converted by GlideUtils.createBitmapByBase64 on the handler's
            // thread. The dispatcher then either saves at once or asks for permission first.
            mHandler.post(() -> {
                WebViewFragmentPermissionsDispatcher.saveBitmapWithPermissionCheck(WebViewFragment.this, GlideUtils.createBitmapByBase64(data));
            });
        }

        @JavascriptInterface
        public void LKShareImage(String json) {
            LogUtil.i("MapFragment", "LKShareImage: json = " + json);
            // Parsed on the bridge thread; only a non-null result posts a ShareDialog that shows
            // its imgdata.
            JsShareImgEntity bean = GsonUtil.GsonToBean(json, JsShareImgEntity.class);
            if (bean != null) {
                mHandler.post(() -> {
                    ShareDialog dialog = new ShareDialog();
                    dialog.setImgPath(bean.imgdata);
                    dialog.show(getFragmentManager());
                });
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start resets time to 20 and posts the runnable with no delay, which
            // restarts its countdown.
            time = 20;
            mHandler.postDelayed(mRunnable, 0);
            LogUtils.i("onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.i("onPageFinished");
        }
    }
}
