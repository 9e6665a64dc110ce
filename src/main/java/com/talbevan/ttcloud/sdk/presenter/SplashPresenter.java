/*
 * Fetches one article by id for a SplashView, with is_html set to 1, and passes either the article
 * or the failure message to the view.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.source.TalbeVanDataSource;

import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.SplashView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

import java.util.Map;

public class SplashPresenter extends BasePresenter<SplashView> {
    public SplashPresenter(SplashView splashView) {
        super(splashView);
    }

    /**
     * An empty or null id returns without a request or any view callback, so the view must not
     * wait for one in that case.
     */
    public void getArticleInfo(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("mid", id);
        parameters.put("is_html", "1");
        mRepository.getArticleInfo(parameters, new TalbeVanDataSource.GetArticleCallback() {
            @Override
            public void onArticleLoaded(Article article) {
                mView.loadArticleInfoSuccess(article);
            }

            @Override
            public void onGetArticleInfoFail(String message) {
                mView.loadArticleInfoFail(message);
            }
        });
    }

}
