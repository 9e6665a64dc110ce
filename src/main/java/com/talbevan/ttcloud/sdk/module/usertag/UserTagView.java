/*
 * Callbacks the presenter uses to report tag-list and tag-save results back to the screen.
 */
package com.talbevan.ttcloud.sdk.module.usertag;

interface UserTagView {
    void getUserTagSuccess(UserTag tag);

    void getUserTagFail();

    void sendTagsSuccess();

    void sendTagsFail();

}
