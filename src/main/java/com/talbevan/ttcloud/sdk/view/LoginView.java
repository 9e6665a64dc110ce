/*
 * Callbacks for the login flow: the captcha request result, the login result tagged with the login
 * type used, and user-info loading. Each has a failure variant that carries a message.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.LoginEntityNew;

import com.talbevan.ttcloud.sdk.net.ApiConnection;

public interface LoginView {

    void getCaptchaSuccess();

    void getCaptchaFail(String error);

    void loginSuccess(ApiConnection.LoginType type, LoginEntityNew login);

    void loginFail(String message);

    void loadUserInfoSuccess(User user);

    void loadUserInfoFail(String msg);
}
