package com.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.data.domain.Comment;

/**
 * The comment input's callback type, shared by the comment dialogs.
 */
public class InputDailog {

    public interface OnClickListener {
        void onPublishClick(Comment comment, String content);
    }
}
