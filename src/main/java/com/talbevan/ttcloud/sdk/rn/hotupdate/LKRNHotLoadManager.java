/*
 * Manages the React Native pages that are built ahead of time, and checks for newer JS bundles.
 * init clears downloaded bundles when SettingSPUtils.isNewVersionApp reports true, then asks
 * LKRNBundleManagerImpl for a newer version. loadRNBundle picks the current bundle version once,
 * hands it to LKReactInstanceManager and creates the shared instance manager. The preload methods
 * then start one ReactRootView per page on that manager and keep it in CACHE_VIEW_MAP, keyed by
 * the page's component name. Views leave the cache only through removeReactRootView, which also
 * unmounts them; onDestroy only detaches them from their parent.
 */
package com.talbevan.ttcloud.sdk.rn.hotupdate;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.util.SettingSPUtils;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.sdk.data.entity.event.RNBundleUpdateEvent;
import com.talbevan.ttcloud.sdk.rn.LKReactInstanceManager;
import com.talbevan.ttcloud.sdk.rn.LKUserBridgeModule;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.TextUtil;
import com.facebook.react.ReactRootView;
import com.se.core.utils.TextUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LKRNHotLoadManager {
    public static final String TAG = LKRNHotLoadManager.class.getSimpleName();
    /**
     * preload 保存的ReactRootView
     */
    private Map<String, ReactRootView> CACHE_VIEW_MAP;

    private LKRNBundleManagerInterface mBundleManager;
    /**
     * Set at the start of the first loadRNBundle call and read by the update callback in init.
     */
    private boolean hasBundleLoaded = false; //是否已经加载过bundle

    private LKRNHotLoadManager() {
        CACHE_VIEW_MAP = new ArrayMap<>();
        // mContext is assigned before the bundle manager is built, because LKRNBundleManagerImpl
        // receives it; swapping these lines would pass null.
        mContext = App.getInstance();

        mBundleManager = new LKRNBundleManagerImpl(mContext);
    }

    private Context mContext;

    public static LKRNHotLoadManager getInstance() {
        // The holder class is initialized on the first call, so the single instance is created
        // lazily and only once.
        return LKHotUpdateManagerHolder.instance;
    }

    public void init() {
        //拉取最新版本
        if (SettingSPUtils.isNewVersionApp(mContext)) {
            //如果是新版本就删除上一次下载的bundle
            mBundleManager.clearBundleFiles();
        }

        //获取最新的bundle版本，来自于接口，判断是否需要更新
        mBundleManager.fetchNewVersionBundle(new LKRNBundleManagerInterface.FetchBundleResultCallBack() {
            @Override
            public void onFetchHasUpdate(FetchBundleResultBean.UpdateDataBean dataBean) {
                LogUtil.i(TAG, "callback fetch new Bundle version:" + dataBean.version + " showTip:" + dataBean.show_tip);
                //show_tip为0时才提示可以更新
                if (dataBean.show_tip == 0) {
                    // Before the first loadRNBundle call an available update is only logged, and
                    // no RNBundleUpdateEvent is posted.
                    if (hasBundleLoaded) {
                        //已经加载了Bundle，发送更新事件
                        EventBus.getDefault().post(new RNBundleUpdateEvent(dataBean.mes));
                    }
                }
            }

            @Override
            public void onFetchNoUpdate() {
                LogUtil.i(TAG, "callback fetch no new version Bundle");
            }

            @Override
            public void onFetchFailed() {
                LogUtil.i(TAG, "callback fetch new version Bundle failed");
            }
        });
    }

    /**
     * 加载RN的Bundle
     */
    public void loadRNBundle(Activity activity) {
        //从多版本管理类获取最新版本
        if (!hasBundleLoaded) {//只加载一次bundle
            // Set before any loading work, so every later call skips straight to preloading.
            hasBundleLoaded = true;
            //获取当前最新的版本
            LoadBundleVersionBean currentBundleVersion = mBundleManager.getCurrentBundleVersion();
            if (TextUtils.isEmpty(currentBundleVersion.version)) {//说明当前bundle版本不正确，修改为默认值
                // With an empty version the bean is forced to load from assets, whatever fromType
                // it had; the version itself stays empty.
                currentBundleVersion.fromType = LoadBundleVersionBean.FROM_TYPE_ASSETS;
            }
            LogUtil.i(TAG, "load rn Bundle type:" + currentBundleVersion.fromType + " version:" + currentBundleVersion.version);
            // The version bean is handed over before the instance manager is first requested on
            // the next call.
            LKReactInstanceManager.getInstance().setVersionBean(currentBundleVersion);

            //创建ReactInstanceManager
            LKReactInstanceManager.getInstance().getOrCreateReactInstanceManager(null);
        }
        //开始预加载页面，快速进入页面
        preloadAccountPage(activity);
    }

    public ReactRootView getRootView(String component) {
        return CACHE_VIEW_MAP.get(component);
    }

    public void preloadAccountPage(Activity activity) {
        // Returns early when the account page is already cached, so repeated loadRNBundle calls do
        // not rebuild it.
        if (getRootView(RnLauncher.PAGE.ACCOUNT.value) != null) return;
        preload(activity, RnLauncher.PAGE.ACCOUNT, LKUserBridgeModule.getUserInfoString());
    }

    public void preloadAuthenticatePage(Activity activity) {
        if (getRootView(RnLauncher.PAGE.AUTHENTICATE.value) != null) return;
        String token      = LoginUtil.getOriginAccessToken();
        String uid        = LoginUtil.getUid();

        // Stays empty if building the JSON fails, in which case preload sends no args prop at all.
        String userParams = "";
        try {
            // Produces {"uid": ..., "access_token": ...} from the stored login values after
            // TextUtil.checkNull.
            JSONObject obj = new JSONObject();
            obj.put("uid", TextUtil.checkNull(uid));
            obj.put("access_token", TextUtil.checkNull(token));
            userParams = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        preload(activity, RnLauncher.PAGE.AUTHENTICATE, userParams);
    }

    public void preloadProfilePage(Activity activity) {
        if (getRootView(RnLauncher.PAGE.PROFILE.value) != null) return;
        String token      = LoginUtil.getOriginAccessToken();
        String uid        = LoginUtil.getUid();
        String sourceId   = LoginUtil.getSourceId();

        String userParams = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("uid", TextUtil.checkNull(uid));
            obj.put("source_id", TextUtil.checkNull(sourceId));
            obj.put("access_token", TextUtil.checkNull(token));
            userParams = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        preload(activity, RnLauncher.PAGE.PROFILE, userParams);
    }

    private static class LKHotUpdateManagerHolder {
        private static final LKRNHotLoadManager instance = new LKRNHotLoadManager();
    }

    private void preload(Activity activity, RnLauncher.PAGE page, String userParams) {
        // MutableContextWrapper lets the view's base context be replaced later without rebuilding
        // the view.
        ReactRootView reactRootView = new ReactRootView(new MutableContextWrapper(activity));
        Bundle bundle = new Bundle();
        bundle.putString("componentName", page.value);
        if (!android.text.TextUtils.isEmpty(userParams)) {
            bundle.putString("args", userParams);
        }
        // Starts "LKAppRn" on the shared instance manager with componentName and the optional args
        // as initial props; for example, PROFILE gets componentName = PROFILE.value and args = the
        // uid/source_id/access_token JSON.
        reactRootView.startReactApplication(LKReactInstanceManager.getInstance().getOrCreateReactInstanceManager(null), "LKAppRn", bundle);
        // put replaces any earlier view under the same key without unmounting it, so each public
        // preload method checks the cache first.
        CACHE_VIEW_MAP.put(page.value, reactRootView);
    }

    public void removeReactRootView(RnLauncher.PAGE page) {
        ReactRootView reactRootView = CACHE_VIEW_MAP.remove(page.value);
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
    }

    public void onDestroy(String component) {
        try {
            // A component with no cached view gives null here, and the resulting exception ends in
            // the catch below, which only logs. A detached view stays in the cache.
            ReactRootView reactRootView = getRootView(component);
            ViewParent parent = reactRootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(reactRootView);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }
}
