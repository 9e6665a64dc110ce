/*
 * Success and failure callbacks for requesting a code and for resetting the password, without
 * failure details.
 */
package com.talbevan.ttcloud.sdk.view;

public interface ResetPwdView{
    void getCodeSuccess();
    void getCodeFail();
    void resetPwdSuccess();
    void resetPwdFail();

}
