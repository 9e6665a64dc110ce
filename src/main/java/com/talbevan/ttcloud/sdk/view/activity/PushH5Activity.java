package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.JsUserInfoEntity;
import ai.talbevan.data.util.Urls;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The H5 page of a push, banner, map event or web link (extras extra_url, extra_title, extra_des,
 * extra_icon; extra_share "1" shows the share button). The page can ask for the signed-in user,
 * save a picture and close itself through the "android" JS object.
 */
public class PushH5Activity extends BaseActivity<BasePresenter> {

    LinearLayout ll_webview;
    LinearLayout ll_action_bar;
    TextView tv_title;
    ImageView btn_right;

    private WebView mWebView;
    private String mUrl;
    private String mTitle;
    private String mDes;
    private String mIcon;
    private boolean bNeedLogin;
    private final WeakHandler mHandler = new WeakHandler();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_push_h5;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initView() {
        super.initView();
        statusBarWhite();
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("extra_url");
        mTitle = intent.getStringExtra("extra_title");
        mDes = intent.getStringExtra("extra_des");
        mIcon = intent.getStringExtra("extra_icon");
        btn_right.setVisibility("1".equals(intent.getStringExtra("extra_share")) ? View.VISIBLE : View.GONE);
        tv_title.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);

        mWebView = new WebView(this);
        ll_webview.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new AndroidInterface(), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(mTitle) && title != null && !title.startsWith("http")) {
                    tv_title.setText(title);
                }
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    public void share() {
        String title = TextUtils.isEmpty(mTitle) ? tv_title.getText().toString() : mTitle;
        ShareDialog.newInstance(mUrl, title, TextUtils.isEmpty(mDes) ? title : mDes, mIcon).show(getSupportFragmentManager());
    }

    public void back() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Saves the picture the page handed over into /sdcard/lk_share and the gallery.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.showShort(this, "保存失败");
            return;
        }
        try {
            File appDir = new File(Environment.getExternalStorageDirectory(), "lk_share");
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            String fileName = "lk_share_" + System.currentTimeMillis() + ".png";
            File file = new File(appDir, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtil.showShort(this, "保存成功");
        } catch (Exception e) {
            ToastUtil.showShort(this, "保存失败");
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PushH5ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * After a login the page asked for, the user is handed to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginOver(RefreshInfoEvent event) {
        if (bNeedLogin && LoginUtil.checkLogin()) {
            bNeedLogin = false;
            sendLoginInfoToJS();
        }
    }

    private void sendLoginInfoToJS() {
        // Only a page on the app's own hosts gets the user's id and token: the SDK's server, or the
        // H5 host that MainActivity opens the task page on.
        String page = mWebView.getUrl();
        String host = page == null ? null : Uri.parse(page).getHost();
        if (host == null || !host.equals(Uri.parse(Urls.SERVER).getHost())
                && !host.equals(Urls.isProductEnv() ? "h5.app.example" : "testh5.app.example")) {
            return;
        }
        JsUserInfoEntity entity = new JsUserInfoEntity();
        entity.uid = LoginUtil.getUid();
        entity.accessToken = LoginUtil.getAccessToken();
        entity.source_id = LoginUtil.getSourceId();
        mWebView.loadUrl("javascript:sUserInfo('" + GsonUtil.GsonString(entity) + "')");
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            ll_webview.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    public class AndroidInterface {

        @JavascriptInterface
        public void closeWebview() {
            mHandler.post(() -> finish());
        }

        @JavascriptInterface
        public void gUserInfo() {
            mHandler.post(() -> {
                if (TextUtils.isEmpty(LoginUtil.getUid())) {
                    bNeedLogin = true;
                    OpenActManager.get().gotoLoginPage(PushH5Activity.this, true);
                } else {
                    sendLoginInfoToJS();
                }
            });
        }

        @JavascriptInterface
        public void LKSaveImage(String data) {
            mHandler.post(() -> PushH5ActivityPermissionsDispatcher.saveBitmapWithPermissionCheck(PushH5Activity.this,
                    GlideUtils.createBitmapByBase64(data)));
        }
    }
}
