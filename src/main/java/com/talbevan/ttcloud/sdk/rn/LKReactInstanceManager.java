/*
 * Keeps one app-wide ReactInstanceManager, built lazily on the first
 * getOrCreateReactInstanceManager call. The JS bundle source is fixed at that moment from the
 * version bean. For a downloaded bundle to be used, setVersionBean must be called before the first
 * build; later calls return the same instance unchanged. getReactInstanceManager returns null
 * until that first build.
 */
package com.talbevan.ttcloud.sdk.rn;

import android.app.Activity;

import com.beefe.picker.PickerViewPackage;
import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.sdk.rn.hotupdate.LoadBundleVersionBean;
import com.cmcewen.blurview.BlurViewPackage;
import com.zalsalin.railwifi.LKCustomPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.se.core.utils.TextUtils;

import java.util.Arrays;

public class LKReactInstanceManager {
    //assets目录下内置的bundle文件名
    private static final String ASSET_BUNDLE_NAME = "luokung.android.bundle";
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Declared volatile so that an instance written inside the lock is visible to threads that
     * read it afterwards.
     */
    private static volatile LKReactInstanceManager manager;
    private LoadBundleVersionBean mVersionBean;
    public String first = "1";

    /**
     * The whole check runs under the class lock, so concurrent first calls create only one
     * instance.
     */
    public static LKReactInstanceManager getInstance() {
        synchronized (LKReactInstanceManager.class) {
            if (manager == null) {
                synchronized (LKReactInstanceManager.class) {
                    if (manager == null) {
                        manager = new LKReactInstanceManager();
                    }
                }
            }
        }
        return manager;
    }

    public void setVersionBean(LoadBundleVersionBean mVersionBean) {
        this.mVersionBean = mVersionBean;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    /**
     * The activity only matters on the first call: a null activity starts the instance in
     * BEFORE_CREATE, otherwise in RESUMED, and activities passed on later calls are ignored here.
     */
    public ReactInstanceManager getOrCreateReactInstanceManager(Activity activity) {
        //ReactInstanceManager只需要并且只能创建一个，不能调用多次Build方法
        if (mReactInstanceManager == null) {
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                    .setApplication(App.getInstance())
                    .setCurrentActivity(activity)
                    .setJSMainModulePath("index")
                    .addPackages(Arrays.<ReactPackage>asList(
                            new MainReactPackage(),
                            new LKCustomPackage(), new PickerViewPackage(),
                            new BlurViewPackage()))
                    //调试的时候设置为true，发布的时候设置为false
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(activity == null ? LifecycleState.BEFORE_CREATE : LifecycleState.RESUMED);

            // 有从网络下载的bundle时优先使用，否则使用assets中内置的bundle
            if (mVersionBean != null && mVersionBean.isFromNet() && !TextUtils.isEmpty(mVersionBean.localFilePath)) {
                // A downloaded bundle is used only when the bean is marked as from the network and
                // has a non-empty local file path. Anything else, including no bean at all, falls
                // back to the asset bundle.
                builder.setJSBundleFile(mVersionBean.localFilePath);
            } else {
                builder.setBundleAssetName(ASSET_BUNDLE_NAME);
            }
            mReactInstanceManager = builder.build();
        }
        return mReactInstanceManager;
    }
}
