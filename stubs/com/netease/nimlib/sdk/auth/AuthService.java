// Stand-in for the NetEase NIM SDK (not served): login and logout against the in-memory account list (an account is
// made by its first login; later logins need the same token)
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public class AuthService {
    private final Map<String, String> tokens = new HashMap<>();

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new InvocationFuture<>(ResponseCode.RES_EUIDPASS, null);
        }
        String token = tokens.get(info.getAccount());
        if (token != null && !token.equals(info.getToken())) {
            return new InvocationFuture<>(ResponseCode.RES_EUIDPASS, null);
        }
        tokens.put(info.getAccount(), info.getToken());
        NIMClient.getService(UserService.class).register(info.getAccount());
        NIMClient.setStatus(StatusCode.LOGINED, info.getAccount());
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, info);
    }

    public void logout() {
        if (NIMClient.getCurrentAccount() != null) {
            NIMClient.setStatus(StatusCode.UNLOGIN, null);
        }
    }

    public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, null);
    }
}
