// Stand-in for React Native (its JS runtime is native and no JS bundle ships): the one React instance; it makes the React context and the
// packages' native modules and view managers (plain Java objects the app's code calls) and follows the host activity
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final List<ViewManager> viewManagers = new ArrayList<>();
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backHandler;
    private ReactApplicationContext reactContext;

    ReactInstanceManager(Application application, Activity activity, List<ReactPackage> packages) {
        this.application = application;
        this.currentActivity = activity;
        this.packages = packages;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public void createReactContextInBackground() {
        if (reactContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(application);
        context.setCurrentActivity(currentActivity);
        for (ReactPackage reactPackage : packages) {
            nativeModules.addAll(reactPackage.createNativeModules(context));
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        reactContext = context;
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler backHandler) {
        currentActivity = activity;
        this.backHandler = backHandler;
        if (reactContext != null) {
            reactContext.setCurrentActivity(activity);
        }
    }

    public void onHostPause() {
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy() {
        currentActivity = null;
        backHandler = null;
        if (reactContext != null) {
            reactContext.setCurrentActivity(null);
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            onHostDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** No JS takes the back press, so it goes to the host at once. */
    public void onBackPressed() {
        if (backHandler != null) {
            backHandler.invokeDefaultOnBackPressed();
        }
    }

    /** Developer support is off in this app: there is no developer menu. */
    public void showDevOptionsDialog() {
    }

    /** Developer support is off in this app: reloading from a dev server does nothing. */
    public DevSupportManager getDevSupportManager() {
        return new DevSupportManager() {
            @Override
            public void handleReloadJS() {
            }
        };
    }
}
