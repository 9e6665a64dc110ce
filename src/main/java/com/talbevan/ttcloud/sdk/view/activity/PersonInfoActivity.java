/*
 * Shows the user's profile page in an AgentWeb-hosted WebView and bridges it to native code.
 * Through the 'android' JavaScript object, the page can close the screen, reload, report a network
 * error or request an image. A photographed or picked image is cropped square and uploaded through
 * UcloudManager. The uploaded image then either becomes the avatar via ApiConnection, with a page
 * reload on success, or is handed back to the page through getUrlImages. The WebView client, the
 * bridge and Back handling share two flags: errorFlag for a failed main-frame load and errorShow
 * for a page-reported network error. Each finish() also posts a sticky RefreshInfoEvent.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.JsLuokungHao;
import ai.talbevan.data.entity.LocalMedia;
import ai.talbevan.data.entity.UserEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.Urls;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.framework.manager.UcloudManager;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.presenter.PersonInfoPresenter;
import com.talbevan.ttcloud.sdk.util.AndroidBug5497Workaround;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.PersonInfoView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.widget.TakePictureDialog;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.AttrsUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.model.Response;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonInfoActivity extends BaseActivity<PersonInfoPresenter> implements PersonInfoView {

    /**
     * Assigned by PersonInfoActivity_ViewBinding from the layout; null before binding and after
     * unbind().
     */
    LinearLayout needOffsetView;
    LinearLayout ll_webview;
    LinearLayout errorLayout;
    View reloadBtn;
    /**
     * Assigned in initData; the bridge and MyWebViewClient post their UI work through it.
     */
    private WeakHandler mWeakHandler;
    /**
     * Holds the image being handled; each caller of upFile passes element 0. It is cleared on
     * every activity result, and the gallery result replaces the list entirely.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Value sent by the page through selectImage(String); it is returned to the page as
     * JsLuokungHao.position together with the uploaded URL.
     */
    private String picId;
    private AgentWeb mAgentWeb;
    /**
     * Kept because upFile runs the getUrlImages javascript: URLs through go() on it.
     */
    private AgentWeb.PreAgentWeb mPreAgentWeb;
    /**
     * Full page URL including uid and token; reloaded as is by the retry view.
     */
    private String url;
    //是否是获取用户头像
    private boolean isUserIcon;
    /**
     * Set when the main frame fails to load. While it is set, onPageFinished leaves the error
     * layout visible and Back finishes directly. Pressing retry clears it.
     */
    private boolean errorFlag;
    /**
     * Set only by the page's netError() and never cleared; while set, the bridge's back() delays
     * finish() by 2000 ms.
     */
    private boolean errorShow;

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Makes the status bar fully transparent (alpha 0) and offsets needOffsetView by its
        // height so the header is not drawn beneath it.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, needOffsetView);
    }

    @Override
    public void initData() {
        super.initData();
        mWeakHandler = new WeakHandler();

    }

    /**
     * Shared click handler for the back icon and the retry area; the binding passes the tapped
     * view, so the branch is chosen by its id.
     */
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_retry) {
            // The same tokenized url is loaded again. Clearing errorFlag lets onPageFinished hide
            // the error layout if this attempt succeeds, and onPageFinished makes the retry view
            // clickable again 500 ms after loading ends.
            mAgentWeb.getWebCreator().getWebView().loadUrl(url);
            //防止显示界面没有重试，在重试前不可点击
            errorFlag = false;
            reloadBtn.setClickable(false);
        }
    }


    @Override
    public void initListener() {
        super.initListener();
        // The URL carries the uid and access token as query values. Only the part before the token
        // is written to the info log.
        url = Urls.URL_PERSON_HOME + LoginUtil.getUid() + "&access_token=" + LoginUtil.getAccessToken();
        LogUtils.i("load Url :" + Urls.URL_PERSON_HOME + LoginUtil.getUid());
        // AgentWeb fills ll_webview at match-parent size (-1 is MATCH_PARENT) and uses its default
        // progress indicator; ready() prepares the view, and go(url) starts the load.
        mPreAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_webview, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready();
        mAgentWeb = mPreAgentWeb.go(url);
        // Cache is disabled and cleared so every visit fetches the profile page anew rather than a
        // stored copy.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.clearWebCache();
        // Exposes AndroidInterface to page script under the name 'android'.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());
        // Installs MyWebViewClient, which drives errorLayout, errorFlag and the retry view's
        // clickability.
        mAgentWeb.getWebCreator().getWebView().setWebViewClient(new MyWebViewClient());
    }

    @Override
    public void onBackPressed() {
        // super is not called. If the page failed to load, Back closes the screen directly.
        // Otherwise the page decides, and the activity closes only when the page calls back() on the bridge.
        if (errorFlag) {
            finish();
            return;
        }
        mAgentWeb.getJsAccessEntrace().quickCallJs("setUserFilea");
    }

    public class AndroidInterface {
        @JavascriptInterface
        public void callAndroid(String msg) {
            mWeakHandler.post(() -> {
            });
        }

        /**
         * With errorShow set, finish() runs 2000 ms later so the network-failure tip from
         * netError() is shown first; otherwise the screen closes at once.
         */
        @JavascriptInterface
        public void back() {
            LogUtils.i("back");
            if (errorShow){
                new Handler().postDelayed(() -> {
                    finish();
                }, 2000);
            }else {
                finish();
            }
        }

        @JavascriptInterface
        public void setUserFilea() {
            // WebView methods must run on the UI thread, so the reload is posted instead of called
            // directly here.
            mWeakHandler.post(() -> mAgentWeb.getWebCreator().getWebView().reload());

        }

        /**
         * The form without arguments changes the avatar: isUserIcon routes the upload to
         * changeAvatar. Dialog item 0 takes a photo after the permission check, and item 1 opens
         * the gallery.
         */
        @JavascriptInterface
        public void selectImage() {
            isUserIcon = true;
            TakePictureDialog takePictureDialog = new TakePictureDialog();
            takePictureDialog.show(getSupportFragmentManager());
            takePictureDialog.setOnItemClickListener(position -> {
                if (position == 0) {
                    //打开拍照
                    PersonInfoActivityPermissionsDispatcher.startCameraActivityWithPermissionCheck(PersonInfoActivity.this);
                }
                if (position == 1) {
                    //打开相册
                    open();
                }
            });
        }

        /**
         * The form with an argument uploads an image for the page instead: the argument is saved
         * in picId, and isUserIcon is cleared so upFile reports back through getUrlImages.
         */
        @JavascriptInterface
        public void selectImage(String extra) {
            picId = extra;
            isUserIcon = false;
            TakePictureDialog takePictureDialog = new TakePictureDialog();
            takePictureDialog.show(getSupportFragmentManager());
            takePictureDialog.setOnItemClickListener(position -> {
                if (position == 0) {
                    //打开拍照
                    PersonInfoActivityPermissionsDispatcher.startCameraActivityWithPermissionCheck(PersonInfoActivity.this);
                }
                if (position == 1) {
                    //打开相册
                    open();
                }
            });
        }

        /**
         * Called by the page when its own request fails; shows the network-failure tip and sets
         * errorShow for the rest of the activity's life.
         */
        @JavascriptInterface
        public void netError(){
            LogUtils.i("netError");
            errorShow = true;
            HudTipUtil.sendNetFail(PersonInfoActivity.this);
        }
    }

    /**
     * Shows errorLayout when a load fails and hides it after a successful load; both the hiding
     * and the re-enabling of retry happen 500 ms after the page finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished also fires after a failed load, so the flag check keeps the error
            // layout showing in that case; the retry view is re-enabled either way.
            if (!errorFlag) {
                mWeakHandler.postDelayed(() -> errorLayout.setVisibility(View.GONE), 500);
            }
            mWeakHandler.postDelayed(() -> reloadBtn.setClickable(true), 500);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures count, so a broken image or script on an otherwise loaded
            // page keeps the page visible.
            if (request.isForMainFrame()) {
                errorLayout.setVisibility(View.VISIBLE);
                errorFlag = true;
            }
            super.onReceivedError(view, request, error);
        }

        /**
         * Older callback form without a request object; every error it reports is treated as a
         * page failure.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            errorLayout.setVisibility(View.VISIBLE);
            errorFlag = true;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void uploadFileSuccess() {
        //成功后执行刷新
        mAgentWeb.getWebCreator().getWebView().reload();
    }

    @Override
    public void uploadFileFail() {

    }


    /**
     * Opens the gallery for a single image, cropped 1:1 and compressed by the selector, with
     * results returned under 188.
     */
    private void open() {
        PictureSelector.create(getCurrentActivity())
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .enableCrop(true)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .showCropGrid(false)
                .synOrAsy(true)
                .withAspectRatio(1, 1)
                .compress(true)
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .isDragFrame(false)
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is emptied on every result, including cancelled ones, so the element-0 reads
        // below see only the newest image.
        if (selectList != null) {
            selectList.clear();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result of startCameraActivity. Type 1, which is also the default when the extra
                // is absent, carries a photo path that is sent to cropping; its upload happens
                // later, when the crop result arrives.
                case 1323:
                    int type = data.getIntExtra("type", 1);
                    if (type == 1) {
                        // 去进行图片裁剪
                        final String path = data.getStringExtra("path");
                        LogUtils.i(String.valueOf("path:" + path));
                        LocalMedia media = new LocalMedia();
                        media.setPath(path);
                        media.setPictureType("image/jpeg");
                        selectList.add(media);
                        openCrop(this, selectList.get(0).getPath());
                    }
                    break;
                // The selector has already cropped and compressed the image, so its first item
                // goes straight to upFile, which prefers the cut path.
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    upFile(selectList.get(0));
                    break;
                // Crop result for the camera photo: UCrop.getOutput gives the cropped file, and
                // upLoadPic uploads it.
                case 69:
                    final Uri resultUrl = UCrop.getOutput(data);
                    LogUtils.i("resultUrl" + resultUrl.getPath());
                    upLoadPic(resultUrl.getPath());
                    break;
            }
        }
    }

    /**
     * Wraps a path as a JPEG LocalMedia and uploads it; selectList was cleared in onActivityResult
     * just before, so element 0 is this new entry.
     */
    private void upLoadPic(String path) {
        LogUtils.i(String.valueOf("path:" + path));
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setPictureType("image/jpeg");
        selectList.add(media);
        upFile(selectList.get(0));
    }

    /**
     * Uploads one file, using the cropped path when one is set and the original path otherwise. On
     * success, the first returned URL becomes the avatar or goes to the page with picId. On
     * failure, the avatar case shows a network tip and the page case sends an empty url with the
     * same picId.
     */
    private void upFile(LocalMedia localMedia) {
        List<File> files = new ArrayList<>();
        String path = "";
        if (!TextUtils.isEmpty(localMedia.getCutPath())) {
            path = localMedia.getCutPath();
        } else {
            path = localMedia.getPath();
        }
        files.add(new File(path));
        ToastUtil.showShort(this, "图片上传中...");
        // isUserIcon and picId are read when the upload finishes, not when it starts, so another
        // selectImage call made during an upload decides where this result goes.
        UcloudManager.upLoadFile(1, files, new UcloudManager.FileUploadCallback() {
            @Override
            public void onSuccess(List<String> list) {
                if (isUserIcon) {
                    //修改自己头像
                    ApiConnection.changeAvatar(list.get(0), new JsonCallback<LzyResponse<UserEntity>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<UserEntity>> response) {
                            //修改头像成功
                            uploadFileSuccess();
                        }

                        @Override
                        public void onError(Response<LzyResponse<UserEntity>> response) {
                            super.onError(response);
                            HudTipUtil.sendNetFail(PersonInfoActivity.this);
                        }
                    });
                } else {
                    //其他图片上传
                    JsLuokungHao jsh = new JsLuokungHao();
                    jsh.url = list.get(0);
                    jsh.position = picId;
                    // The Gson JSON is placed inside single quotes in a javascript: URL that calls
                    // the page's getUrlImages function.
                    mPreAgentWeb.go("javascript:getUrlImages('" + GsonUtil.GsonString(jsh) + "')");
                    ToastUtil.showShort(PersonInfoActivity.this, "图片上传成功");
                }
            }

            @Override
            public void onFail(int error) {
                if (isUserIcon) {
                    //修改自己头像
                    HudTipUtil.sendNetFail(PersonInfoActivity.this);
                } else {
                    //其他图片上传
                    JsLuokungHao jsh = new JsLuokungHao();
                    jsh.url = "";
                    jsh.position = picId;
                    mPreAgentWeb.go("javascript:getUrlImages('" + GsonUtil.GsonString(jsh) + "')");
                    ToastUtil.showShort(PersonInfoActivity.this, "图片上传失败");
                }
            }
        });
    }

    /**
     * Each finish() call in this class passes through here, so every close posts the sticky
     * RefreshInfoEvent; because it is sticky, subscribers that register later also receive it.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().postSticky(new RefreshInfoEvent());
    }

    /**
     * Reached only through PersonInfoActivityPermissionsDispatcher once the permissions are held;
     * the result returns under 1323, and onActivityResult reads 'type' and 'path' from it.
     */
    public void startCameraActivity() {
        Intent intent = new Intent();
        intent.setClass(this, CameraActivity.class);
        intent.putExtra("key_is_hiden_tip", true);
        intent.putExtra("extra_take_pic", true);
        startActivityForResult(intent, 1323);
    }

    /**
     * Forwarding the grant result lets a camera request that was waiting on permissions continue
     * once they are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PersonInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Starts UCrop on the camera photo with a fixed 1:1 ratio, no free-style crop, hidden bottom
     * controls and compression quality 90. The output file in the picture disk cache is named with
     * the current millisecond time plus the source's image suffix, so repeated crops get distinct
     * names.
     */
    private void openCrop(Activity activity, String path) {
        UCrop.Options options = new UCrop.Options();
        // Status bar and title colours come from the picture theme attributes, so the crop screen
        // follows the selector's theme.
        int mCurrentStatusBarColor = AttrsUtils.getTypeValueColor(activity, R.attr.picture_crop_status_color);
        int mCurrentTitleColor = AttrsUtils.getTypeValueColor(activity, R.attr.picture_crop_title_color);
        options.setToolbarColor(UIUtils.getColor(R.color.ucrop_color_grey));
        options.setStatusBarColor(mCurrentStatusBarColor);
        options.setToolbarWidgetColor(mCurrentTitleColor);
        options.setCircleDimmedLayer(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.setDragFrameEnabled(false);
        options.setScaleEnabled(true);
        options.setRotateEnabled(true);
        options.setCompressionQuality(90);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        String suffix = PictureMimeType.getLastImgType(path);
        UCrop.of(Uri.fromFile(new File(path)),
                Uri.fromFile(new File(PictureFileUtils.getDiskCacheDir(activity), System.currentTimeMillis() + suffix)))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(activity);
    }
}
