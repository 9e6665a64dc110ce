/*
 * Lets the React Native side get one image from the camera or the gallery, optionally cropped to a
 * square, then uploads it and reports back through a "Pick_Img" event. showImagePicker saves the
 * request's name and crop flag in static fields and shows a two-choice dialog. The hosting
 * ReactNativeActivity must forward its activity results to handleActivityResult. That method sends
 * camera shots to openCrop or upFile, and sends gallery picks and crop results to upFile, which
 * ends the flow with code 0, 103 or 106.
 */
package com.talbevan.ttcloud.sdk.rn;

import ai.talbevan.data.entity.LocalMedia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.framework.manager.UcloudManager;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.activity.CameraActivity;
import com.talbevan.ttcloud.sdk.view.activity.ReactNativeActivity;
import com.talbevan.ttcloud.sdk.view.widget.TakePictureDialog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.AttrsUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class LKImagePickerBridgeModule extends ReactContextBaseJavaModule {
    private static final String KEY_NAME = "name";
    private static final String KEY_USE_CORP = "useCorp";
    /**
     * Each handled result rebuilds this list, so index 0 is the image from that result; openSelect
     * also passes it to the picker as the preselection.
     */
    private static List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Echoed as "name" in every upload event; being static, it keeps the last value when a later
     * call omits the key.
     */
    private static String keyName = "";
    /**
     * Also static, so a value set by one call stays in effect for later calls that omit "useCorp";
     * it starts as true.
     */
    private static boolean isUseCorp = true;

    public LKImagePickerBridgeModule(@Nonnull ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "LKImagePickerBridgeModule";
    }

    @ReactMethod
    public void showImagePicker(ReadableMap readableMap) {
        // The cast requires the current activity to be a ReactNativeActivity; any other type
        // throws ClassCastException.
        ReactNativeActivity activity = (ReactNativeActivity) getCurrentActivity();
        if (activity == null) {
            return;
        }
        // upFile sets this marker back to null when the upload finishes, but a cancelled pick
        // leaves it set.
        activity.setCurrentUseModule(getClass().getSimpleName());
        if (readableMap != null) {
            if (readableMap.hasKey(KEY_NAME)) {
                keyName = readableMap.getString(KEY_NAME);
            }
            if (readableMap.hasKey(KEY_USE_CORP)) {
                isUseCorp = readableMap.getBoolean(KEY_USE_CORP);
            }
        }

        TakePictureDialog dialog = new TakePictureDialog();
        dialog.show(activity.getSupportFragmentManager());
        // Position 0 starts the camera through the activity's permission check and position 1
        // opens the gallery; any other position does nothing.
        dialog.setOnItemClickListener(position -> {
            if (position == 0) {
                activity.startCameraActivityWithPermissionCheck();
            }
            if (position == 1) {
                openSelect(activity);
            }
        });
    }

    /**
     * Request code 1323 is the value handleActivityResult matches for camera results.
     */
    public static void startCameraActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CameraActivity.class);
        intent.putExtra("key_is_hiden_tip", true);
        intent.putExtra("extra_take_pic", true);
        activity.startActivityForResult(intent, 1323);
    }

    public static void handleActivityResult(ReactNativeActivity activity, int requestCode, int resultCode, Intent data) {
        // A result that is not RESULT_OK stops after this clear, and no event is emitted.
        if (selectList != null) {
            selectList.clear();
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1323:
                    // A missing "type" extra counts as 1, a photo; any other type is neither
                    // uploaded nor reported.
                    int type = data.getIntExtra("type", 1);
                    if (type == 1) {//拍的是照片
                        String path = data.getStringExtra("path");
                        LogUtils.i(String.valueOf("path:" + path));
                        final LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(path);
                        localMedia.setPictureType("image/jpeg");
                        selectList.add(localMedia);
                        LocalMedia media = selectList.get(0);
                        // With cropping on, the shot comes back under UCrop.REQUEST_CROP before it
                        // is uploaded.
                        if (isUseCorp) {
                            openCrop(activity, media.getPath());
                        } else {
                            upFile(activity, media);
                        }
                    }
                    break;
                // The picker's list replaces selectList and only its first item is uploaded; if
                // the picker cropped it, upFile uses the cut path.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectList.get(0);
                    upFile(activity, media);
                    break;
                // The list was just cleared, so the crop output becomes the only entry and is the
                // one uploaded.
                case UCrop.REQUEST_CROP:
                    Uri uri = UCrop.getOutput(data);
                    LogUtils.i("resultUrl" + uri.getPath());
                    final String compressPath = uri.getPath();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(compressPath);
                    localMedia.setPictureType("image/jpeg");
                    selectList.add(localMedia);
                    upFile(activity, selectList.get(0));
                    break;
            }
        }
    }

    /**
     * Uploads a single file and prefers the cut path; an item with an empty cut path uploads its
     * original path.
     */
    private static void upFile(ReactNativeActivity activity, LocalMedia media) {
        List<File> files = new ArrayList<>();
        String path = media.getCutPath();
        if (TextUtils.isEmpty(path)) {
            path = media.getPath();
        }
        files.add(new File(path));
        ToastUtil.showShort(App.getInstance(), "图片上传中...");
        UcloudManager.upLoadFile(1, files, new UcloudManager.FileUploadCallback() {
            @Override
            public void onSuccess(List<String> list) {
                activity.setCurrentUseModule(null);
                String url = list.get(0);
                WritableMap map = Arguments.createMap();
                map.putString("name", !TextUtils.isEmpty(keyName) ? keyName : "");
                // Only the first returned URL is checked: a non-empty URL gives code 0 with the
                // URL, and an empty one gives code 103 and a failure toast.
                if (!TextUtils.isEmpty(url)) {
                    map.putString("code", "0");
                    map.putString("message", "Success");
                    map.putString("url", url);
                } else {
                    map.putString("code", "103");
                    map.putString("message", "Invalid data");
                    ToastUtil.showShort(activity.getApplicationContext(), "图片上传失败");
                }
                ContextHolder.sendRNEventOutSideModule("Pick_Img", map);
            }

            @Override
            public void onFail(int error) {
                activity.setCurrentUseModule(null);
                ToastUtil.showShort(activity.getApplicationContext(), "图片上传失败");
                WritableMap map = Arguments.createMap();
                // The uploader's numeric error is not passed on; JS only sees code 106.
                map.putString("code", "106");
                map.putString("name", !TextUtils.isEmpty(keyName) ? keyName : "");
                map.putString("message", "Unknown exception");
                ContextHolder.sendRNEventOutSideModule("Pick_Img", map);
            }
        });
    }

    /**
     * 裁剪
     *
     * @param path 裁剪路径
     */
    private static void openCrop(Activity activity, String path) {
        // Crops to a fixed 1:1 square at compression quality 90. The output is saved in the
        // picker's disk cache, named by the current millisecond time plus the source's image
        // suffix.
        UCrop.Options options = new UCrop.Options();
        int statusColor = AttrsUtils.getTypeValueColor(activity, R.attr.picture_crop_status_color);
        int titleColor = AttrsUtils.getTypeValueColor(activity, R.attr.picture_crop_title_color);
        options.setToolbarColor(UIUtils.getColor(R.color.ucrop_color_grey));
        options.setStatusBarColor(statusColor);
        options.setToolbarWidgetColor(titleColor);

        options.setCircleDimmedLayer(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.setDragFrameEnabled(false);
        options.setScaleEnabled(true);
        options.setRotateEnabled(true);

        options.setCompressionQuality(90);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        String type = PictureMimeType.getLastImgType(path);
        UCrop.of(Uri.fromFile(new File(path)),
                Uri.fromFile(new File(PictureFileUtils.getDiskCacheDir(activity), System.currentTimeMillis() + type)))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(activity);
    }

    /**
     * Opens the gallery in single-selection mode with a camera tile, compression, and square
     * cropping only when isUseCorp is set; the result returns as PictureConfig.CHOOSE_REQUEST.
     */
    private static void openSelect(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .minSelectNum(1)
                .imageSpanCount(4)
                .enableCrop(isUseCorp)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .showCropGrid(false)
                .synOrAsy(true)
                .withAspectRatio(1, 1)
                .compress(true)
                .glideOverride(160, 160)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
