/*
 * Runs the app's main screen. It hosts a map fragment and drives the startup work: permission
 * requests, notification settings read from saved preferences, an optional deep-link page with the
 * current coordinates appended, an update check, and a request that loads server defaults into
 * ContextHolder statics. A handler loop polls the user's account state at an interval taken from
 * those defaults, and it can log the user out. EventBus subscribers are registered between onStart
 * and onStop; they toggle dots on the map fragment, trigger update checks and start or stop the
 * upload service. Launch intents that carry an "action" extra or IM notification messages are
 * routed to other activities, both at creation and in onNewIntent.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.CheckUserStateEntity;
import ai.talbevan.data.entity.RedPackagePreInfoEntity;
import ai.talbevan.data.entity.TrainEntity;
import ai.talbevan.data.entity.UpdateEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.AndroidIdUtil;
import ai.talbevan.data.util.SettingSPUtils;
import ai.talbevan.data.util.TsdSPUtils;
import ai.talbevan.data.util.Urls;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.nim.callback.SystemMessageCallBack;
import com.talbevan.ttcloud.nim.entity.SystemMessageEntity;
import com.talbevan.ttcloud.nim.utils.LKNotifyConfig;
import com.talbevan.ttcloud.nim.utils.LKSessionUtils;
import com.talbevan.ttcloud.nim.utils.LKSystemMessageUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.AroundFragmentRefreshEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.AttentionRefreshEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.ChangeTabEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.CheckSoftUpdataEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.DismissDotEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.DismissPostTipsEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.NetStatusForTrainEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.TaskCompleteEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;
import com.talbevan.ttcloud.sdk.rn.hotupdate.LKRNHotLoadManager;
import com.talbevan.ttcloud.sdk.upload.event.UploadingStatusEvent;
import com.talbevan.ttcloud.sdk.upload.manager.UploadListDBManager;
import com.talbevan.ttcloud.sdk.upload.service.UploadService;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.RedPacketUtils;
import com.talbevan.ttcloud.sdk.util.SPManager;
import com.talbevan.ttcloud.sdk.util.ShutoutDialogUtils;
import com.talbevan.ttcloud.sdk.util.StatusBarUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.UpdataUtils;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.PrivacyAgreementDialog;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.base.EventBusCommonHandler;
import com.talbevan.ttcloud.sdk.view.fragment.MapFragment;
import com.talbevan.ttcloud.sdk.view.fragment.UpdateApkDialogFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.se.semapsdk.LKMap;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The PermissionsDispatcher annotation processor generates MainActivityPermissionsDispatcher from
 * this annotation; checkUpdate and startDownApk are only reached through it.
 */
@RuntimePermissions
public class MainActivity extends BaseActivity {
    /**
     * Intent extra keys read in initData. EXTRA_URL, together with EXTRA_TITLE and EXTRA_DES,
     * opens a page through the map fragment with lat and lng appended. For EXTRA_PUSH only its
     * presence is checked, here and in onNewIntent, and it refreshes the red count.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_DES = "extra_des";
    public static final String EXTRA_PUSH = "extra_push";
    private static final int BASIC_PERMISSION_REQUEST_CODE = 100;
    /**
     * Static, so a value set through the static setters before this activity exists still applies;
     * onResume reads it on every resume.
     */
    private static boolean isShowInteractDot = false;
    private static boolean isShowAttenDot = false;
    /**
     * Set by setPendingShowRNUpdate and consumed once by checkAndShowRnUpdateDialog, which clears
     * the flag before showing the dialog.
     */
    private static boolean isRNUpdatePendingShow = false;
    private static String rnUpdateMessage = "";
    /**
     * Held so that startDownApk can hand the open dialog to UpdataUtils; it stays null unless
     * getUpdateVersionSuccess ran.
     */
    private UpdateApkDialogFragment updataFragment;
    /**
     * Stays null until the train request returns a non-empty h5url; that same response is what
     * makes the train button visible.
     */
    private String h5Url;
    private MapFragment mMapFragment;


    /**
     * Requested all at once in initData through MPermission. If only some are granted,
     * onBasicPermissionFailed shows a toast.
     */
    private static final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Limits the privacy dialog to the first focus gain of this instance, even if the user
     * dismisses it without agreeing.
     */
    private boolean isFirstFocus = true;
    /**
     * Runs the user-state poll, the delayed RN bundle load and the delayed upload start; onDestroy
     * clears all of them.
     */
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Set to 1 when Wi-Fi is connected in initListener and to 2 otherwise; NetStatusForTrainEvent
     * later overwrites it with the event's status.
     */
    private int mCurrNetStatus = 2;
    private boolean mOnTrain = false;

    /**
     * Help overlay views. ll_help1 and tv_help2 form the first step, which leads to the task page,
     * and iv_help3 is the later step. fl_help contains them and is hidden along with them.
     */
    public FrameLayout fl_help;

    public LinearLayout ll_help1;
    public TextView tv_help2;
    public ImageView iv_help3;
    /**
     * 0 means no help click is pending, 1 means the user clicked while logged in, and 2 means the
     * user clicked while logged out, so onResume opens the task page once login succeeds.
     */
    public static int isClickHelpBtn = 0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    // Checks the user state and schedules the next check
    private Runnable checkUserStateRunnable = () -> {
        checkUserState();
        // The delay is read on every run, so a new defaultUserStatusTime from getRedPackagePreInfo
        // applies from the next cycle: a value of 30 gives 30000 ms. The loop reposts itself and
        // only stops when onDestroy clears the handler.
        mHandler.postDelayed(this.checkUserStateRunnable, ContextHolder.defaultUserStatusTime * 1000);
    };

    /**
     * Sends the task-init request, ignoring its response, even when no page opens. It then opens
     * PushH5Activity with the task URL, prefixing a host chosen by Urls.isProductEnv and appending
     * addParams. If no task URL has arrived from the server defaults yet, it hides the help
     * overlay instead.
     */
    public void gotoTaskPage() {
        ApiConnection.postTaskUserInit(new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(Response<JSONObject> response) {
            }
        });

        Intent intent = new Intent();
        intent.setClass(this, PushH5Activity.class);
        String url = ContextHolder.defaultTaskRedpackageUrl;
        if (!TextUtils.isEmpty(url)) {
            // These literal keys share their values with EXTRA_URL and EXTRA_TITLE; "extra_share"
            // is passed as "1".
            intent.putExtra("extra_url", addParams(!Urls.isProductEnv() ? "https://testh5.app.example" + url : "https://h5.app.example" + url));
            intent.putExtra("extra_title", "任务红包");
            intent.putExtra("extra_share", "1");
            startActivity(intent);
        } else {
            helpGone();
        }
    }

    /**
     * Records whether the user was logged in at click time, so that after a login started here
     * onResume can finish the flow with gotoTaskPage.
     */
    public void click1() {
        if (LoginUtil.checkLogin()) {
            isClickHelpBtn = 1;
            gotoTaskPage();
        } else {
            isClickHelpBtn = 2;
            OpenActManager.get().gotoLoginPage(this, true);
        }
    }

    /**
     * Sends the same task-init request as gotoTaskPage, with its response ignored, before the
     * overlay is hidden.
     */
    public void helpClose() {
        ApiConnection.postTaskUserInit(new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(Response<JSONObject> response) {
            }
        });
        helpGone();
    }

    /**
     * Storing 0 under key_red_mark1 keeps the overlay from coming back: the getRedPackagePreInfo
     * callback shows it only while that stored value is still at its default of 1.
     */
    private void helpGone() {
        isClickHelpBtn = 0;
        fl_help.setVisibility(View.GONE);
        ll_help1.setVisibility(View.GONE);
        tv_help2.setVisibility(View.GONE);
        TsdSPUtils.put(MainActivity.this, "key_red_mark1", 0);
    }

    /**
     * The separator depends on whether a query already exists. For example, "/a" becomes
     * "/a?guid=…&uid=…&plt=android&ver=…", while "/a?x=1" gets "&guid=…" appended. An empty input
     * returns "" and no parameters.
     */
    private String addParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.contains("?") ?
                url + "&guid=" + AndroidIdUtil.getUniquePsuedoID() + "&uid=" + LoginUtil.getUid() + "&plt=android&ver=4.6.4" :
                url + "?guid=" + AndroidIdUtil.getUniquePsuedoID() + "&uid=" + LoginUtil.getUid() + "&plt=android&ver=4.6.4";
    }

    /**
     * Dismisses the later help step that onResume shows after the first article is read.
     */
    public void click3() {
        fl_help.setVisibility(View.GONE);
        iv_help3.setVisibility(View.GONE);
    }

    /**
     * Only message types 5 and 6 are handled, and each only while ContextHolder.hasTaskValid() is
     * true. Type 5 with a task message publishes the reward and refreshes task info. Type 6
     * refreshes task info only when againTaskInfo is 0.
     */
    public void getTaskSystemData() {
        LKSystemMessageUtils.getInstance().observeSystemMessage(true, new SystemMessageCallBack() {
            @Override
            public void onSuccess(SystemMessageEntity entity) {
                if (entity.type == 5) {
                    if (entity.items != null && entity.items.taskMsg != null) {
                        if (ContextHolder.hasTaskValid()) {
                            TaskCompleteEvent taskCompleteEvent = new TaskCompleteEvent();
                            // The money value goes through RedPacketUtils.changeF2Y as a string
                            // before it is posted.
                            taskCompleteEvent.money = RedPacketUtils.changeF2Y(String.valueOf(entity.items.taskMsg.money));
                            taskCompleteEvent.content = entity.items.taskMsg.content;
                            // Posted sticky, so a subscriber that registers after this message
                            // arrives still receives the reward event.
                            EventBus.getDefault().postSticky(taskCompleteEvent);
                            ContextHolder.getTaskInfo();
                        }
                    }
                } else if (entity.type == 6) {
                    if (entity.items != null && entity.items.behaviorMsg != null) {
                        if (entity.items.behaviorMsg.againTaskInfo == 0) {
                            if (ContextHolder.hasTaskValid()) {
                                ContextHolder.getTaskInfo();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // The train request is asynchronous, so the button may appear after the rest of initView
        // has finished.
        super.initView();
        statusBarWhite();
        StatusBarUtil.immersive(this);
        // The train button (hidden in the layout it shares with the host) shows when the train's server answers with
        // the page it opens.
        ApiConnection.onTrain(new JsonCallback<TrainEntity>() {
            @Override
            public void onSuccess(Response<TrainEntity> response) {
                // If the body is null or h5url is empty, the button stays hidden and h5Url stays
                // null.
                if (response.body() != null && !TextUtils.isEmpty(response.body().h5url)) {
                    h5Url = response.body().h5url;
                    findViewById(R.id.fb_train).setVisibility(View.VISIBLE);
                }
            }
        });
        // mMapFragment is created here. initData, onResume, showInteractDot and onDestroy call it
        // without a null check, so they depend on this having run first.
        initFragment();

        getTaskSystemData();
    }

    public synchronized void show() {

    }

    /**
     * Static, so it takes effect on the next onResume rather than immediately.
     */
    public static void setIsShowInteractDot(boolean isShow) {
        isShowInteractDot = isShow;
    }

    public static void setIsShowAttenDot(boolean isShow) {
        isShowAttenDot = isShow;
    }

    /**
     * The publish dot is shown as soon as the fragment is added; receiverPostTipEvent and the
     * user-switch branch of receiveRefreshInfoEvent hide it again.
     */
    private void initFragment() {
        mMapFragment = MapFragment.newInstance(null, true);
        addFragment(R.id.fl_container, mMapFragment);
        mMapFragment.showPublishDot();
    }

    /**
     * True only once checkUpdate has actually run, which means READ_PHONE_STATE was granted. While
     * it is false, onRequestPermissionsResult shows the pending RN dialog itself.
     */
    private boolean hasReadPhoneStatePermission;

    /**
     * Update types "1" and "2" show the APK dialog and return early, so the RN update dialog is
     * not stacked on top of it. Any other type, a parse failure or a network error falls through
     * to checkAndShowRnUpdateDialog.
     */
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE})
    public void checkUpdate() {
        this.hasReadPhoneStatePermission = true;
        ApiConnection.update(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                try {
                    UpdateEntity entity = GsonUtil.GsonToBean(data, UpdateEntity.class);
                    // If the parsed entity or its type is null, the exception thrown here is
                    // caught below, and control still reaches the RN dialog check.
                    if (entity.type.equals("1") || entity.type.equals("2")) {
                        getUpdateVersionSuccess(entity);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                checkAndShowRnUpdateDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                checkAndShowRnUpdateDialog();
            }
        });
    }

    /**
     * Static, so a message queued before this activity exists is shown on the next update check or
     * permission result.
     */
    public static void setPendingShowRNUpdate(String message) {
        isRNUpdatePendingShow = true;
        rnUpdateMessage = message;
    }

    /**
     * The dialog is skipped while the activity is finishing. If mEventBusCommonInterface is not an
     * EventBusCommonHandler, the flag stays set and a later call can still show the dialog.
     */
    public void checkAndShowRnUpdateDialog() {
        if (isFinishing()) {
            return;
        }
        if (isRNUpdatePendingShow
                && mEventBusCommonInterface instanceof EventBusCommonHandler) {
            isRNUpdatePendingShow = false;
            ((EventBusCommonHandler) mEventBusCommonInterface).showRNUpdateDialog(rnUpdateMessage);
        }
    }

    private void getUpdateVersionSuccess(UpdateEntity entity) {
        // Shown under the tag "main"; startDownApk passes this instance to UpdataUtils.
        updataFragment = UpdateApkDialogFragment.newInstance(this, entity.type, entity.description, entity.path);
        updataFragment.show(getSupportFragmentManager(), "main");
    }

    @Override
    public void initData() {
        // Runs its steps in order: permissions, notification settings, deep-link handling, token,
        // update check, task info and server defaults, then the user-state poll and intent
        // routing.
        super.initData();
        requestBasicPermission();
        boolean privateMsgSwitch = SettingSPUtils.getPrivateMsgSwitch(this);
        boolean pushTimeSwitch = SettingSPUtils.getPushTimeSwitch(this);
        String startTime = SettingSPUtils.getPushStartTime(this);
        String endTime = SettingSPUtils.getPushEndTime(this);
        LKNotifyConfig.setEnableNotify(privateMsgSwitch);
        LKNotifyConfig.setDoNotDisturbTime(pushTimeSwitch, startTime, endTime);
        // Only the presence of the extra matters; its value is never read.
        if (getIntent().hasExtra(MainActivity.EXTRA_PUSH)) {
            mMapFragment.reFreshRedCount();
        }

        if (getIntent().hasExtra(MainActivity.EXTRA_URL)) {
            String url = getIntent().getStringExtra(MainActivity.EXTRA_URL);
            String title = getIntent().getStringExtra(MainActivity.EXTRA_TITLE);
            String des = getIntent().getStringExtra(MainActivity.EXTRA_DES);
            // The ContextHolder.lat and lng fields are the fallback, and a non-null getLocation()
            // replaces them with its lat and lon.
            String lat = String.valueOf(ContextHolder.lat);
            String lng = String.valueOf(ContextHolder.lng);
            if (ContextHolder.getLocation() != null) {
                lat = ContextHolder.getLocation().lat;
                lng = ContextHolder.getLocation().lon;
            }
            // The separator follows the same rule as addParams: "&" if the URL already has a
            // query, "?" if not.
            if (url.contains("?")) {
                url = url + "&lat=" + lat + "&lng=" + lng;
            } else {
                url = url + "?lat=" + lat + "&lng=" + lng;
            }
            mMapFragment.mwActivityJump(url, title, des);
        }

        ApiConnection.getaccess_token();

        // This may first show the READ_PHONE_STATE prompt. checkUpdate only runs if that
        // permission is granted.
        MainActivityPermissionsDispatcher.checkUpdateWithPermissionCheck(this);

        ContextHolder.getTaskInfo();
        // Most fields overwrite a ContextHolder default only when they are positive or non-empty,
        // so a 0 or empty value keeps the earlier default. can_draw, shows, use_new_poi_search and
        // poi_search_paging are assigned every time.
        ApiConnection.getRedPackagePreInfo(new JsonCallback<LzyResponse<RedPackagePreInfoEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedPackagePreInfoEntity>> response) {
                RedPackagePreInfoEntity entity = response.body().data;
                if (entity == null) {
                    return;
                }
                if (entity.red_top_money > 0) {
                    // The server value is divided by 100, so 500 becomes 5.
                    ContextHolder.defaultRedPackagePrice = entity.red_top_money / 100;
                }
                if (!TextUtils.isEmpty(entity.red_default_wishes)) {
                    ContextHolder.defaultRedPackageInput = entity.red_default_wishes;
                }
                if (entity.move_count > 0) {
                    ContextHolder.defaultShowRedPackageMoveCount = entity.move_count;
                }
                if (entity.draw_min > 0) {
                    ContextHolder.defaultDrawMin = entity.draw_min;
                }
                if (entity.draw_max > 0) {
                    ContextHolder.defaultDrawMax = entity.draw_max;
                }
                if (entity.draw_times_one_day > 0) {
                    ContextHolder.defaultDrawTimesOneDay = entity.draw_times_one_day;
                }
                ContextHolder.defaultIsCanDraw = entity.can_draw;
                if (entity.move_min > 0) {
                    ContextHolder.defaultMoveMin = entity.move_min;
                }
                if (entity.move_max > 0) {
                    ContextHolder.defaultMoveMax = entity.move_max;
                }
                if (!TextUtils.isEmpty(entity.red_top_count_one_day)) {
                    ContextHolder.defaultRedTopCountOneDay = entity.red_top_count_one_day;
                }
                if (entity.red_poll_interval > 0) {
                    ContextHolder.defaultRedCountStepTime = entity.red_poll_interval;
                }

                if (entity.red_bottom_money > 0) {
                    ContextHolder.defaultMinRedPackagePrice = entity.red_bottom_money;
                }

                if (entity.red_part_money > 0) {
                    ContextHolder.defaultMinOneRedPackagePrice = entity.red_part_money;
                }
                if (entity.red_direct_min_count > 0) {
                    ContextHolder.defaultDirectMinCount = entity.red_direct_min_count;
                }
                // This value sets the period of the user-state poll loop from its next cycle.
                if (entity.user_status_time > 0) {
                    ContextHolder.defaultUserStatusTime = entity.user_status_time;
                }

                if (!TextUtils.isEmpty(entity.map_token)) {
                    // The map SDK's access token is replaced only when the server sends a
                    // non-empty one.
                    LKMap.getInstance(MainActivity.this).setAccessToken(entity.map_token);
                }

                ContextHolder.defaultShows = entity.shows;

                if (!TextUtils.isEmpty(entity.task_redpackage_url)) {
                    ContextHolder.defaultTaskRedpackageUrl = entity.task_redpackage_url;
                }
                if (!TextUtils.isEmpty(entity.task_share_url)) {
                    ContextHolder.defaultTaskShareUrl = entity.task_share_url;
                }

                if (!TextUtils.isEmpty(entity.user_undraw_info)) {
                    ContextHolder.defaultUserUndrawInfo = entity.user_undraw_info;
                }

                if (!TextUtils.isEmpty(entity.unregister_hesitation_period)) {
                    if (!entity.unregister_hesitation_period.equals(ContextHolder.unregisterHesitationPeriod)) {
                        ContextHolder.unregisterHesitationPeriod = entity.unregister_hesitation_period;
                    }
                }

                //true-新接口；false-旧接口
                ContextHolder.use_new_poi_search = "true".equals(entity.use_new_poi_search);

                //true-支持；false-不支持
                ContextHolder.poi_search_paging = "true".equals(entity.poi_search_paging);

                // The first help step appears only while key_red_mark1 still holds its default of
                // 1, which helpGone and onResume overwrite with 0, and only when the server sends
                // shows == 0.
                if ((Integer) TsdSPUtils.get(MainActivity.this, "key_red_mark1", 1) == 1 && ContextHolder.defaultShows == 0) {
                    fl_help.setVisibility(View.VISIBLE);
                    ll_help1.setVisibility(View.VISIBLE);
                    tv_help2.setVisibility(View.VISIBLE);
                }
            }
        });

        // The first user-state check runs on the next handler turn; after that the runnable
        // reschedules itself.
        mHandler.post(checkUserStateRunnable);
        getIntentMessages(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra(MainActivity.EXTRA_PUSH)) {
            mMapFragment.reFreshRedCount();
        }
        getIntentMessages(intent);
    }

    /**
     * The action names map to destinations: systemNotification, redPackageDetail and wallet open
     * MineActivity, comment opens InteractActivity, and channel opens NewsActivity. Any other
     * action keeps actionType at -1 and opens nothing. No extras are forwarded to the target.
     */
    private void getIntentMessages(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (!TextUtils.isEmpty(bundle.getString("action"))) {
                    Intent intentMessage = new Intent();
                    String action;
                    int actionType = -1;
                    action = bundle.getString("action");
                    switch (action) {
                        case "channel":
                            actionType = 4;
                            break;
                        case "comment":
                            actionType = 3;
                            break;
                        case "redPackageDetail":
                            actionType = 1;
                            break;
                        case "wallet":
                            actionType = 2;
                            break;
                        case "systemNotification":
                            actionType = 0;
                            break;
                        default:
                            break;
                    }

                    if (actionType == 0 || actionType == 1 || actionType == 2) {
                        //通知跳转
                        intentMessage.setClass(this, MineActivity.class);
                        startActivity(intentMessage);
                    } else {
                        switch (actionType) {
                            case 3:
                                intentMessage.setClass(this, InteractActivity.class);
                                startActivity(intentMessage);
                                break;
                            case 4:
                                intentMessage.setClass(this, NewsActivity.class);
                                startActivity(intentMessage);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // The extra is removed after it is read, so processing the same intent again does not
            // reopen the chat. Only the last message in the list is used, and only a P2P session
            // opens InteractActivity.
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                ArrayList<IMMessage> messageArrayList = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                intent.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                if (messageArrayList != null && messageArrayList.size() > 0) {
                    IMMessage msg = messageArrayList.get(messageArrayList.size() - 1);
                    if (msg.getSessionType() == SessionTypeEnum.P2P) {
                        LKSessionUtils.setMarkName(msg.getSessionId(), msg.getFromNick());
                        Intent msgIntent = new Intent(this, InteractActivity.class);
                        Bundle msgBundle = new Bundle();
                        msgBundle.putBoolean(InteractActivity.BUNDLE_P2P_KEY, true);
                        msgBundle.putString(InteractActivity.BUNDLE_ACCOUNT_KEY, msg.getSessionId());
                        msgIntent.putExtras(msgBundle);
                        startActivity(msgIntent);
                        // The listener only handles avatar clicks; ack clicks and long clicks do
                        // nothing.
                        NimUIKit.setSessionListener(new SessionEventListener() {
                            @Override
                            public void onAvatarClicked(Context context, IMMessage message) {
                                LKSessionUtils.onAvatarClicked(context, message);
                            }

                            @Override
                            public void onAckMsgClicked(Context context, IMMessage message) {

                            }

                            @Override
                            public void onAvatarLongClicked(Context context, IMMessage message) {

                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (!this.hasReadPhoneStatePermission) {
            checkAndShowRnUpdateDialog();
        }
    }

    /**
     * Opens the train page passed under the "url" key. h5Url is null if the train request has not
     * answered.
     */
    public void click() {
        Intent intent = new Intent();
        intent.setClass(getCurrentActivity(), NoTitleWebViewActivity.class);
        intent.putExtra("url", h5Url);
        getCurrentActivity().startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        if (NetworkUtils.isWifiConnected()) {
            mCurrNetStatus = 1;
        } else {
            mCurrNetStatus = 2;
        }
        MobclickManager.homeShow(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so that share and login callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attentionRefreshEvent(AttentionRefreshEvent event) {
        if (mMapFragment != null) {
            if (event.showDot) {
                mMapFragment.showAttentionDot();
            } else {
                mMapFragment.dismissAttentionDot();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissDotEvent(DismissDotEvent event) {
        if (mMapFragment != null) {
            if (event.showDot) {
                mMapFragment.showInteractDot();
            } else {
                mMapFragment.dissInteractDot();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void checkSofeUpDataEvent(CheckSoftUpdataEvent event) {
        LogUtil.i("BaseActivity", "<<<<<<<<<<<<<<<checkSofeUpDataEvent");
        if (event.isNeedCheck && ContextHolder.isNeedCheckSoftUpdata) {
            LogUtil.i("BaseActivity", "<<<<<<<<<<<<<<<checkUpdateWithPermissionCheck");
            ContextHolder.isNeedCheckSoftUpdata = false;
            MainActivityPermissionsDispatcher.checkUpdateWithPermissionCheck(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeTabEvent(ChangeTabEvent event) {
        // Removing the sticky event stops the next registration in onStart from opening
        // NewsActivity again.
        EventBus.getDefault().removeStickyEvent(event);
        Intent intent = new Intent();
        intent.setClass(this, NewsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribers only receive events between onStart and onStopand non-sticky events posted
        // outside that window are lost.
        registerEventBus(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerNetReceiver in onResume, so the receiver is active only while the
        // activity is resumed.
        unregisterNetReceiver();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The dialog is shown on the first focus gain rather than in onCreate, and only while no
        // agreement is stored. Only the agree callback persists the choice.
        if (!SettingSPUtils.getPrivacyAgreementValue(this) && isFirstFocus && hasFocus) {
            isFirstFocus = false;
            PrivacyAgreementDialog.newInstance(1, agree -> {
                SettingSPUtils.setPrivacyAgreementValue(MainActivity.this, true);
            }).show(getSupportFragmentManager(), "PrivacyAgreement");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetReceiver();
        MobclickAgent.onResume(this);
        EventBus.getDefault().postSticky(new AroundFragmentRefreshEvent());
        EventBus.getDefault().postSticky(new RefreshInfoEvent());

        // This completes a help click made before login: state 2 opens the task page now that the
        // user is logged in, and in both states the first-step overlay is cleared for good.
        if (isClickHelpBtn > 0 && LoginUtil.checkLogin()) {
            fl_help.setVisibility(View.GONE);
            ll_help1.setVisibility(View.GONE);
            tv_help2.setVisibility(View.GONE);
            TsdSPUtils.put(MainActivity.this, "key_red_mark1", 0);
            if (isClickHelpBtn == 2) {
                gotoTaskPage();
            }
            isClickHelpBtn = 0;
        }

        // The later help step is shown once for each time the global flag is raised, and
        // key_red_mark2 is set to 0 when it appears.
        if (ContextHolder.isClickReadFirstArticle) {
            ContextHolder.isClickReadFirstArticle = false;
            ll_help1.setVisibility(View.GONE);
            tv_help2.setVisibility(View.GONE);
            iv_help3.setVisibility(View.VISIBLE);
            fl_help.setVisibility(View.VISIBLE);
            TsdSPUtils.put(MainActivity.this, "key_red_mark2", 0);
        }

        if (isShowInteractDot) {
            showInteractDot();
        } else {
            dissInteractDot();
        }
        if (isShowAttenDot) {
            // This calls mMapFragment directly without the null check used in the event handlers.
            mMapFragment.showAttentionDot();
        } else {
            mMapFragment.dismissAttentionDot();
        }
        // The RN bundle load is deferred by 100 ms on the handler, so it runs after onResume
        // returns.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LKRNHotLoadManager.getInstance().loadRNBundle(MainActivity.this);
            }
        }, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUploadProgress(UploadingStatusEvent event) {
        // Only status 258 shows the publish dot; every other upload status is ignored here.
        if (event.uploadStatus == 258) {
            if (mMapFragment != null) {
                mMapFragment.showPublishDot();
            }
        }
    }

    public void showInteractDot() {
        // The interact dot is only shown to a logged-in user; hiding it has no login check.
        if (LoginUtil.checkLogin()) {
            mMapFragment.showInteractDot();
        }
    }

    public void dissInteractDot() {
        mMapFragment.dissInteractDot();
    }

    public void showMineDot() {

    }

    public void dissMineDot() {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void netStatusTrainEvent(NetStatusForTrainEvent event) {
        LogUtils.i("net is change");
        // The sticky event is removed after it is read, so a later registration does not apply an
        // old status again.
        if (event == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        mCurrNetStatus = event.status;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshInfoEvent(RefreshInfoEvent event) {

        if (event != null && !TextUtils.isEmpty(event.msg)) {
            ShutoutDialogUtils.showMessageDialog(this, event.msg);
        }
        // A logged-out user stops the upload service. If the logged-in id differs from the saved
        // one, the upload list is cleared and the publish dot hidden; otherwise the service starts
        // after 5 s. For example, saved "A" and current "B" clear the list. The current id is
        // saved either way.
        if (!LoginUtil.checkLogin()) {
            UploadService.stop(this);
        } else {
            String preId = SPManager.getTempUserId();
            String nowId = LoginUtil.getUid();
            if (nowId != null && !nowId.equals(preId)) {
                UploadListDBManager.getInstance().removeAllUploadFiles();
                if (mMapFragment != null) {
                    mMapFragment.dismissPublishDot();
                }
            } else {
                // The Thread object is only passed as a Runnable: the handler calls its run()
                // after 5000 ms, and no separate thread is started.
                mHandler.postDelayed(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UploadService.start(MainActivity.this);
                    }
                }), 5000);
            }
            SPManager.saveTempUserId(nowId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void receiverPostTipEvent(DismissPostTipsEvent event) {
        if (mMapFragment != null) {
            mMapFragment.dismissPublishDot();
        }
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void startDownApk(String path) {
        ToastUtils.showShort("开始下载");
        new UpdataUtils(this, path, updataFragment).downLoad();
    }

    public void update(String path) {
        // The storage permission is requested first, and path is passed through to startDownApk
        // once it is granted.
        MainActivityPermissionsDispatcher.startDownApkWithPermissionCheck(this, path);
    }

    private void checkUserState() {
        // Without a uid no request is sent, but the runnable still reschedules the next check.
        if (!TextUtils.isEmpty(LoginUtil.getUid())) {
            ApiConnection.getCheckUserState(new JsonCallback<LzyResponse<CheckUserStateEntity>>() {
                @Override
                public void onSuccess(Response<LzyResponse<CheckUserStateEntity>> response) {
                    CheckUserStateEntity entity = response.body().data;
                    if (entity != null) {
                        // The latest state is cached as JSON under sp_base_user_info before any
                        // logout check runs.
                        TsdSPUtils.put(MainActivity.this, "sp_base_user_info", GsonUtil.GsonString(entity));
                        // An able_status above 3 shows the kick-out dialog, reports the reason and
                        // logs out. A login_status of 1 below logs out as well, so both branches
                        // can run for the same response.
                        if (entity.able_status > 3) {
                            ShutoutDialogUtils.showTickoutMessageDialog(MainActivity.this);
                            MobclickManager.token_fail_reason(ContextHolder.getContext(), LoginUtil.getUid(), "用户被禁用或用户不存在");
                            ContextHolder.out();
                            ContextHolder.sendLogoutEvent_RN();
                        }
                        // An empty im_red_status falls back to "1".
                        if (TextUtils.isEmpty(entity.im_red_status)) {
                            ContextHolder.defaultImRedStatus = "1";
                        } else {
                            ContextHolder.defaultImRedStatus = entity.im_red_status;
                        }
                        LogUtil.i("LK_IM", "私信红包权限：" + ContextHolder.defaultImRedStatus);
                        if (LoginUtil.checkLogin()) {
                            LKSessionUtils.setP2PSessionCustomization();
                        }

                        ContextHolder.defaultLoginStatus = entity.login_status;
                        if (ContextHolder.defaultLoginStatus == 1) {
                            ContextHolder.out();
                            ContextHolder.sendLogoutEvent_RN();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all callbacks stops the user-state poll loop and any pending RN load or upload
        // start.
        mHandler.removeCallbacksAndMessages(null);
        mMapFragment.onDestroyView();
        LKRNHotLoadManager.getInstance().removeReactRootView(RnLauncher.PAGE.ACCOUNT);
    }

    private void requestBasicPermission() {
        // Results arrive through the @OnMPermission methods below, which are matched by
        // BASIC_PERMISSION_REQUEST_CODE.
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(MainActivity.this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    /**
     * Denial and never-ask-again both lead to the same toast. A failure while showing the toast is
     * caught, so the final result logging still runs.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        try {
            ToastUtil.showShort(MainActivity.this, "未全部授权，私信部分功能可能无法正常运行！");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
