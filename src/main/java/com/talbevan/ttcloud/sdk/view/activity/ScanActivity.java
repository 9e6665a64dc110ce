package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lzy.okgo.model.Response;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Scans a QR code with the camera. A login code ("type" and "business_id" in its query) is
 * checked with the server and then confirmed on BarcodeLoginActivity; any other web address
 * opens in WebViewActivity.
 */
public class ScanActivity extends BaseActivity<BasePresenter> implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA = 31;

    private final MultiFormatReader mReader = new MultiFormatReader();
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private boolean isHandling;
    private String mLastText;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView() {
        super.initView();
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtil.showShort(this, "需要相机权限才能扫码");
                finish();
            }
        }
    }

    private void openCamera() {
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                ToastUtil.showShort(this, "相机打开失败");
                return;
            }
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            ToastUtil.showShort(this, "相机打开失败");
            closeCamera();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Looks for a QR code in each preview frame until one is read.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (isHandling || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false);
        try {
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            handleResult(result.getText());
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            mReader.reset();
        }
    }

    void handleResult(String text) {
        isHandling = true;
        Uri uri = Uri.parse(text);
        final String type = uri.isHierarchical() ? uri.getQueryParameter("type") : null;
        final String businessId = uri.isHierarchical() ? uri.getQueryParameter("business_id") : null;
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(businessId)) {
            ApiConnection.barcodeLoginPre(type, businessId, new JsonCallback<LzyResponse<JSONObject>>() {
                @Override
                public void onSuccess(Response<LzyResponse<JSONObject>> response) {
                    Intent intent = new Intent(ScanActivity.this, BarcodeLoginActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("businessId", businessId);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(Response<LzyResponse<JSONObject>> response) {
                    super.onError(response);
                    Intent intent = new Intent(ScanActivity.this, BarcodeLoginFailActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("businessId", businessId);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra(WebViewActivity.EXTRA_URL, text);
            startActivity(intent);
            finish();
        } else {
            if (!text.equals(mLastText)) {
                mLastText = text;
                ToastUtil.showShort(this, text);
            }
            isHandling = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCamera == null && mHolder != null && mHolder.getSurface() != null && mHolder.getSurface().isValid()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }
}
