/*
 * Reports whether a file upload succeeded or failed, without details.
 */
package com.talbevan.ttcloud.sdk.view;

public interface PersonInfoView {

    void uploadFileSuccess();

    void uploadFileFail();
}
