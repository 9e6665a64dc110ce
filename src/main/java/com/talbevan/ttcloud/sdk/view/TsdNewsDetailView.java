/*
 * Loading view for a news article detail screen. It receives the article, its web URL, a video or
 * audio player with a uuid, comment pages with a total and a type, and newly posted comments. It
 * also handles collect results, theme changes, hiding the keyboard and showing an error view.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;

import java.util.List;

public interface TsdNewsDetailView extends LoadDataView {
    void showData(Article data);
    void renderWebView(String url);
    void showBottomLayout();
    void hideBottomLayout();
    void changeTheme(int theme);
    void showVideoLayout(String videoUrl,String uuid);
    void showAudioLayout(String audioUrl,String uuid);
    void loadCommentListSuccess(List<Comment> list, int total, int type);
    void upArticleSucce(Article data);
    void postCommentSuccess(Comment data);
    void showContent(Article data);
    void showErrorView();
    void hideKeyBoard();
    void showCollectArticleSuccess(Article data);
    void showPulishToast();
}
