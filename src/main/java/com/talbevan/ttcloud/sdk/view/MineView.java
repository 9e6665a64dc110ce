/*
 * Login result callbacks, with either the login entity or an error message.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.entity.LoginEntityNew;

public interface MineView {

    void loginSuccess(LoginEntityNew login);

    void loginFail(String message);
}
