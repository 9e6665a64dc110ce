/*
 * Extends NewsDetailView with calls that hide or set images for the share, like, collect and more
 * controls and the comment parts, and that style the toolbar's title, background, navigation icon
 * and menu.
 */
package com.talbevan.ttcloud.api;

public interface ReadNewsView extends NewsDetailView {
    void hideShareView();// 分享

    void setShareImageRes(int shareRes);// 分享

    void hideLikeView();// like

    void setLikeImageRes(int likeRes, int likedRes);// like

    void hideCollectView();// 收藏

    void hideMoreView();// more

    void hideCommentFunction();// 评论输入

    void hideComment();// 分享，收藏，like

    void hideRightView();// 隐藏分享，收藏，like

    void setToolBarTitleColor(int color);

    /**
     * Same signature as the NewsDetailView method, so one implementation serves both interfaces.
     */
    void setToolBarBackgroundColor(int color);

    void setToolBarBackgroundResource(int drawableId);

    void setToolBarNavigationIcon(int drawableId);

    void setToolBarInflateMenu(int menuId);
}
