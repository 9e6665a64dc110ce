/*
 * Hosts a React Native screen. onCreate reads the launch bundle and either reuses a preloaded
 * ReactRootView that LKRNHotLoadManager holds for the named component or builds a new one running
 * LKAppRn with those params; both paths use the shared instance manager from
 * LKReactInstanceManager. The lifecycle callbacks forward to that manager and to a surface-status
 * notifier, and pause or resume the audio bridge module. Back and menu keys go to React Native
 * first. Activity results are routed by currentUseModule, and two EventBus events are delegated to
 * a common handler.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talbevan.ttcloud.sdk.data.entity.event.RNBundleUpdateEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.TickOutEvent;
import com.talbevan.ttcloud.sdk.rn.LKAudioPlayerBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKImagePickerBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKReactInstanceManager;
import com.talbevan.ttcloud.sdk.rn.LKUserBridgeModule;
import com.talbevan.ttcloud.sdk.rn.RnDataHelper;
import com.talbevan.ttcloud.sdk.rn.hotupdate.LKRNHotLoadManager;
import com.talbevan.ttcloud.sdk.rn.view.surfacestatusview.LKRNSurfaceStatusNotifier;
import com.talbevan.ttcloud.sdk.rn.view.surfacestatusview.SurfaceStatusListener;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.base.EventBusCommonHandler;
import com.talbevan.ttcloud.sdk.view.base.EventBusCommonInterface;
import com.talbevan.ttcloud.sdk.view.fragment.LoginTipFragment;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.se.core.utils.TextUtils;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReactNativeActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    private static final String TAG = ReactNativeActivity.class.getSimpleName();
    public static final String ROOT_RN_COMPONENT = "LKAppRn";
    public static final String RN_LAUNCH_PARAMS = "rn_launch_params";
    public static final String EXTRA_MID = "extra_mid";
    public static final String IS_BARCODE_LOGIN = "isBarcodeLogin";

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    private String page;
    private String currentUseModule;
    /**
     * The audio item id this screen was opened with, set in initAudioParams; onResume resumes
     * playback only when it equals RnDataHelper's current audio id.
     */
    private String mid = "";
    /**
     * Ensures notifyOnBootResume fires only on the first focus change.
     */
    private boolean isFirstFocused = true;
    private LKRNSurfaceStatusNotifier mSurfaceStatusNotifier;
    private LoginTipFragment dialog;
    private WeakHandler handler = new WeakHandler();
    private EventBusCommonInterface mEventBusCommonInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventBusCommonInterface = new EventBusCommonHandler(this);

        mSurfaceStatusNotifier = new LKRNSurfaceStatusNotifier();
        setActivityContentFullScreen();

        Intent intent = getIntent();
        Bundle params = null;
        // Without the extra an empty bundle is used, so componentName is null and a fresh root
        // view is built.
        if (intent != null && intent.hasExtra(RN_LAUNCH_PARAMS)) {
            params = getIntent().getBundleExtra(RN_LAUNCH_PARAMS);
        } else {
            params = new Bundle();
        }
        initAudioParams(intent);
        showScanLoginTip(intent);
        page = params.getString("componentName");
        // The assignment inside the condition means the preloaded view is used only when a page
        // name is present and the hot-load manager returns a view for it.
        if (!TextUtils.isEmpty(page) && (mReactRootView = LKRNHotLoadManager.getInstance().getRootView(page)) != null) {
            LogUtil.i(TAG, "preload reactRootView for page:" + page);
            ((MutableContextWrapper) mReactRootView.getContext()).setBaseContext(this);
            // startReactApplication is not called on this path; the preloaded view is shown as it
            // is.
            mReactInstanceManager = LKReactInstanceManager.getInstance().getOrCreateReactInstanceManager(this);
            try {
                // A view can have only one parent, and setContentView would throw if the preloaded
                // view were still attached elsewhere.
                ViewGroup parent = (ViewGroup) mReactRootView.getParent();
                if (parent != null) {
                    parent.removeView(mReactRootView);
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "preload rn exception remove parent view");
            }
        } else {
            LogUtil.i(TAG, "new reactRootView for page:" + (page != null ? page : ""));
            mReactRootView = new ReactRootView(this);
            mReactInstanceManager = LKReactInstanceManager.getInstance().getOrCreateReactInstanceManager(this);
            // Starts the fixed root component LKAppRn with the whole launch bundle, so
            // componentName travels inside the params.
            mReactRootView.startReactApplication(mReactInstanceManager, ROOT_RN_COMPONENT, params);
        }

        setContentView(mReactRootView);
    }

    private void setActivityContentFullScreen() {
        try {
            // These flags let the content draw behind the status bar; setStatusBarColor exists
            // only from API 21, hence the version check.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAudioParams(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_MID)) {
            mid = getIntent().getStringExtra(EXTRA_MID);
            // When a mid extra is present, the shared flag first is reset from "1" to "0"; any
            // other value is left unchanged.
            if (LKReactInstanceManager.getInstance().first.equals("1")) {
                LKReactInstanceManager.getInstance().first = "0";
            }
        } else {
            mid = "";
        }
    }

    private void showScanLoginTip(Intent intent) {
        if (intent != null && intent.hasExtra(IS_BARCODE_LOGIN) && intent.getBooleanExtra(IS_BARCODE_LOGIN, false)) {
            dialog = new LoginTipFragment();
            dialog.show(getFragmentManager(), "LoginTipFragment");
            // The login tip is dismissed after 2000 ms; dismissAllowingStateLoss does not throw if
            // the activity state has already been saved.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismissAllowingStateLoss();
                }
            }, 2000);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirstFocused) {
            mSurfaceStatusNotifier.notifyOnBootResume();
            isFirstFocused = false;
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JavaScript does not handle back; it calls super so it
        // bypasses this class's onBackPressed, which would send the event back to React Native.
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop, where the subscription is
        // removed.
        if (mEventBusCommonInterface != null)
            mEventBusCommonInterface.registerEventBus(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
            // Any exception from the static audio module is printed, not rethrown, so the notifier
            // below is still informed.
            try {
                LKAudioPlayerBridgeModule.module.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSurfaceStatusNotifier.notifyOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
            try {
                // Playback resumes only when this screen opened the audio item that is currently
                // playing.
                if (mid.equals(RnDataHelper.getRnCurAudioMid()))
                    LKAudioPlayerBridgeModule.module.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSurfaceStatusNotifier.notifyOnResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        // The hot-load entry is released only when the screen was opened for a named page.
        if (!TextUtils.isEmpty(page)) {
            LKRNHotLoadManager.getInstance().onDestroy(page);
        }
        LKAudioPlayerBridgeModule.releseAudio();
        mSurfaceStatusNotifier.clearListener();
    }

    public void registerSurfaceStatusListener(SurfaceStatusListener listener) {
        mSurfaceStatusNotifier.addSurfaceStatusListener(listener);
    }

    public void unRegisterSurfaceStatusListener(SurfaceStatusListener listener) {
        mSurfaceStatusNotifier.removeSurfaceStatusListener(listener);
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            // React Native gets the back press first; if JavaScript does not consume it,
            // invokeDefaultOnBackPressed finishes the default handling.
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            // The menu key opens the React Native developer options dialog and consumes the event.
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setCurrentUseModule(String currentUseModule) {
        // Records which bridge module started an activity, so onActivityResult knows where to send
        // the result.
        this.currentUseModule = currentUseModule;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the module's simple class name; a null or other value leaves the result
        // unhandled beyond super.
        if (LKUserBridgeModule.class.getSimpleName().equals(currentUseModule)) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } else if (LKImagePickerBridgeModule.class.getSimpleName().equals(currentUseModule)) {
            LKImagePickerBridgeModule.handleActivityResult(this, requestCode, resultCode, data);
        }
    }

    public void startCameraActivity() {
        LKImagePickerBridgeModule.startCameraActivity(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        // Returns 0 because the content view is set directly to the React root view in onCreate.
        return 0;
    }

    public void startCameraActivityWithPermissionCheck() {
        // Goes through the dispatcher so the camera starts only once its runtime permissions are
        // granted.
        ReactNativeActivityPermissionsDispatcher.startCameraActivityWithPermissionCheck(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void tickOut(TickOutEvent event) {
        if (mEventBusCommonInterface != null) mEventBusCommonInterface.onUserTickOut(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void rnUpdate(RNBundleUpdateEvent event) {
        if (mEventBusCommonInterface != null)
            mEventBusCommonInterface.onRNBundleUpdate(event);
    }
}
