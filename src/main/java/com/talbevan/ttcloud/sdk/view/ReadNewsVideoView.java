/*
 * Callbacks a reading screen implements on top of LoadDataView. They cover paging and load-more
 * state, regular and hot comment lists, sub-comment widgets and input, posting results, likes,
 * title and web content rendering, theme, and four web text sizes. isShowSubCommentsWidget is the
 * only method here that returns a value.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Comment;

import java.util.List;

public interface ReadNewsVideoView extends LoadDataView {

    void setEnableLoadMore(boolean hasMore);

    void loadCommentListSuccess(List<Comment> data, int page);

    void loadCommentListSuccess2(List<Comment> hotData, int page);

    void renderSubCommentsListView(List<Comment> top);

    void notifyDataSetChange();

    void loadMoreEnd();

    void showBottomLayout();

    void showEmptyView();

    void showErrorView();

    void showPulishToast();

    void showPubLishLoading();

    void hasLiked();

    void showLoadMoreFail();

    void renderLikes(int allDigCount);

    void changeLikePress();

    void renderTitle(String title);

    void renderWebView(String contentText);

    void renderTopTitle(int topTitle);

    void renderTop(Comment commentTop);

    void hideBottomLayout();

    void showInputDialogforSubComment(String mNickname);

    void setBackgroundScrollView();

    void postCommentSuccess(Comment entity);

    void showSubCommentsWidget();

    void hideKeyBoard();

    void changeTheme(int data);

    void hideInputDialog();

    void postSubCommentSucces(Comment data);

    boolean isShowSubCommentsWidget();

    /**
     * Four fixed text-size steps, each with its own method rather than a parameter.
     */
    void setWebTextSizeSMALLER();
    void setWebTextSizeNORMAL();
    void setWebTextSizeLARGER();
    void setWebTextSizeLARGEST();
}
