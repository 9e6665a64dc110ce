/*
 * Startup splash screen that either forwards a launch URI straight to MainActivity or shows a
 * remote splash image before going home. onCreate rebuilds calendar alarms from saved data. When
 * the network is up, it starts a 6-second fallback timer and fires three requests; each success
 * callback posts its response to a Handler, and handleMessage dispatches on the message code. The
 * loading-page response decides the next step: show the image, or go home at once. It can also
 * start a script bundle download. Once the image loads, the fallback timer gives way to a skip
 * countdown. Every exit path ends in jumpToMain or jumpToLoadingPage.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.fragment.HomePageBannerFragment;
import com.zalsalin.railwifi.fragment.NewHomePageFragment;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.CalanderListRequest;
import com.zalsalin.railwifi.network.request.DefaultAccountRequest;
import com.zalsalin.railwifi.network.request.LoadingPageRequest;
import com.zalsalin.railwifi.utils.CalendarUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.PreferenceUtils;
import com.zalsalin.railwifi.utils.ScriptDownloadTask;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.google.gson.Gson;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.network.response.HttpResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;


import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 应用启动页
 */
public class LoadingAcitivity extends Activity implements Handler.Callback {

    /**
     * Created in onCreate with this activity as its Callback, so responses sent from the network
     * callbacks are handled in handleMessage on the main thread.
     */
    Handler handler;
    com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    ImageView loadingImageView;
    Button skipButton;
    /**
     * Static, so the value is shared by all instances. It is reset to 0 and recomputed from the
     * images' countdown fields each time a splash image finishes loading.
     */
    static int countdownSeconds = 6;    //显示时间
    /**
     * Filled in handleMessage before any image step runs. The display step and the image click
     * handler both read imgs[0] from it.
     */
    GsonResponseObject.LoadingPageResp loadingPageResp;

    /**
     * 倒计时
     */
    CountDownTimer countdownTimer = new CountDownTimer(6 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            jumpToMain(); //直接跳转到主页
        }
    };

    /**
     * Built only after the splash image loads. Its length comes from the summed countdown values.
     */
    CountDownTimer skipCountdownTimer;

    private boolean firstResume = true;// 首次onResume不跳转

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        LogUtil.debug("xxx", "LoadingAcitivity.onCreate:" + startTime);
        setContentView(R.layout.activity_loading);

        handler = new Handler(this);

        // Posted rather than called directly, so the alarm rebuild runs after onCreate returns
        // instead of delaying the layout.
        handler.post(new Runnable() {

            @Override
            public void run() {
                // 按本地保存的日历数据重新配置闹铃
                saveCalendarAlarms();
            }
        });

        //获取通道信息
        BaseActivity.requestChannelList();
        BaseActivity.isActive = true;

        Uri uri = this.getIntent().getData();
        // A launch URI skips the splash entirely and is passed on unchanged to MainActivity. No
        // timer, requests or receiver are set up on this path, which is why onDestroy guards its
        // unregister call.
        if (uri != null) {
            //finish
            endTime = System.currentTimeMillis();
            LogUtil.debug("xxx", "finish,endtime:" + endTime + ",times:" + (endTime - startTime));

            Intent intent = new Intent(this, MainActivity.class);
            intent.setData(uri);
            StatisticsUtils.onEvent(this, "appstart", "");// 统计-App启动次数
            startActivity(intent);
            this.finish();

        } else {
            String connectivity = NetworkUtils.getNetworkType(MainApplication.getAppContext());

            // Only the exact type string "disconnect" counts as offline; a null type takes the
            // online branch.
            if (connectivity != null && connectivity.equals("disconnect")) {
                jumpToMain();// 判断网络是否可用，如果不可用，跳转到主页面
            } else {
                // The timer starts before the requests so that its 6 s covers their whole
                // duration.
                countdownTimer.start();
                requestLoadingPage();
                requestCalendarList();
                requestDefaultAccount();
            }
            // 注册按键广播
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * Sends the default-account request; its success is posted with code -1170879. Failures are
     * ignored.
     */
    private void requestDefaultAccount() {
        DefaultAccountRequest req = new DefaultAccountRequest(false);
        req.sendRequest(new HttpResponse<GsonResponseObject.DefaultAccountResp>() {

            @Override
            public void onException(LKException exception) {
            }

            @Override
            public void onSuccess(GsonResponseObject.DefaultAccountResp arg3) {
                // Taken from the message pool; the handler delivers it to handleMessage with the
                // response in obj.
                Message msg = Message.obtain();
                msg.what = -1170879;
                msg.obj = arg3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends the calendar request; its success is posted with code -1170923, and a failure leaves
     * the existing alarms as they are.
     */
    private void requestCalendarList() {
        CalanderListRequest request = new CalanderListRequest();
        request.sendRequest(new HttpResponse<GsonResponseObject.CalendarListResp>() {

            @Override
            public void onException(LKException exception) {
            }

            @Override
            public void onSuccess(GsonResponseObject.CalendarListResp arg3) {
                Message msg = Message.obtain();
                msg.what = -1170923;
                msg.obj = arg3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends the loading-page request; its success is posted with code -1171115. On failure nothing
     * is posted, and the fallback timer alone ends the screen.
     */
    private void requestLoadingPage() {
        LoadingPageRequest request = new LoadingPageRequest();
        request.sendRequest(new HttpResponse<GsonResponseObject.LoadingPageResp>() {

            @Override
            public void onException(LKException exception) {
            }

            @Override
            public void onSuccess(GsonResponseObject.LoadingPageResp response) {
                Message msg = Message.obtain();
                msg.what = -1171115;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 按本地保存的日历数据重新配置闹铃
     */
    final void saveCalendarAlarms() {
        String str = "";
        try {
            CalendarUtils.clearAlarms(getApplicationContext());
            // 从数据库中获取列表
            str = CalendarUtils.getSavedCalendarJson(getApplicationContext());
            Log.i("xx", "获取历史日历数据：" + str);
            // An empty saved string returns after the clear, so no alarms remain.
            if (TextUtils.isEmpty(str)) return;

            GsonResponseObject.CalendarListResp response = new Gson().fromJson(str, GsonResponseObject.CalendarListResp.class);

            // 重启后在日历管理中按照最新设置结果，重新配置闹铃
            if ("0".equals(response.status)) {

                for (GsonResponseObject.ClockElem elem : response.clock_list) {

                    // The first two returned values are passed to setAlarm as that entry's two
                    // trigger times.
                    long[] triggerAts = CalendarUtils.getTriggerTimes(elem.sitentcycle, elem.awakestarttime, elem.awakeendtime);
                    Log.i("xx", "日历：" + elem);
                    CalendarUtils.setAlarm(getApplicationContext(), elem.id, triggerAts[0], triggerAts[1], elem.title, elem.awake);
                }
            }

        } catch (Exception ex) {
            Log.i("xx", "解析JSON数据失败：" + str);
        } catch (Error err) {

        }
    }

    private long startTime;
    private long endTime;

    /**
     * 直接跳转到主页
     */
    void jumpToMain() {
        endTime = System.currentTimeMillis();
        LogUtil.debug("xxx", "finish.endtime:" + endTime + ",times:" + (endTime - startTime));

        Intent intent = new Intent(LoadingAcitivity.this, MainActivity.class);
        LoadingAcitivity.this.startActivity(intent);

        if (!isFinishing()) finish();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case -1170879:
                if (msg == null || msg.obj == null) break;

                GsonResponseObject.DefaultAccountResp defaultAccountResp = (GsonResponseObject.DefaultAccountResp) msg.obj;
                if ("0".equals(defaultAccountResp.status)) {
                    // The user id is saved to its preference file only when the response status is
                    // "0".
                    PreferenceUtils.putString("share_default_account_userid", defaultAccountResp.uid, "share_default_account_file", LoadingAcitivity.this);
                }
                break;
            case -1170923:
                Log.i("xx", "RESPONSE_TYPE_CALENDAR_LIST:" + msg);
                handleCalendarMessage(msg);
                break;
            case -1171115:
                // Stored before branching, because the 1044754 and click handlers read it later.
                loadingPageResp = (GsonResponseObject.LoadingPageResp) msg.obj;
                if (loadingPageResp != null) {
                    if ("0".equals(loadingPageResp.status)) {
                        // Only an absolute http or https URL in the first image counts. For
                        // example, an img_path of "/img/a.png" cancels the fallback timer and
                        // jumps straight home.
                        if (loadingPageResp.imgs != null && loadingPageResp.imgs.length > 0
                                && loadingPageResp.imgs[0].img_path != null
                                && (loadingPageResp.imgs[0].img_path.startsWith("http://")
                                        || loadingPageResp.imgs[0].img_path.startsWith("https://"))) {
                            //解析开机页面数据
                            handler.sendEmptyMessage(1044754);
                        } else {
                            try {
                                countdownTimer.cancel();
                            } catch (Exception ex) {
                            }

                            jumpToMain(); //直接跳转到主页
                        }

                        // The script check runs whichever branch was taken above. It needs a
                        // non-empty version and download URL, and compareVersion against
                        // script_lowest_ver must be at least 0.
                        if (!TextUtils.isEmpty(loadingPageResp.script_ver)
                                && !TextUtils.isEmpty(loadingPageResp.script_download) && MainApplication.compareVersion(loadingPageResp.script_lowest_ver) >= 0) {
                            // Defaults to "0", so on a first run any remote version above 0
                            // triggers a download.
                            String curEngineVer = PreferenceUtils.getString("script_ver", "0",
                                    LoadingAcitivity.this, "script_ver_share");

                            try {
                                // Both versions are compared as integers. A non-numeric value
                                // throws, is caught below, and skips the update.
                                if (Integer.parseInt(curEngineVer) < Integer.parseInt(loadingPageResp.script_ver)) {
                                    // 更新引擎
                                    new ScriptDownloadTask(loadingPageResp.script_download,
                                            getFilesDir().getAbsolutePath() + "/service.jsbundle",
                                            new ScriptDownloadTask.MyScriptDownloadListener() {

                                                @Override
                                                public void onSuccess(String savedPath) {
                                                    // 保存最新版本
                                                    PreferenceUtils.putString("script_ver", loadingPageResp.script_ver,
                                                            "script_ver_share", getApplicationContext());

                                                }

                                                @Override
                                                public void onFail() {
                                                }
                                            }).execute();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case 1044754:
                // Indexing imgs[0] is safe because 1044754 is sent only after the URL checks
                // above.
                String imageUrl = loadingPageResp.imgs[0].img_path;
                this.imageUrl = imageUrl;
                LogUtil.debug("==yt==", "appstart url " + imageUrl);
                StatisticsUtils.onEvent(LoadingAcitivity.this, "appstart", imageUrl);// 统计-App启动次数
                // Shared loader instance; the options below cache on disk only, not in memory.
                imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

                loadingImageView = (ImageView) this.findViewById(R.id.iv_loading);
                displayOptions = new DisplayImageOptions.Builder()
                        .cacheOnDisk(true)
                        .cacheInMemory(false)
                        .build();
                skipButton = (Button) this.findViewById(R.id.btn_jump);
                // The top margin is 100 minus the status bar height, so the button sits at the
                // same place whether or not the status bar takes up the top.
                ViewUtils.setMarginTop(skipButton, 100 - DensityUtils.getStatusBarHeight(this));
                ViewUtils.setMarginRight(skipButton, 24);
                ViewUtils.setSize(skipButton, 132, 50);
                ViewUtils.setTextSize(skipButton, 26);

                imageLoader.displayImage(imageUrl, loadingImageView, displayOptions, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed image cancels the fallback timer and goes home at once, unless
                        // the activity is already finishing.
                        countdownTimer.cancel();
                        if (LoadingAcitivity.this != null && !isFinishing()) jumpToMain();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // 取消倒计时
                        handler.sendEmptyMessage(1044755);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
                break;
            case 1044755:

                // From here on, only the skip timer or a tap can end the screen.
                try {
                    if (countdownTimer != null)
                        countdownTimer.cancel();
                } catch (Exception e) {
                }

                // Tapping the image cancels the skip timer and opens the first image's target.
                loadingImageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (skipCountdownTimer != null) skipCountdownTimer.cancel();
                        jumpToLoadingPage(loadingPageResp.imgs[0]);
                    }
                });

                // Sums the countdown of every image; for example, "3" and "2" give 5 seconds. A
                // null or unparseable value anywhere falls back to 6.
                countdownSeconds = 0;
                try {
                    for (int i = 0; i < loadingPageResp.imgs.length; i++) {
                        countdownSeconds += Integer.parseInt(loadingPageResp.imgs[i].countdown);
                    }
                } catch (Exception e) {
                    countdownSeconds = 6;
                }

                skipButton.setVisibility(View.VISIBLE);
                skipButton.setText("" + countdownSeconds);
                skipButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (skipCountdownTimer != null) skipCountdownTimer.cancel();
                        jumpToMain();
                    }
                });
                // The extra 100 ms makes the first tick show the full count. With 5 s, the timer
                // is 5100 ms, the first onTick gets about 5100, and integer division shows 5.
                skipCountdownTimer = new CountDownTimer(100 + countdownSeconds * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        skipButton.setText("" + (millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        jumpToMain();
                    }
                };
                // The timer is not started if the activity is already finishing.
                if (LoadingAcitivity.this != null && !isFinishing()) skipCountdownTimer.start();

                break;
            // Channel-list response: list holds off-train channels and trainlist on-train ones.
            // Each non-null list is synced into the home page. Both are stored as JSON in
            // "init_modules", with a null list saved as an empty array, and the response is posted
            // on EventBus.
            case -1171102:
                // 做轨道火车判断
                if (msg.obj != null) {
                    GsonResponseObject.ChannelListResp resp = (GsonResponseObject.ChannelListResp) msg.obj;
                    if ("0".equals(resp.status)) {

                        ArrayList onChannels = new ArrayList();
                        ArrayList offChannels = new ArrayList();
                        if (resp.list != null) {
                            Collections.addAll(offChannels, resp.list);
                            //首页使用数据是在 offChannels中 去判断修改
                            NewHomePageFragment.syncChannelStates(offChannels, false);
                        }
                        if (resp.trainlist != null) {
                            Collections.addAll(onChannels, resp.trainlist);
                            //首页使用数据是在 onChannels中 去判断修改
                            NewHomePageFragment.syncChannelStates(onChannels, true);
                        }
                        SharedPreferences.Editor editor = getSharedPreferences("init_modules", Context.MODE_PRIVATE).edit();
                        editor.putString("ontrainlist", new Gson().toJson(onChannels));
                        editor.putString("offtrainlist", new Gson().toJson(offChannels));
                        // commit writes synchronously, so the stored lists are present before the
                        // event is posted.
                        editor.commit();

                        EventBus.getDefault().post(resp);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Does nothing when the image is null or has an empty link_type. Otherwise both timers are
     * cancelled and MainActivity gets the image serialized as JSON under
     * "intent_loading_jump_resp".
     */
    private void jumpToLoadingPage(GsonResponseObject.LoadingImage image) {
        if (image != null && !TextUtils.isEmpty(image.link_type)) {
            try {
                if (countdownTimer != null) countdownTimer.cancel();
                if (skipCountdownTimer != null) skipCountdownTimer.cancel();
            } catch (Exception e) {
            }

            Intent intent = new Intent(LoadingAcitivity.this, MainActivity.class);
            String loadingPageRespStr = new Gson().toJson(image);
            LogUtil.debug("Requester", "jump2Page loadingPageRespStr = " + loadingPageRespStr);
            intent.putExtra("intent_loading_jump_resp", loadingPageRespStr);
            LoadingAcitivity.this.startActivity(intent);

            LoadingAcitivity.this.finish();

        }

    }

    /**
     * The rebuild runs later through the handler. It needs status "0" and a non-null clock_list.
     * It then clears the alarms, saves the list and sets one alarm per entry, in that order.
     */
    protected void handleCalendarMessage(Message msg) {
        if (msg.obj != null) {
            Log.i("xx", "获取日历数据:" + msg.obj.toString());
            final GsonResponseObject.CalendarListResp response = (GsonResponseObject.CalendarListResp) msg.obj;

            handler.post(new Runnable() {

                @Override
                public void run() {

                    if (!"0".equals(response.status) || response.clock_list == null) return;

                    // 清除并重新配置闹铃
                    CalendarUtils.clearAlarms(getApplicationContext());

                    // 保存到数据库
                    CalendarUtils.saveClockList(getApplicationContext(), response.clock_list);

                    // 重启后在日历管理中按照最新设置结果，重新配置闹铃
                    for (GsonResponseObject.ClockElem elem : response.clock_list) {

                        long[] triggerAts = CalendarUtils.getTriggerTimes(elem.sitentcycle,
                                elem.awakestarttime, elem.awakeendtime);
                        Log.i("xx", "日历：" + elem);
                        CalendarUtils.setAlarm(getApplicationContext(), elem.id, triggerAts[0], triggerAts[1], elem.title, elem.awake);
                    }

                }
            });


        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatisticsUtils.onResume(this);

        //取消所有通知
        NotificationManager notifyMgr = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Every notification id recorded by the application is cancelled, then the list is emptied
        // so ids are not cancelled twice.
        for (int i = 0; i < MainApplication.notificationIds.size(); i++) {
            notifyMgr.cancel(MainApplication.notificationIds.get(i));
        }
        MainApplication.notificationIds.clear();

        // The first resume follows onCreate. Any later resume means the user came back to this
        // screen, so it leaves for the home page.
        if (firstResume) {
            firstResume = false;
        } else {
            jumpToMain(); //直接跳转到主页
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        StatisticsUtils.onStop(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        StatisticsUtils.onPause(this);
    }

    /**
     * Back is ignored, so only the timers, the buttons or a resume can leave this screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Guarded because the receiver is registered only when there is no launch URI.
            unregisterReceiver(homeKeyReceiver);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug("=BBB=", "LoadingActivity onActivityResult in requestCode = " + requestCode + " resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits are compared with 59953, while 59954 is checked against the full
        // code.
        int rCode = requestCode & 0xffff;
        if (rCode == 59953 || requestCode == 59954) {
            // On RESULT_OK with a pending banner page, that page opens in CommHtmlActivity with
            // the banner's static fields. pageTag is then cleared so the page does not open again.
            if (resultCode == Activity.RESULT_OK && !StringUtils.isEmpty((CharSequence) HomePageBannerFragment.pageTag)) {//登录后再次进去界面
                Intent intent = new Intent(LoadingAcitivity.this, CommHtmlActivity.class);
                intent.putExtra("key_url", HomePageBannerFragment.pageTag);
                intent.putExtra("key_title", HomePageBannerFragment.pageTitle);
                intent.putExtra("key_share", HomePageBannerFragment.displayMode);
                intent.putExtra("key_hide_share", HomePageBannerFragment.isVisible);
                intent.putExtra("key_need_login", true);
                LoadingAcitivity.this.startActivity(intent);
                HomePageBannerFragment.pageTag = "";
            }
        }
    }

    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * 统计跳转页面需要的url
     */
    private String imageUrl = "";

}
