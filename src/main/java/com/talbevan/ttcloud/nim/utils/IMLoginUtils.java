/*
 * Wraps IM SDK login for the app: credentials live in LoginUtil storage, login goes through
 * NimUIKit, and a successful login writes the returned account and token back to storage and into
 * a static account cache. logout clears storage and the cache with empty values, and getAccount
 * reads the cache, refilling it from storage when empty. getOnlineStatus keeps the observer it
 * registered so that a later call can unregister it.
 */
package com.talbevan.ttcloud.nim.utils;

import ai.talbevan.data.db.LoginUtil;

import android.text.TextUtils;

import com.talbevan.ttcloud.nim.callback.IMLoginCallBack;
import com.talbevan.ttcloud.nim.callback.OnLineStatusCallback;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.List;

/**
 * 网易云信登录 工具类
 */
public class IMLoginUtils {

    /**
     * Static, so shared by all callers; null means not yet loaded or cleared by logout.
     */
    private static String account_cache = null;

    private static IMLoginUtils sInstance = null;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static IMLoginUtils getInstance() {
        if (sInstance == null) {
            sInstance = new IMLoginUtils();
        }
        return sInstance;
    }

    /**
     * 判断本地是否有 当前用户的IM账号和IM Token
     */
    public boolean bCanUseLocalLoginMode() {
        String account = LoginUtil.getAccount();
        String token = LoginUtil.getImToken();
        // TextUtils.isEmpty treats both null and "" as empty, so the cleared values that logout
        // writes count as absent.
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
    }

    /**
     * 使用 本地缓存的IM账号和IM Token 进行登录
     */
    public void localLogin(IMLoginCallBack callBack) {
        String account = LoginUtil.getAccount();
        String token = LoginUtil.getImToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            login(account, token, callBack);
        } else {
            // Missing credentials are reported through onError with a message, so onFail only
            // carries SDK error codes.
            if (callBack != null) callBack.onError("acccount or token is null");
        }

    }

    /**
     * 使用新的IM账号和Token 进行登录
     */
    public void login(final String account, final String token, final IMLoginCallBack callBack) {

        LogUtil.i("LK_IM", "准备登陆IM：account = " + account);

        LoginInfo info = new LoginInfo(account, token);

        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i("LK_IM", "登陆成功：account = " + param.getAccount());
                        // Stores the account and token from the LoginInfo the SDK returns before
                        // notifying the caller, so getAccount already gives the new account inside
                        // callBack.onSuccess.
                        saveLoginInfo(param.getAccount(), param.getToken());
                        if (callBack != null) callBack.onSuccess();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.i("LK_IM", "登陆失败：code = " + code);
                        if (callBack != null) callBack.onFail(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.i("LK_IM", "登陆异常：error = " + exception.toString());
                        if (callBack != null) callBack.onError(exception.toString());
                    }
                };
        // Login is asynchronous; this method returns before any of the callbacks above run.
        NimUIKit.login(info, callback);
    }

    /**
     * 登出IM
     */
    public void logout() {

        LogUtil.i("LK_IM", "登出IM");

        NimUIKit.logout();
        // Empty strings overwrite the stored credentials, and saveLoginInfo turns the empty
        // account into a null cache and a null UI-kit account.
        saveLoginInfo("", "");
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Holds the registered observer so that the unregister branch can pass the same instance to
     * observeOnlineStatus.
     */
    private Observer<StatusCode> onlineStatusObserver;

    public void getOnlineStatus(boolean register, final OnLineStatusCallback callback) {
        if (register) {
            onlineStatusObserver = new Observer<StatusCode>() {
                @Override
                public void onEvent(StatusCode statusCode) {
                    if(callback!=null){
                        // Each status change reaches the callback as the StatusCode serialized to
                        // JSON by GsonUtil.
                        callback.status(GsonUtil.GsonString(statusCode));
                    }
                }
            };
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
        } else if (onlineStatusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
            onlineStatusObserver = null;
        }
    }

    public String getAccount() {
        // A null or empty cache is refilled from storage on each call, so after logout every call
        // reads LoginUtil again.
        if (TextUtils.isEmpty(account_cache)) {
            account_cache = LoginUtil.getAccount();
            return account_cache;
        }
        return account_cache;
    }

    private void saveLoginInfo(final String account, final String token) {
        LoginUtil.saveAccount(account);
        LoginUtil.saveImToken(token);
        setAccount(TextUtils.isEmpty(account) ? null : account);
    }

    private void setAccount(String account) {
        IMLoginUtils.account_cache = account;
        NimUIKit.setAccount(account);
    }

    public void obeserverOtherClient(Observer<List<OnlineClient>> clients, boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clients, register);
    }
}
