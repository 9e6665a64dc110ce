/*
 * Comment-list callbacks layered on LoadDataView, adding collect state, comment posting, bottom
 * view visibility and an error view.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;

import java.util.List;

public interface FirstCommentView extends LoadDataView {

    void loadCommentListSuccess(List<Comment> data, int type);

    void collectArticle(int type);

    void cancelCollect();

    void showCollectArticleSuccess(Article data);

    void postCommentSuccess(Comment comment);

    /**
     * Receives a visibility value to apply to the bottom view.
     */
    void showBottomView(int visibility);

    void showErrorView();
}
