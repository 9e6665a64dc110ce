package com.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.data.domain.Comment;

/**
 * The comment input dialog of the older reader screens; the same dialog as LKEditDialog.
 */
public class EditDialog extends LKEditDialog {

    public static EditDialog newInstance(Comment comment) {
        EditDialog dialog = new EditDialog();
        dialog.setArguments(LKEditDialog.newInstance(comment).getArguments());
        return dialog;
    }
}
