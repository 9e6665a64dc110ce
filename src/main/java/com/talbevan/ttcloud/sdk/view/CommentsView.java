package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;

public interface CommentsView {
    void getArticleInfo(Article data);

    /**
     * Deletion success hands back the removed comment's list item.
     */
    void deleteCommentSuccess(Object item);

    void deleteCommentFail();

}
