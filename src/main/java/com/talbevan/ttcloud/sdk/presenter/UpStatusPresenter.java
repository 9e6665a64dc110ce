/*
 * Loads one article by mid for an UpStatusView, with is_html set to 1, and trims its topic list
 * before handing it to the view. Failures are ignored, so the view hears only about a success.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.util.ListUtils;

import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.UpStatusView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

import java.util.Map;

public class UpStatusPresenter extends BasePresenter<UpStatusView> {
    public UpStatusPresenter(UpStatusView view) {
        super(view);
    }

    /**
     * An empty or null mid sends no request.
     */
    public void getArticleInfoFromNet(String mid) {
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("mid", mid);
        parameters.put("is_html", "1");
        mRepository.getArticleInfo(parameters, new TalbeVanDataSource.GetArticleCallback() {
            @Override
            public void onArticleLoaded(Article article) {
                // A detached view means the loaded article is dropped.
                if (mView == null) {
                    return;
                }
                //过滤动态的话题
                if (article.topic != null && !ListUtils.isEmpty(article.topic) && article.topic.size() > 3) {
                    // Keeps at most three topics by clearing the tail in place, e.g. 5 topics
                    // means indices 3 and 4 are removed.
                    article.topic.subList(3, article.topic.size()).clear();
                }
                mView.getArticleInfo(article);
            }

            @Override
            public void onGetArticleInfoFail(String errmsg) {

            }
        });
    }
}
