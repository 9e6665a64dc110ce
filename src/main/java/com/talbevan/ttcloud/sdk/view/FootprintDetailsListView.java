/*
 * Callbacks for follow, up and collect actions in a footprint details list, keyed by position.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;

public interface FootprintDetailsListView {

    void attentionSuccess(int position);

    void attentionFail(String msg);

    void upArticleSuccess(Article data, int position);

    void upArticleFail();

    void collectArticleSuccess(Article data, int position);

    void collectArticleFail(String msg);

}
