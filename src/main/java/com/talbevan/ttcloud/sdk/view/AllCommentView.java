/*
 * Callbacks for a comment list and for posting comments. Loads report the total count and a type,
 * and postCommentChangeEvent passes an action, parent id, text and comment.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Comment;

import java.util.List;

public interface AllCommentView {

    void loadCommentListSuccess(List<Comment> commentList, int totalCount, int type);

    void onError();

    void postCommentSuccess(Comment comment);

    void postCommentFail(String msg);

    void postCommentChangeEvent(int action, String pid, String content, Comment comment);

}
