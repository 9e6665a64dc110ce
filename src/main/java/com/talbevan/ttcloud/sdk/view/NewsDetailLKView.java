/*
 * Callbacks for an article detail screen: article content, user info, tags, paged comment lists,
 * posting comments, attention, up, collect, related and drive lists, and error display. Several
 * action callbacks return the affected Article with a page number, and isVideoActivityView is the
 * one query the screen answers.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.domain.DrivenEntity;
import ai.talbevan.data.domain.User;

import java.util.List;

public interface NewsDetailLKView {

    void onError();

    void showData(Article entity);

    void loadUserInfoSuccess(User user);

    void loadUserInfoFail(String msg);

    void loadTagsSuccess(List<Article.Topic> topics);

    void loadCommentListSuccess(List<Comment> commentList, int page, int count, int size);

    void postCommentSuccess(Comment comment);

    void postCommentFail(String msg);

    void attentionSuccess(Article bean, int page);

    void attentionFail(String msg);

    void loadRelatedListSuccess(List<Article> data);

    void loadRelatedListFail();

    void upArticleSuccess(Article article, int page);

    void upArticleFail();

    void collectArticleSuccess(Article bean, int page);

    void collectArticleFail(String msg);

    /**
     * This is kept apart from collectArticleFail, so a repeated collect is reported without a
     * message.
     */
    void collectArticleRepeat();

    void loadDriveListSuccess(int type, List<DrivenEntity> data);

    void loadDriveListFail(String msg);

    void showErrorView(String msg);

    boolean isVideoActivityView();
}
