/*
 * Holds process-wide static state for the app: the application Context, the current location, a
 * position id, a deduplicated list of selected footprint entities, task activity info loaded from
 * the network, a push device token and many public defaults that other code reads and overwrites.
 * Task info is filled asynchronously by getTaskInfo, and the task checks return false until it
 * arrives. getTheme, setTheme and out read the stored Context, so initialContext must run before
 * them. The RN section sends named events to React Native JavaScript through the device event
 * emitter and drops them silently when no React context is running.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.entity.MapActivityInfoArrayEntity;
import ai.talbevan.data.entity.TaskActivityInfoEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.util.ACache;
import ai.talbevan.data.util.ConvertUtil;
import ai.talbevan.data.util.TsdSPUtils;

import android.content.Context;
import android.text.TextUtils;

import com.talbevan.ttcloud.nim.utils.IMLoginUtils;
import com.talbevan.ttcloud.sdk.data.entity.event.LoginEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.RefreshAttentionListEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.WatchListTipLoginEvent;
import com.talbevan.ttcloud.sdk.database.NewsCacheDBManager;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.rn.LKReactInstanceManager;
import com.talbevan.ttcloud.sdk.upload.service.UploadService;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContextHolder {
    private static Context app;
    private static Location mLocation;
    private static String positionId;
    /**
     * Created lazily by the first setSelectedMid call and then reused, so it is null until
     * something is selected and callers must handle that.
     */
    private static List<FootPrintEntity> selectedMid;
    public static boolean use_new_poi_search = false;
    public static boolean poi_search_paging = true;
    private static String umDeviceToken;
    public static double lng = 116.3972309, lat = 39.91539822;//天安门广场
    public static String unregisterHesitationPeriod = "14";
    public static String rn_WX_name = "";
    public static boolean isGetWXUserInfo;//是否收到了微信返回来的字段信息
    public static boolean isRNBindWxInfo;//是否收到了微信返回来的字段信息
    public static boolean isNeedShowDirectDialog = false;//直播开始时，是否显示“关于直播”的dialog
    public static boolean isNeedDeleyHiddenMapWhiteBg = false;//自定义地图动画时才用，是否是推荐页的首次进入
    public static boolean isClickReadFirstArticle = false;//自定义地图动画时才用，标记是否点击过头条
    public static boolean isShowMapWhiteBg;//自定义地图动画时下拉刷新时才用，当前列表是否显示了白色背景
    public static String saveFpTitle;//金币提现时需要用到路径名称
    public static int defaultDrawTimesOneDay = 1;//一天内签到可提现，
    public static int defaultDirectMinCount = 2;//弹出直播引导时要求达到的注册天数
    public static String defaultTaskShareUrl = "";
    public static String defaultTaskRedpackageUrl = "";
    public static String defaultRedTopCountOneDay = "20";//一天最大累积红包
    public static String defaultRedPackageInput = "恭喜发财，心想事成";//红包祝福语
    public static long defaultRedPackagePrice = 1000L;//一次红包个数
    public static String defaultPublishRedCount = "5";//一周发布文章数能够发原创红包，
    public static int defaultRedCountStepTime = 3;//发布文章次数达到*篇后提示用户签到
    public static String defaultPublishArticleCount = "3";//一周发布文章数
    public static String defaultShareArticleCount = "3";//一周分享文章数
    public static boolean defaultIsCanDraw;//判断是否能够签到
    public static float defaultMinRedPackagePrice = 100.0F;//发个人红包最小总额
    public static float defaultMinOneRedPackagePrice = 10.0F;//发个人单个红包最小总额
    public static long defaultDrawMax = 500000L;//签到max钱
    public static long defaultDrawMin = 1000L;//签到min钱
    public static int defaultMoveMax = 10;//排行移动max名次
    public static int defaultMoveMin = 3;//排行移动min名次
    public static int defaultLoginStatus;//3天未登录，提示登录
    public static int defaultShowRedPackageMoveCount = 3; //默认红包爆炸移动红包次数
    public static int defaultShows = 1; //是否显示积分
    public static int defaultUserStatusTime = 30; //用户设备变更或者登录超时时间，单位天
    public static String defaultUserUndrawInfo = "";//未开启提现功能时的提示
    public static String defaultImRedStatus = "1";//变更im头像上的提醒状态
    public static MapActivityInfoArrayEntity mapActivityInfoEntities;
    public static TaskActivityInfoEntity taskActivityInfoEntity;
    public static boolean isNeedCheckSoftUpdata;// 是否支持应用内升级   baseActivity startWork  混排页需要判断一下
    /**
     * Only checked for null by sendUserInfoEvent_RN; events are actually delivered through the
     * instance manager's current context.
     */
    private static ReactApplicationContext reactContext;

    /**
     * 判断任务列表是否有当前任务
     */
    public static boolean hasInTaskList(String task_id) {
        // Task info that has not loaded yet counts as "not in list"; a null tasks list also ends
        // the loop at once and gives false.
        if (taskActivityInfoEntity == null) {
            return false;
        }
        for (int i = 0; taskActivityInfoEntity.tasks != null && i < taskActivityInfoEntity.tasks.size(); i++) {
            String s = taskActivityInfoEntity.tasks.get(i).task_id;
            // task_id must be non-null because equals is called on it; a task whose own task_id is
            // null simply doesn't match.
            if (task_id.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the loaded info has is_activity equal to 0; any other value, or no
     * info yet, gives false.
     */
    public static boolean hasTaskValid() {
        if (taskActivityInfoEntity == null) {
            return false;
        }
        if (taskActivityInfoEntity.is_activity == 0) {
            return true;
        }
        return false;
    }

    public static void getTaskInfo() {
        // Asynchronous, so the field changes later on the callback; a failed call leaves the
        // previous value, while a success whose body has null data resets it to null.
        ApiConnection.getTaskActivityInfo(new JsonCallback<LzyResponse<TaskActivityInfoEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<TaskActivityInfoEntity>> response) {
                if (response != null && response.body() != null) {
                    taskActivityInfoEntity = response.body().data;
                }
            }
        });
    }


    /**
     * Replaces the contents rather than the list object, so a list already returned by
     * getSelectedMid sees the new entries; midList must be non-null for addAll.
     */
    public static void setSelectedMid(List<FootPrintEntity> midList) {
        if (selectedMid == null) {
            selectedMid = new ArrayList<>();
        }
        selectedMid.clear();
        selectedMid.addAll(midList);
    }

    /**
     * Adds only when no entry has an equal iid, so selecting the same footprint twice keeps one
     * copy; existing entries need non-null iid values for the comparison.
     */
    public static void setSelectedMid(FootPrintEntity entity) {
        if (selectedMid == null) {
            selectedMid = new ArrayList<>();
        }
        boolean needAdd = true;
        for (FootPrintEntity f : selectedMid) {
            if (f.iid.equals(entity.iid)) {
                needAdd = false;
                break;
            }
        }
        if (needAdd) {
            selectedMid.add(entity);
        }
    }

    public static void removeSelectedMid(String mid) {
        // Only the first match is removed. Example: iids [a, b] with mid "b" give {1, 1}, so index
        // 1 is removed and [a] is left. A null result (no list yet) or {0, -1} does nothing.
        int[] result = isMidInSelectedMid(mid);
        if (result != null && result[0] == 1 && result[1] >= 0) {
            // result[1] is an int, so this removes by index, not by object.
            selectedMid.remove(result[1]);
        }
    }

    public static void clearSelectedMid() {
        if (selectedMid != null) {
            selectedMid.clear();
        }
    }

    public static boolean hasSelectedMid() {
        if (selectedMid == null) {
            return false;
        }
        return selectedMid.size() > 0;
    }

    /**
     * Returns null when no list has been created yet, otherwise {found, index}: {1, i} for the
     * first entry whose iid equals mid, or {0, -1} when none does.
     */
    public static int[] isMidInSelectedMid(String mid) {
        if (selectedMid == null) {
            return null;
        }
        int[] resultArray = new int[]{0, -1};
        for (int i = 0; i < selectedMid.size(); i++) {
            if (selectedMid.get(i).iid.equals(mid)) {
                resultArray[0] = 1;
                resultArray[1] = i;
                break;
            }
        }

        return resultArray;
    }

    /**
     * Returns the live list, or null before any selection, so changes made by the caller change
     * the shared state.
     */
    public static List<FootPrintEntity> getSelectedMid() {
        return selectedMid;
    }

    public static List<String> getMids() {
        List<String> mid_list = new ArrayList<>();
        // Empty and missing selections both return null rather than an empty list, so callers must
        // null-check.
        if (selectedMid == null || selectedMid.size() == 0) {
            return null;
        }
        for (FootPrintEntity f : selectedMid) {
            mid_list.add(f.iid);
        }
        return mid_list;
    }


    public static String getPosition_id() {
        return positionId;
    }

    public static void setPosition_id(String position_id) {
        positionId = position_id;
    }

    /**
     * Reads "pre_type" from ACache under the application context and passes 200 to ConvertUtil as
     * the fallback for a missing or non-numeric value.
     */
    public static int getTheme() {
        String pre_type = ACache.get(app).getAsString("pre_type");
        return ConvertUtil.convertToInt(pre_type, 200);
    }

    public static void setTheme(int type) {
        // A type of 0 is stored as 200, the same value getTheme falls back to.
        ACache.get(app).put("pre_type", String.valueOf(type == 0 ? 200 : type));
    }

    public static void setLocation(Location location) {
        mLocation = location;
    }

    public static Location getLocation() {
        return mLocation;
    }

    public static void initialContext(Context context) {
        app = context;
    }

    public static Context getContext() {
        return app;
    }

    public static void setUmDeviceToken(String umDeviceToken) {
        ContextHolder.umDeviceToken = umDeviceToken;
    }

    public static String getUmDeviceToken() {
        return umDeviceToken;
    }

    /**
     * Logout cleanup: clears the stored user, logs out of IM, then posts sticky events so
     * subscribers that register later still get them, stops uploads and removes cached per-user
     * data. The last calls use the stored Context, so initialContext must have run.
     */
    public static void out() {
        LoginUtil.clearUser();
        IMLoginUtils.getInstance().logout();
        EventBus.getDefault().postSticky(new LoginEvent(false));
        EventBus.getDefault().postSticky(new RefreshAttentionListEvent());
        EventBus.getDefault().postSticky(new WatchListTipLoginEvent());
        UploadService.stop(ContextHolder.getContext());
        TsdSPUtils.remove(ContextHolder.getContext(), "sp_markname");
        NewsCacheDBManager.getInstance().clearNewsCache("0");
    }

    //------------------------------------RN------------------------------
    public static void setReactContext(ReactApplicationContext react) {
        reactContext = react;
    }

    public static ReactApplicationContext getReactContext() {
        return reactContext;
    }

    /**
     * Sends nothing unless a user is logged in and a React context has been set; empty or null
     * name, avatar and source id are sent as "", while uid and token are passed as returned.
     */
    public static void sendUserInfoEvent_RN() {
        if (LoginUtil.checkLogin()) {
            if (reactContext != null) {
                WritableMap event = Arguments.createMap();
                String uname = TextUtils.isEmpty(LoginUtil.getName()) ? "" : LoginUtil.getName();
                String iconUrl = TextUtils.isEmpty(LoginUtil.getAvatar()) ? "" : LoginUtil.getAvatar();
                String sourceId = TextUtils.isEmpty(LoginUtil.getSourceId()) ? "" : LoginUtil.getSourceId();
                event.putString("uid", LoginUtil.getUid());
                event.putString("token", LoginUtil.getOriginAccessToken());
                event.putString("uname", uname);
                event.putString("icon", iconUrl);
                event.putString("source_id", sourceId);
                sendRNEventOutSideModule("sendUserInfoEvent", event);
            }
        }
    }

    /**
     * Both tokens go through TextUtil.checkNull before being put in the map.
     */
    public static void sendRefreshTokenEvent_RN(String accessToken, String refreshToken) {
        WritableMap event = Arguments.createMap();
        event.putString("access_token", TextUtil.checkNull(accessToken));
        event.putString("refresh_token", TextUtil.checkNull(refreshToken));
        sendRNEventOutSideModule("sendRefreshTokenEvent", event);
    }

    /**
     * The JS side gets an empty map; only the event name carries meaning.
     */
    public static void sendLogoutEvent_RN() {
        WritableMap event = Arguments.createMap();
        sendRNEventOutSideModule("sendLogoutEvent", event);
    }

    /**
     * Uses the shared React instance manager rather than the stored reactContext; with no manager
     * or no current React context, the event is dropped without error. JavaScript listeners
     * subscribe by eventName on the device event emitter.
     */
    public static void sendRNEventOutSideModule(String eventName, WritableMap param) {
        ReactInstanceManager reactInstanceManager = LKReactInstanceManager.getInstance().getReactInstanceManager();
        if (reactInstanceManager != null) {
            if (reactInstanceManager.getCurrentReactContext() == null) {
                return;
            }
            reactInstanceManager.getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, param);
        }

    }

}
