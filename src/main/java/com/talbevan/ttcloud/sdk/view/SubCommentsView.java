/*
 * Controls a secondary comment panel that can be shown, dismissed and queried for visibility, with
 * switches for sliding, outside touches and enabled state. Data arrives as pages of comments plus
 * a total, a top comment and newly posted comments, and loadMoreComplete ends a paging round.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Comment;

import com.talbevan.ttcloud.sdk.view.widget.SubCommentsWidget;

import java.util.List;

/**
 * 二级评论界面
 */
public interface SubCommentsView {
    void show();
    void dismiss();
    void clearData();
    void setSlidingEnabled(boolean enabled);
    void loadSuccess(List<Comment> items, int totalCount);
    void moveToTop();
    void renderTop(Comment data);
    void postSuccess(Comment data);
    void loadMoreComplete();
    boolean isShow();
    void setOutsideTouchable(boolean outsideTouchable);
    boolean isSlidingEnabled();
    void setOnStatusListener(SubCommentsWidget.onStatusListener onStatusListener);
    void setEnabled(boolean enabled);
}
