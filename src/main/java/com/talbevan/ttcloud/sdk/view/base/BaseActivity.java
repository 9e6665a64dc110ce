/*
 * Abstract base for the app's screens: onCreate builds the presenter, sets the layout, binds views
 * with ButterKnife, creates the loading HUD and an EventBusCommonHandler, then runs initView,
 * initData and initListener in that order. onStop records whether the whole process went to the
 * background, and the next onStart uses that flag to re-post a sticky update-check event and
 * refresh task info. EventBus registration starts in onResume and ends in onStop, so the tick-out,
 * bundle-update and task-complete subscribers fire only between those calls. The class also offers
 * runtime permission requests, fragment adding, status bar colouring, a network receiver, error
 * toasts and a progress HUD.
 */
package com.talbevan.ttcloud.sdk.view.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.Session;

import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.broadcast.NetWorkStateReceiver;
import com.talbevan.ttcloud.sdk.data.entity.event.CheckSoftUpdataEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.RNBundleUpdateEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.TaskCompleteEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.TickOutEvent;
import com.talbevan.ttcloud.sdk.listener.PermissionListener;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.activity.MainActivity;
import com.talbevan.ttcloud.sdk.view.widget.kprogresshud.KProgressHUD;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance: the time in milliseconds of the last back press
     * that showed the exit toast; it starts at 0, so the first press always shows the toast.
     */
    private static long mPreTime;
    /**
     * Set by createPresenter in onCreate before the layout is inflated, so initView, initData and
     * initListener can already use it.
     */
    public T mPresenter;
    /**
     * Holds this from onCreate or onResume until onPause, then null; showProgressDialog checks it
     * so a HUD is never created for a paused screen.
     */
    private Activity mCurrentActivity;
    protected NetWorkStateReceiver netWorkStateReceiver;
    protected KProgressHUD mHud;

    @Override
    public Resources getResources() {
        //禁止APP字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // Each call builds a default Configuration (font scale 1) and applies it to the Resources,
        // so the fixed scale is reapplied whenever any code asks for resources.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // An Intent carrying a data URI is routed through the MLink API; otherwise checkYYB is
        // called instead.
        Uri uri = getIntent().getData();
        if (uri != null) {
            MLinkAPIFactory.createAPI(this).router(uri);
        } else {
            MLinkAPIFactory.createAPI(this).checkYYB();
        }
        // False only when this instance's last onStop found the process out of the foreground, so
        // this block runs on the first start after returning from the background.
        if(!isCurrentRunningForeground) {
            LogUtil.i("BaseActivity", ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
            if(event != null && ContextHolder.isNeedCheckSoftUpdata) {
                // Posted sticky so that subscribers registering later in onResume still receive
                // it; isNeedCheckSoftUpdata is set by onStop when the app goes to the background.
                EventBus.getDefault().postSticky(event);
            }
            if(ContextHolder.hasTaskValid()){
                ContextHolder.getTaskInfo();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // A subclass returns 0 from provideContentViewId to skip setContentView; ButterKnife.bind
        // still runs either way.
        if (provideContentViewId() != 0) {
            setContentView(provideContentViewId());
        }
        ButterKnife.bind(this);
        mCurrentActivity = this;
        mHud = KProgressHUD.create(getCurrentActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        // Created before onResume runs, because registerEventBus and unregisterEventBus do nothing
        // while this handler is null.
        mEventBusCommonInterface = new EventBusCommonHandler(this);

        // The field belongs to each instance, so every new screen makes its own update-check event
        // with isNeedCheck true.
        if(event == null) {
            event = new CheckSoftUpdataEvent();
            event.isNeedCheck = true;
        }

        initView();
        initData();
        initListener();
    }

    protected abstract T createPresenter();

    @Override
    public void onBackPressed() {
        // Double-press exit applies only to MainActivity. Example: presses at 0 ms and 1500 ms
        // give a gap of at most 2000 ms, so the second press exits; a second press at 2500 ms
        // shows the toast again.
        if (mCurrentActivity instanceof MainActivity) {
            if (System.currentTimeMillis() - mPreTime > 2000) {
                UIUtils.showToast("再按一次，退出应用");
                mPreTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tickOut(TickOutEvent event) {
        if(mEventBusCommonInterface != null){
            mEventBusCommonInterface.onUserTickOut(event);
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rnUpdate(RNBundleUpdateEvent event) {
        if(mEventBusCommonInterface != null){
            mEventBusCommonInterface.onRNBundleUpdate(event);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickManager.onStop(this);
        // Checked after super.onStop: moving to another screen of the app leaves the process in
        // the foreground and keeps the flag true, while leaving the app sets it false.
        isCurrentRunningForeground = isRunningForeground();
        if(!isCurrentRunningForeground) {
            LogUtil.i("BaseActivity", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
            ContextHolder.isNeedCheckSoftUpdata = true;
        }
        // Paired with the registration in onResume, so this screen keeps receiving events while it
        // is paused but visible.
        unregisterEventBus(this);

    }

    @Override
    protected void onResume() {
        Session.onResume(this);
        super.onResume();
        mCurrentActivity = this;
        MobclickManager.onResume(this);
        registerEventBus(this);
    }

    @Override
    protected void onPause() {
        Session.onPause(this);
        super.onPause();
        // Cleared here so that showProgressDialog, which runs through getCurrentActivity, shows
        // nothing after onPause.
        mCurrentActivity = null;
        MobclickManager.onPause(this);
    }

    /**
     * The three hooks are empty by default and are called once each at the end of onCreate, after
     * views are bound.
     */
    public void initData() {
    }

    public void initListener() {
    }

    public void initView() {
    }

    /**
     * Return 0 when the subclass sets its own content view.
     */
    protected abstract int provideContentViewId();

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }
    protected EventBusCommonInterface mEventBusCommonInterface;
    private CheckSoftUpdataEvent event;
    /**
     * Accepts any subscriber object, not only this activity; the handler ignores null and skips
     * objects that are already registered.
     */
    public void registerEventBus(Object subscribor) {
        if (mEventBusCommonInterface != null) {
            mEventBusCommonInterface.registerEventBus(subscribor);
        }
    }

    public void unregisterEventBus(Object subscribor) {
        if (mEventBusCommonInterface != null) {
            mEventBusCommonInterface.unregisterEventBus(subscribor);
        }
    }

    public PermissionListener mPermissionListener;

    /**
     * Permissions that are already granted are filtered out. Example: asking for two permissions
     * with one already granted requests only the other, with code 1, and the answer arrives in
     * onRequestPermissionsResult. If none are left, onGranted is called at once with no system
     * dialog; this includes an empty array. The listener must be non-null in that case.
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            mPermissionListener.onGranted();
        }
    }

    /**
     * Tells the listener stored by requestRuntimePermission the user's answer to its request
     * (code 1): onGranted when every permission was granted, else onDenied with those refused.
     * An interrupted request comes back with no results and is not an answer. Screens whose own
     * permission requests also use code 1 have no listener stored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && mPermissionListener != null && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // permissions[i] and grantResults[i] refer to the same permission, so the
                    // names are collected by index.
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.isEmpty()) {
                mPermissionListener.onGranted();
            } else {
                mPermissionListener.onDenied(deniedPermissions);
            }
        }
    }

    protected void addFragment(int container, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // The fragment is added without a back stack entry, so a back press does not remove it.
        // commit schedules the transaction rather than running it immediately.
        fragmentTransaction.add(container, fragment);
        fragmentTransaction.commit();
    }

    protected void statusBarWhite() {
        // On OPPO devices only the colour is set, with translucency 50 and no light-mode call.
        // Elsewhere the status bar is switched to light mode and the colour is set with
        // translucency 0.
        if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            StatusBarUtil.setColor(this, UIUtils.getColor(R.color.tsd_color_ffffff), 50);
        } else {
            StatusBarUtil.setLightMode(this);
            StatusBarUtil.setColor(this, UIUtils.getColor(R.color.tsd_color_ffffff), 0);
        }
    }

    protected void statusBarAppStyle() {
        if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            StatusBarUtil.setColor(this, UIUtils.getColor(R.color.app_stylecolor), 50);
        } else {
            StatusBarUtil.setLightMode(this);
            StatusBarUtil.setColor(this, UIUtils.getColor(R.color.app_stylecolor), 0);
        }
    }

    /**
     * General form of the two methods above: on devices other than OPPO, isLightMode chooses
     * setLightMode or setDarkMode before the colour is applied.
     */
    protected void setStatusBarStyle(int color, boolean isLightMode) {
        if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            StatusBarUtil.setColor(this, color, 50);
        } else {
            if (isLightMode) {
                StatusBarUtil.setLightMode(this);
            } else {
                StatusBarUtil.setDarkMode(this);
            }
            StatusBarUtil.setColor(this, color, 0);
        }
    }

    protected void registerNetReceiver() {
        // The same receiver instance is reused, so each register call needs a matching
        // unregisterNetReceiver; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);
    }

    protected void unregisterNetReceiver() {
        unregisterReceiver(netWorkStateReceiver);
    }

    public void netStatusTip(Throwable e){
        // Maps the failure type to a short toast; any exception type not listed here shows
        // nothing.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            ToastUtils.showShort("网络连接失败，请检查网络!");
        }else if(e instanceof SocketTimeoutException){
            ToastUtils.showShort("网络请求超时!");
        }else if(e instanceof HttpException){
            ToastUtils.showShort("服务器404or500!");
        }else if(e instanceof StorageException){
            ToastUtils.showShort("sd卡不存在或者没有权限!");
        }
    }

    public void showProgressDialog(){
        // A HUD that is showing is dismissed and dropped before a new one is made, so this method
        // leaves at most one of its HUDs on screen; a HUD that is not showing is simply replaced.
        if (mHud != null&&mHud.isShowing()) {
            mHud.dismiss();
            mHud = null;
        }
        if (getCurrentActivity() != null){
            mHud = KProgressHUD.create(getCurrentActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            mHud.show();
        }
    }

    public void dissProgressDialog(){
        // Only a HUD that is showing is dismissed and set to null; otherwise the field is left as
        // it is.
        if (mHud != null&&mHud.isShowing()) {
            mHud.dismiss();
            mHud = null;
        }
    }

    /**
     * Starts true so that the first onStart does not treat the launch as a return from the
     * background.
     */
    private boolean isCurrentRunningForeground = true;
    /**
     * 判断应用是否在前台运行
     */
    public boolean isRunningForeground (){
        // Looks for a running process with IMPORTANCE_FOREGROUND whose name equals this app's
        // process name.
        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos= am.getRunningAppProcesses();
        // 枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(this.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 任务完成统一弹窗
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void taskCompleteListener(TaskCompleteEvent event){
        // The event is sticky, so one posted before this screen registered is still delivered at
        // the next onResume. Removing it after the dialog keeps screens that register later from
        // showing it again.
        showTaskCompleteDialog(event.money,event.content);
        EventBus.getDefault().removeStickyEvent(event);
    }
    public void showTaskCompleteDialog(String money,String content){
        // Public so subclasses can override how the task-complete dialog is shown.
        HudTipUtil.taskComplete(this,money,content);
    }

}
