/*
 * Loading view callbacks for one comment and its comment list: the comment itself, a page of
 * comments with the total, a failed load, and a newly posted comment.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Comment;

import java.util.List;

public interface SecondCommentView extends LoadDataView {
    void showData(Comment data);
    void loadCommentListSuccess(List<Comment> items, int totalCount);
    void loadCommentListFail();
    void postCommentSuccess(Comment data);
}
