package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;

public interface CommentsView {
    void getArticleInfo(Article data);

    /**
     * Deletion success reports the list position of the removed comment.
     */
    void deleteCommentSuccess(int position);

    void deleteCommentFail();

}
