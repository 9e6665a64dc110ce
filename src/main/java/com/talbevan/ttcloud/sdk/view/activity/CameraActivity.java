/*
 * Full-screen portrait camera screen built on JCameraView. It returns a captured photo or recorded
 * video to its caller through the activity result. onCreate reads the intent flags and configures
 * the view's capture mode, tip, quality and listeners. Pinch gestures go from onTouchEvent through
 * a ScaleGestureDetector to zoomOut and zoomIn, which step the shared fractional level dZoom and
 * push it to the camera held by CameraInterface. When opened with EXTRA_ISHOMEIN, leaving through
 * the left button or back also closes EditContentActivity.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.CheckAudioPermission;
import com.cjt2325.cameralibrary.CameraInterface;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.DeviceUtil;
import com.cjt2325.cameralibrary.util.FileUtil;

import java.io.File;

public class CameraActivity extends AppCompatActivity {
    /**
     * These boolean extras are read in onCreate, and each defaults to false when absent.
     */
    public static final String EXTRA_TAKE_PIC = "extra_take_pic";
    public static final String EXTRA_IS_HIDEN_TIP = "key_is_hiden_tip";
    public static final String EXTRA_ISHOMEIN = "EXTRA_ISHOMEIN";
    /**
     * Keys of the result intent for a recorded video. KEY_PIC_PATH holds the saved first-frame
     * image. A photo result uses the plain "path" key instead.
     */
    public static final String KEY_VIDEO_PATH = "key_video_path";
    public static final String KEY_VIDEO_WIDTH = "key_video_width";
    public static final String KEY_VIDEO_HEIGHT = "key_video_height";
    public static final String KEY_PIC_PATH = "key_pic_path";
    public static final int REQUEST_CODE_CAMERA = 1323;//进入照相界面请求码

    private JCameraView jCameraView;
    private boolean isTakePic;
    private boolean isHidenTip;
    private boolean isHomeIn;

    Handler handler = new Handler();

    /**
     * Running zoom level kept as a float, so steps of max/50 accumulate across scale events. Only
     * its integer part reaches the camera. zoomOut and zoomIn share it.
     */
    private float dZoom = 0.0f;

    ScaleGestureDetector gestureDetector;
    /**
     * Turns changes in pinch span into single zoom steps. Each onScale call compares the current
     * finger span with the span from the previous event.
     */
    class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Holds the finger span in pixels from the previous event, not a scale factor.
         */
        float mScaleFactor;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // A growing span raises the zoom, and an equal or shrinking span lowers it. For
            // example, a span going from 300 to 320 calls zoomOut once.
            if (detector.getCurrentSpan() > mScaleFactor) {
                zoomOut();
            } else {
                zoomIn();
            }

            mScaleFactor = detector.getCurrentSpan();

            // The return value only affects the detector's own scale factor, which this listener
            // never reads. The span baseline is tracked by hand in mScaleFactor.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mScaleFactor = detector.getCurrentSpan();
            // Returning true is what makes the detector deliver onScale events for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mScaleFactor = detector.getCurrentSpan();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckAudioPermission.isHasPermission(this);
        isHomeIn = getIntent().getBooleanExtra(EXTRA_ISHOMEIN, false);
        isTakePic = getIntent().getBooleanExtra(EXTRA_TAKE_PIC, false);
        isHidenTip = getIntent().getBooleanExtra(EXTRA_IS_HIDEN_TIP, false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera);
        jCameraView = findViewById(R.id.jcameraview);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        // EXTRA_TAKE_PIC selects capture-only mode. Otherwise both tap-to-shoot and hold-to-record
        // are enabled, each with a matching tip.
        if (isTakePic) {
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE);
            jCameraView.setTip("轻触拍照");
        } else {
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_BOTH);
            jCameraView.setTip("轻触拍照，按住摄像");
        }
        // Hiding the tip also forces capture-only mode, overriding the both-mode set above even
        // when isTakePic is false.
        if (isHidenTip) {
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE);
        }
        // Clears the tip text after three seconds.
        handler.postDelayed(() -> jCameraView.setTip(""), 3000);
        jCameraView.setMediaQuality(JCameraView.MEDIA_QUALITY_MIDDLE);
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Log.i("CJT", "camera error");
                Intent intent = new Intent();
                // Result code 103 marks a camera failure, distinct from the -1 (RESULT_OK) used by
                // both success paths.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                Toast.makeText(CameraActivity.this, "给点录音权限可以?", Toast.LENGTH_SHORT).show();
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String path = FileUtil.saveBitmap("JCamera", bitmap);
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                intent.putExtra("path", path);
                setResult(-1, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                String path = FileUtil.saveBitmap("JCamera", firstFrame);
                Log.i("CJT", "url = " + url + ", Bitmap = " + path);
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                intent.putExtra(KEY_VIDEO_PATH, url);
                intent.putExtra(KEY_PIC_PATH, path);
                intent.putExtra(KEY_VIDEO_WIDTH, firstFrame.getWidth());
                intent.putExtra(KEY_VIDEO_HEIGHT, firstFrame.getHeight());
                setResult(-1, intent);
                finish();
            }
        });

        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                finish();
                // Cancelling from a screen opened with EXTRA_ISHOMEIN also closes
                // EditContentActivity, but only if it is in the activity stack.
                if (isHomeIn) {
                    if (ActivityUtils.isActivityExistsInStack(EditContentActivity.class)) {
                        ActivityUtils.finishActivity(EditContentActivity.class);
                    }
                }
            }
        });
        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Toast.makeText(CameraActivity.this, "Right", Toast.LENGTH_SHORT).show();
            }
        });
        Log.i("CJT", DeviceUtil.getDeviceModel());
        gestureDetector = new ScaleGestureDetector(this, new ScaleGestureListener());
    }

    @Override
    protected void onStart() {
        super.onStart();
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same extra close as the left button, applied after the default back handling has
        // finished this screen.
        if (isHomeIn) {
            if (ActivityUtils.isActivityExistsInStack(EditContentActivity.class)) {
                ActivityUtils.finishActivity(EditContentActivity.class);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the scale detector first and is then handled as usual.
        gestureDetector.onTouchEvent(event);

        return super.onTouchEvent(event);
    }

    /**
     * Raises the zoom by one fiftieth of the camera's maximum per call. With getMaxZoom() of 30,
     * dZoom goes 0.6, 1.2, 1.8, 2.4, so the applied levels are 0, 1, 1, 2. Nothing happens on
     * cameras without zoom support.
     */
    public void zoomOut(){// 放大
        Camera.Parameters params = CameraInterface.getInstance().mCamera.getParameters();
        if (!params.isZoomSupported()) {
            return;
        }
        dZoom = dZoom + params.getMaxZoom() / 50f;
        int zoom = (int) dZoom;
        // Levels beyond max are not applied. dZoom is pinned to max, so the next zoomIn
        // steps down from there.
        if (zoom <= params.getMaxZoom()) {
            params.setZoom(zoom);
            CameraInterface.getInstance().mCamera.setParameters(params);
            // Records the applied level on the shared CameraInterface as well as in the camera
            // parameters.
            CameraInterface.getInstance().zoom = zoom;
        }else{
            dZoom = params.getMaxZoom();
        }
    }

    /**
     * Lowers the zoom by the same max/50 step. Because the int cast truncates toward zero, a
     * slightly negative dZoom such as -0.2 still applies level 0 and stays negative. Only at -1 or
     * below is dZoom reset to 0 without touching the camera.
     */
    public void zoomIn(){// 缩小
        Camera.Parameters params = CameraInterface.getInstance().mCamera.getParameters();
        if (!params.isZoomSupported()) {
            return;
        }
        dZoom = dZoom - params.getMaxZoom() / 50f;
        int zoom = (int) dZoom;
        if (zoom >= 0) {
            params.setZoom(zoom);
            CameraInterface.getInstance().mCamera.setParameters(params);
            CameraInterface.getInstance().zoom = zoom;
        }else{
            dZoom = 0;
        }
    }
}
