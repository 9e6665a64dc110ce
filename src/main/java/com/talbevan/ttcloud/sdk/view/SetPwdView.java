/*
 * Paired success and failure callbacks for requesting a captcha, setting the password and binding,
 * with each failure carrying a message.
 */
package com.talbevan.ttcloud.sdk.view;

public interface SetPwdView {
    void getCaptchaSuccess();
    void getCaptchaFail(String msg);
    void setPwdSuccess();
    void setPwdFail(String msg);
    void bindSuccess();
    void bindFail(String msg);
}
