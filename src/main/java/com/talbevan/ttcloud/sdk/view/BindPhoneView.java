/*
 * Callbacks reporting whether requesting a captcha and binding a phone succeeded or failed.
 */
package com.talbevan.ttcloud.sdk.view;

public interface BindPhoneView {
    void getCaptchaSuccess();

    void getCaptchaFail(String msg);

    void bindFail(String msg);

    void bindSuccess();
}
