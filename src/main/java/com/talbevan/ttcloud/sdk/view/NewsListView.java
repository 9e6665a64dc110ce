/*
 * Callbacks for an article list screen: load results and errors each carry an int type, plus
 * banner rendering, attention results and a Context.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Banner;

import android.content.Context;

import java.util.List;

public interface NewsListView {

    void loadSuccess(List<Article> data, int type);

    void showError(String msg, int type);

    void renderBanner(List<Banner> data);

    void attentionSuccess(Article bean, int page);

    void attentionFail(String msg);

    Context context();
}
