/*
 * Connects React Native to the native user session. JS reads the login state and a JSON snapshot
 * of the stored user, and pushes a freshly logged-in user back through setUserInfo. It can also
 * log out and start WeChat or QQ authorization. LoginUtil is the store both directions share, so
 * the keys setUserInfo writes are the ones getUserInfoString reads back. Authorization outcomes
 * are reported as maps of a string code, message and token, built by obtainResult or
 * obtainResultForWX.
 */
package com.talbevan.ttcloud.sdk.rn;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.mapper.UserEntityDataMapper;
import ai.talbevan.data.entity.rn.LKRnNimEntity;

import com.talbevan.ttcloud.sdk.data.entity.event.RefreshInfoEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.WalletRefreshEvent;
import com.talbevan.ttcloud.sdk.rn.hotupdate.LKRNHotLoadManager;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.MainfestMetaDataUtils;
import com.talbevan.ttcloud.sdk.util.QqManager;
import com.talbevan.ttcloud.sdk.util.TextUtil;
import com.talbevan.ttcloud.sdk.util.WxManager;
import com.talbevan.ttcloud.sdk.view.activity.ReactNativeActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.se.core.utils.TextUtils;
import com.umeng.qq.tencent.IUiListener;
import com.umeng.qq.tencent.UiError;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LKUserBridgeModule extends ReactContextBaseJavaModule {

    /**
     * Result codes sent to JS as strings in the code field. getMessage supplies the matching text,
     * and any code without its own case, 105 included, reads as Unknown exception.
     */
    public static final int RESULT_SUCCESS_CODE = 0;
    public static final int RESULT_NO_APP_CODE = 101;
    public static final int RESULT_NO_ACTIVITY_CODE = 102;
    public static final int RESULT_INVALID_DATA_CODE = 103;
    public static final int RESULT_USER_CANCEL_CODE = 104;
    public static final int RESULT_USER_REJECT_CODE = 105;
    public static final int RESULT_UNKNOWN_ERROR_CODE = 106;

    /**
     * Keys of the result maps that JS reads.
     */
    private static final String RESULT_CODE = "code";
    private static final String RESULT_MESSAGE = "message";
    private static final String RESULT_TOKEN = "token";
    private static final String RESULT_NAME = "name";

    public LKUserBridgeModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "LKUserBridgeModule";
    }

    /**
     * Passes the same JSON string getUserInfoString builds, which is "{}" when nobody is logged
     * in.
     */
    @ReactMethod
    public void getUserInfo(Callback callback) {
        callback.invoke(getUserInfoString());
    }

    /**
     * Returns a JSON string holding only hesitation_period. If the put throws, the callback still
     * receives the object as built so far.
     */
    @ReactMethod
    public void getPreInfo(Callback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hesitation_period", TextUtil.checkNull(ContextHolder.unregisterHesitationPeriod));
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.invoke(jsonObject.toString());
    }

    /**
     * Invokes the callback with a boolean, not a string.
     */
    @ReactMethod
    public void isUserLogin(Callback callback) {
        callback.invoke(LoginUtil.checkLogin());
    }

    @ReactMethod
    public void weChatAuthorize(String rn_WX_name) {
        ReactApplicationContext reactContext = getReactApplicationContext();
        // Without WeChat installed, the answer goes out as a WeChat_Auth event carrying code "101"
        // and the given name, since this method has no callback or promise.
        if (!MainfestMetaDataUtils.isWXAvailable()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("WeChat_Auth", obtainResultForWX(RESULT_NO_APP_CODE, rn_WX_name));
            return;
        }
        // With WeChat present, this method returns nothing to JS. It registers and sends the
        // request, then flags in ContextHolder that RN started the binding and stores the name it
        // supplied.
        WxManager.newInstance().regToWx(reactContext);
        WxManager.newInstance().sendResp();
        ContextHolder.isRNBindWxInfo = true;
        ContextHolder.rn_WX_name = rn_WX_name;
    }

    /**
     * Requires the front activity to be a ReactNativeActivity, because the cast fails for any
     * other activity. The module name is set on the activity for the whole login and cleared to
     * null on every callback path: success, bad data, error or cancel.
     */
    @ReactMethod
    private void qqAuthorize(final Promise promise) {
        if (!MainfestMetaDataUtils.isQQAvailable()) {
            rejectResult(promise, RESULT_NO_APP_CODE);
            return;
        }
        final ReactNativeActivity activity = (ReactNativeActivity) getCurrentActivity();
        if (activity == null) {
            rejectResult(promise, RESULT_NO_ACTIVITY_CODE);
            return;
        }
        activity.setCurrentUseModule(getClass().getSimpleName());
        QqManager.newInstance().init(activity).login(activity, "get_simple_userinfo", new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    // A missing or empty access_token rejects with 103. A result that is not a
                    // JSONObject throws on the cast and lands in the catch with the same code.
                    JSONObject jsonObject = (JSONObject) o;
                    String accessToken = jsonObject.optString("access_token");
                    if (!TextUtils.isEmpty(accessToken)) {
                        promise.resolve(obtainResult(RESULT_SUCCESS_CODE, accessToken));
                    } else {
                        rejectResult(promise, RESULT_INVALID_DATA_CODE);
                    }
                    activity.setCurrentUseModule(null);
                } catch (Exception e) {
                    rejectResult(promise, RESULT_INVALID_DATA_CODE);
                    activity.setCurrentUseModule(null);
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (uiError != null && !TextUtils.isEmpty(uiError.errorMessage)) {
                    // QQ's own error code and message are passed through when a message exists;
                    // otherwise the promise rejects with 106.
                    promise.reject(String.valueOf(uiError.errorCode), uiError.errorMessage);
                } else {
                    rejectResult(promise, RESULT_UNKNOWN_ERROR_CODE);
                }
                activity.setCurrentUseModule(null);
            }

            @Override
            public void onCancel() {
                // Cancel rejects with code "104" and the message User cancel.
                rejectResult(promise, RESULT_USER_CANCEL_CODE);
                activity.setCurrentUseModule(null);
            }
        });
    }

    /**
     * Stores the session JS obtained: tokens and uid first, then the IM account and token, then
     * the full user parsed from the same map. Any exception, such as a failed parse, jumps to the
     * catch and skips every later step, but values saved before it stay stored.
     */
    @ReactMethod
    public void setUserInfo(ReadableMap userInfo) {
        if (userInfo != null)
            try {
                LoginUtil.saveAccessToken(userInfo.getString("access_token"));
                LoginUtil.saveUid(userInfo.getString("uid"));
                LoginUtil.saveRefreshToken(userInfo.getString("refresh_token"));
                String account = userInfo.getString("netease_yunxin_accid");
                String imToken = userInfo.getString("netease_yunxin_token");
                // Empty IM values are stored as placeholder strings, so an empty accid is saved as
                // "no_account".
                LoginUtil.saveAccount(TextUtils.isEmpty(account) ? "no_account" : account);
                LoginUtil.saveImToken(TextUtils.isEmpty(imToken) ? "no_token" : imToken);

                LKRnNimEntity entity = GsonUtil.GsonToBean(userInfo.toString(), LKRnNimEntity.class);
                User user = UserEntityDataMapper.newInstance().transform(entity.NativeMap);
                LoginUtil.saveUserInfo(user);
                RefreshInfoEvent infoEvent = new RefreshInfoEvent(3);
                // Posted sticky, so a subscriber that registers later still receives the latest
                // refresh event.
                EventBus.getDefault().postSticky(infoEvent);
                // Runs after every save, so the cached account view is dropped only when the whole
                // session was stored.
                LKRNHotLoadManager.getInstance().removeReactRootView(RnLauncher.PAGE.ACCOUNT);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Needs a ReactNativeActivity in front; with no activity nothing happens. ContextHolder.out is
     * posted to the UI thread because React methods are called off it.
     */
    @ReactMethod
    public void logout() {
        ReactNativeActivity currentActivity = (ReactNativeActivity) getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ContextHolder.out();

                }
            });
        }
    }

    /**
     * Builds the WeChat event payload with an empty token. obtainResultForWX(101, "a") gives code
     * "101", message App is not installed, an empty token and name "a".
     */
    public static WritableMap obtainResultForWX(int resultCode, String name) {
        return obtainResultForWX(resultCode, "", name);
    }

    public static WritableMap obtainResultForWX(int resultCode, String token, String name) {
        WritableMap result = Arguments.createMap();
        result.putString(RESULT_CODE, String.valueOf(resultCode));
        result.putString(RESULT_MESSAGE, getMessage(resultCode));
        result.putString(RESULT_TOKEN, token);
        result.putString(RESULT_NAME, name);
        return result;
    }

    /**
     * Same map without the name field. obtainResult(0, t) gives code "0", message Success and
     * token t.
     */
    public static WritableMap obtainResult(int resultCode) {
        return obtainResult(resultCode, "");
    }

    public static WritableMap obtainResult(int resultCode, String token) {
        WritableMap result = Arguments.createMap();
        result.putString(RESULT_CODE, String.valueOf(resultCode));
        result.putString(RESULT_MESSAGE, getMessage(resultCode));
        result.putString(RESULT_TOKEN, token);

        return result;
    }

    /**
     * Rejects with the code as a string and its text from getMessage, so JS sees the same pairs as
     * in resolved maps.
     */
    private static void rejectResult(final Promise promise, int resultCode) {
        promise.reject(String.valueOf(resultCode), getMessage(resultCode));
    }

    private static String getMessage(int resultCode) {
        String message;
        switch (resultCode) {
            case RESULT_NO_APP_CODE:
                message = "App is not installed";
                break;
            case RESULT_INVALID_DATA_CODE:
                message = "Invalid data";
                break;
            case RESULT_NO_ACTIVITY_CODE:
                message = "No activity error";
                break;
            case RESULT_USER_CANCEL_CODE:
                message = "User cancel";
                break;
            case RESULT_SUCCESS_CODE:
                message = "Success";
                break;
            default:
                message = "Unknown exception";
        }
        return message;
    }

    @ReactMethod
    private void userIdCardAuthResult(String code) {
        WalletRefreshEvent walletRefreshEvent = new WalletRefreshEvent();
        // Certified when code is "0": "0" gives true, "1" gives false. The event is posted
        // non-sticky, so only subscribers registered at this moment receive it.
        walletRefreshEvent.isUserCertified = "0".endsWith(code);
        EventBus.getDefault().post(walletRefreshEvent);
    }

    /**
     * Static so native code can build the same snapshot without this module. When a user is logged
     * in, each value passes through TextUtil.checkNull before going in. The keys match those
     * setUserInfo reads, so the tokens and ids JS stores can be read back under the same names.
     */
    public static String getUserInfoString() {
        JSONObject jsonObject = new JSONObject();
        if (LoginUtil.checkLogin()) {
            String uid = LoginUtil.getUid();
            String accessToken = LoginUtil.getOriginAccessToken();
            String name = LoginUtil.getName();
            String avatar = LoginUtil.getAvatar();
            String sourceId = LoginUtil.getSourceId();
            String creatorLevel = LoginUtil.getAvatarVip();
            String creatorLevelIcon = LoginUtil.getAvatarVipIcon();
            String refreshToken = LoginUtil.getRefreshToken();
            String account = LoginUtil.getAccount();
            String imToken = LoginUtil.getImToken();
            String hesitationPeriod = ContextHolder.unregisterHesitationPeriod;
            try {
                jsonObject.put("uid", TextUtil.checkNull(uid));
                jsonObject.put("access_token", TextUtil.checkNull(accessToken));
                jsonObject.put("user_name", TextUtil.checkNull(name));
                jsonObject.put("icon", TextUtil.checkNull(avatar));
                jsonObject.put("source_id", TextUtil.checkNull(sourceId));
                jsonObject.put("creator_level", TextUtil.checkNull(creatorLevel));
                jsonObject.put("creator_level_icon", TextUtil.checkNull(creatorLevelIcon));
                jsonObject.put("refresh_token", TextUtil.checkNull(refreshToken));
                jsonObject.put("netease_yunxin_accid", TextUtil.checkNull(account));
                jsonObject.put("netease_yunxin_token", TextUtil.checkNull(imToken));
                jsonObject.put("hesitation_period", TextUtil.checkNull(hesitationPeriod));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }
}
