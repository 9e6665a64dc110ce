/*
 * Settings screen showing the app version with an environment label, the image cache size, an
 * update badge and a logout entry whose visibility follows login state. initView and initListener
 * fill these views. initListener also starts an update check whose parsed result is stored in
 * mUpdateEntity for a later update() click to read. Push, blacklist and private-message items pass
 * a login guard before opening their screens, while feedback and agreement open directly.
 * Downloading an update goes through SettingsActivityPermissionsDispatcher, which calls
 * startDownApk once storage-write permission is held.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.UpdateEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.Urls;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.colorUi.widget.DrawableTextView;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DataCleanManager;
import com.talbevan.ttcloud.sdk.util.DownloadService;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseActivity {

    RoundTextView rt_cache_size;

    RoundTextView rtv_new;

    DrawableTextView logout;

    TextView tv_version;

    TextView tv_zero_m;

    SuperTextView mPushSettingItem;
    SuperTextView mBlackListItem;
    SuperTextView mPrivateMsgItem;
    SuperTextView mFeedBackItem;
    TextView mTitleView;

    /**
     * Set only by getUpdateVersionSuccess, so it stays null until the update check returns and
     * update() does nothing before then.
     */
    private UpdateEntity mUpdateEntity;
    /**
     * Runs the delayed second half of clearCache; onDestroy removes its pending callbacks.
     */
    private WeakHandler mHandler = new WeakHandler();

    /**
     * Because the subscription is sticky, a RefreshInfoEvent posted before onStart registers this
     * activity is still delivered on registration, so the logout entry matches the current login
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginOver(RefreshInfoEvent event) {
        if (!LoginUtil.checkLogin()) {
            //隐藏按钮
            logout.setVisibility(View.GONE);
        } else {
            logout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        statusBarWhite();
        // indexOf > 0 needs the marker after the first character, so a SERVER starting with
        // "devriab" skips this branch. The dev check runs first, so a SERVER containing both
        // markers gets the development label.
        if (Urls.SERVER.indexOf("devriab") > 0) {
            tv_version.setText("开发环境" + " " + AppUtils.getAppVersionName());
        } else if (Urls.SERVER.indexOf("testriab") > 0) {
            tv_version.setText("公网测试环境" + " " + AppUtils.getAppVersionName());
        } else {
            tv_version.setText(AppUtils.getAppVersionName());
        }

        if (!LoginUtil.checkLogin()) {
            //隐藏按钮
            logout.setVisibility(View.GONE);
        } else {
            logout.setVisibility(View.VISIBLE);
        }

        if (mTitleView != null) mTitleView.setText("系统设置");
    }

    public void jumpPushSetting() {
        //登陆判断
        if (!checkLogin()) {
            return;
        }
        jumpActivity(PushSettingActivity.class);
    }

    public void jumpBlackList() {
        if (!checkLogin()) {
            return;
        }
        jumpActivity(BlackListActivity.class);
    }

    /**
     * Returns false after opening the login page, so the jump methods return early and a
     * logged-out user never reaches the target screen.
     */
    private boolean checkLogin() {
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(ContextHolder.getContext(), true);
            return false;
        }
        return true;
    }

    public void jumpPrivateMsg() {
        if (!checkLogin()) {
            return;
        }
        jumpActivity(PrivateMsgSettingActivity.class);
    }

    public void jumpFeedBack() {
        jumpActivity(FeedBackActivity.class);
    }

    private void jumpActivity(Class<?> cls) {
        if (cls == null) return;

        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * Checks the stored type again: only "1" or "2" shows the badge, and any other value,
     * including null, hides it. For example, type "2" with a non-empty path asks the dispatcher to
     * download, while type "2" with an empty path only shows the badge.
     */
    public void update() {
        if (mUpdateEntity == null) return;
        String path = mUpdateEntity.path;
        String type = mUpdateEntity.type;
        if (!"1".equals(type) && !"2".equals(type)) {
            rtv_new.setVisibility(View.INVISIBLE);
        } else {
            rtv_new.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(path)) {
                SettingsActivityPermissionsDispatcher.startDownApkWithPermissionCheck(this, path);
            }
        }
    }

    /**
     * Passes the URL to DownloadService under the "extra_down_apk_url" key. The dispatcher calls
     * this directly when permission is already held, or later after it is granted.
     */
    public void startDownApk(String path) {
        ToastUtils.showShort("开始下载");
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("extra_down_apk_url", path);
        startService(intent);
    }

    public void back() {
        finish();
    }

    public void logout() {
        new MaterialDialog.Builder(this)
                .content("是否退出登录？")
                .positiveText("取消")
                .negativeText("退出")
                .onNegative((dialog, which) -> {
                    mHud.setLabel("正在退出...").show();
                    ApiConnection.logout(new JsonCallback<LzyResponse<String>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<String>> response) {
                            out();
                        }

                        @Override
                        public void onError(Response<LzyResponse<String>> response) {
                            // out() runs on error as well, so local logout and closing the screen
                            // happen even when the server call fails.
                            super.onError(response);
                            out();
                        }
                    });
                })
                .show();
    }

    public void agree() {
        Intent intent = new Intent();
        intent.setClass(this, AgreementActivity.class);
        startActivity(intent);
    }

    /**
     * Reads LoginUtil.getUid() for the logout event before ContextHolder.out() runs, then
     * dismisses the progress dialog shown by logout() and closes the screen.
     */
    final void out() {
        MobclickManager.token_fail_reason(ContextHolder.getContext(), LoginUtil.getUid(), "手动登出");
        ContextHolder.out();
        mHud.dismiss();
        finish();
    }

    @Override
    public void initListener() {
        super.initListener();

        //计算缓存大小
        try {
            // Only Glide's disk cache folder under getCacheDir() is measured. Any exception is
            // printed, and both views then keep their layout state.
            String cacheSize = DataCleanManager.getCacheSize(new File(getCacheDir() + "/image_manager_disk_cache"));
            // This is an exact text match: only "0.00M" shows the zero label. Any other string is
            // inserted into the cache_size format and shown in rt_cache_size.
            if ("0.00M".equals(cacheSize)) {
                tv_zero_m.setVisibility(View.VISIBLE);
                rt_cache_size.setVisibility(View.GONE);
            } else {
                rt_cache_size.setVisibility(View.VISIBLE);
                tv_zero_m.setVisibility(View.GONE);
                rt_cache_size.setText(String.format(getResources().getString(R.string.cache_size), cacheSize));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //检查最新版本
        ApiConnection.update(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                try {
                    UpdateEntity entity = GsonUtil.GsonToBean(json, UpdateEntity.class);
                    getUpdateVersionSuccess(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Stores the entity for update() and applies the same rule that only type "1" or "2" shows the
     * badge.
     */
    private void getUpdateVersionSuccess(UpdateEntity entity) {
        mUpdateEntity = entity;
        String type = entity.type;
        if (!"1".equals(type) && !"2".equals(type)) {
            rtv_new.setVisibility(View.INVISIBLE);
        } else {
            rtv_new.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Glide's clearDiskCache must run off the main thread, so it gets its own thread. The dialog
     * is dismissed after a fixed 2000 ms, not when clearing finishes, and the zero label is then
     * shown regardless.
     */
    public void clearCache() {
        //清除磁盘缓存
        new Thread(() -> Glide.get(this).clearDiskCache()).start();
        mHud.setLabel("正在清空中...").show();
        mHandler.postDelayed(() -> {
            mHud.dismiss();
            tv_zero_m.setVisibility(View.VISIBLE);
            rt_cache_size.setVisibility(View.GONE);
        }, 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the dispatcher so a download waiting on storage permission can start
        // once it is granted.
        SettingsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onDestroy.
        registerEventBus(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        // Drops the pending clearCache callback so it cannot touch views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mUpdateEntity = null;
    }
}
