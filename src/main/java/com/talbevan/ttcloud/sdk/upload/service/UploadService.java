/*
 * A started, unbound Android service that runs the shared UploadEngine singleton while a user is
 * logged in. Each start command gets and prepares the engine on first use, then calls startUpload.
 * An UploadingStatusEvent from the default EventBus with status 260 or 258 triggers startUpload
 * again on the main thread. onDestroy detaches the engine and unregisters from the bus.
 */
package com.talbevan.ttcloud.sdk.upload.service;

import ai.talbevan.data.db.LoginUtil;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.talbevan.ttcloud.sdk.upload.engine.UploadEngine;
import com.talbevan.ttcloud.sdk.upload.event.UploadingStatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 *  上传服务
 */
public class UploadService extends Service {


    /**
     * Stays null until a login check passes. onDestroy resets it, so a new service instance
     * prepares the engine again.
     */
    private UploadEngine mUploadEngine;

    public static void start(Context context) {
        if (context == null) return;
        if(!LoginUtil.checkLogin()){
            return ;
        }
        try {
            // startService can throw IllegalStateException, for example when the app may not start
            // a service from the background. The error is printed and nothing is started.
            context.startService(getServiceIntent(context));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void stop(Context context) {
        if (context == null) return;
        context.stopService(getServiceIntent(context));
    }

    private static Intent getServiceIntent(Context context) {
        if (context == null) return null;
        Intent intent = new Intent();
        intent.setClass(context, UploadService.class);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers before the login check, so status events still arrive when the engine was
        // never set up.
        EventBus.getDefault().register(this);
        if(!LoginUtil.checkLogin()){
            return ;
        }
        initUploadEngine();
    }

    private void initUploadEngine() {
        mUploadEngine = UploadEngine.getInstance();
        mUploadEngine.prepare();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!LoginUtil.checkLogin()){
            return super.onStartCommand(intent, flags, startId);
        }
        // Covers an onCreate that returned before the login check passed.
        if (mUploadEngine == null) {
            initUploadEngine();
        }
        mUploadEngine.startUpload();
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadNext(UploadingStatusEvent event) {
        // Any other status is ignored.
        if (event.uploadStatus == 260 || event.uploadStatus == 258) {
            ////////开始上传
            if (mUploadEngine == null) {
                initUploadEngine();
            }
            mUploadEngine.startUpload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUploadEngine != null) {
            mUploadEngine.detach();
            mUploadEngine = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
