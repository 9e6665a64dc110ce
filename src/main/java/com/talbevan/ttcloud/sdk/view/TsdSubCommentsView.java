/*
 * View for a sub-comment list that supplies its Context, shows the reply count, opens an input
 * dialog for a position and comment, and takes an adapter list it can refresh or scroll to the
 * top.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.entity.CommentEntity;

import android.content.Context;

import java.util.List;

public interface TsdSubCommentsView {
    Context context();
    void renderReplyNum(int num);
    void showInputDialog(int pos, CommentEntity item);
    void notifyChanged();
    void moveToTop();
    void setAdapter(List<CommentEntity> list);
    void renderListView();
}
