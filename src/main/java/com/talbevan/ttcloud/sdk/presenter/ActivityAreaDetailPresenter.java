/*
 * Loads one page of an activity area's articles for an ActivityAreaDetailView and hands them to
 * the view together with the activity info. The raw JSON body goes through onLoadSuccessNews,
 * which turns it into Article objects and copies list-level fields onto each article. Every
 * failure path reports back with the caller's loadType, so the view can tell which load failed.
 * The class also sends a judge request and a follow toggle through the shared repository, and the
 * follow toggle flips the article's isWatch flag on success.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Judge;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.entity.mapper.NewsListEntityDataMapper;
import ai.talbevan.data.entity.response.NewsListResponse;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.util.GsonUtil;

import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.ActivityAreaDetailView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;

public class ActivityAreaDetailPresenter extends BasePresenter<ActivityAreaDetailView> {

    public ActivityAreaDetailPresenter(ActivityAreaDetailView view) {
        super(view);
    }

    public void getActivityDetail(String activityId, int page, int pageSize, int orderBy,
                                  final int loadType) {
        // With a null view the request is never sent, so no failure is reported either.
        if (mView == null) {
            return;
        }
        // A null or empty activityId fails at once, with no network call.
        if (TextUtils.isEmpty(activityId)) {
            mView.onLoadFailed(loadType);
            return;
        }

        // ApiConnection takes orderBy before page and pageSize, which is not the order of this
        // method's own parameters.
        ApiConnection.getActivityAreaDetails(activityId,
                orderBy,
                page,
                pageSize,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        onLoadSuccessNews(response.body(), loadType);
                    }

                    // Cached bodies are parsed exactly like fresh ones, so one request can reach
                    // the view twice, once from cache and once from the network.
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        onLoadSuccessNews(response.body(), loadType);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The view is checked again here because it may have become null while the
                        // request was in flight.
                        if (mView != null) {
                            mView.onLoadFailed(loadType);
                        }
                    }
                });
    }

    /**
     * Exceptions thrown while parsing or mapping, such as a null data or items, are caught and
     * reported as a load failure. If the parsed response is null or the view is null, no view
     * method is called.
     */
    private void onLoadSuccessNews(String data, final int loadType) {
        try {
            NewsListResponse newsListResponse = GsonUtil.GsonToBean(data, NewsListResponse.class);
            if (newsListResponse != null && mView != null) {
                // Only code 1 counts as a failure; any other value, for example 0, takes the
                // success branch.
                if (newsListResponse.code == 1) {
                    mView.onLoadFailed(loadType);
                } else {
                    NewsListEntity news = newsListResponse.data;
                    List<NewsListEntity.Items> items = news.items;
                    String reqId = news.req_id;
                    List<Article> articles = NewsListEntityDataMapper.newInstance()
                            .transform(items,
                                    null,
                                    reqId);
                    // alg_group and scene are held once on the list entity, so they are copied
                    // onto every mapped article.
                    for (Article article : articles) {
                        article.alg_group = news.alg_group;
                        article.scene_id = news.scene;

                    }
                    mView.onActivityDetailLoaded(articles, news.activity_info, loadType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mView != null) {
                mView.onLoadFailed(loadType);
            }
        }
    }

    /**
     * Sends the item id as "mid" along with the shared parameters and forwards the Judge to the
     * caller's callback on success.
     */
    public void judge(String iid, final NewsListPresenter.JudgeCallback callback) {
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("mid", iid);
        mRepository.judge(parameters, new TalbeVanDataSource.JudgeCallback() {

            @Override
            public void onSuccess(Judge judge) {
                callback.onSuccess(judge);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * The article passed in is changed in place and returned to the view. On success, type 1 sets
     * isWatch to false and any other type sets it to true; for example, type 0 marks the article
     * as watched.
     */
    public void attention(final Article article, final int type) {
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("dt", HttpParamsManager.getValueDt());
        parameters.put("type", String.valueOf(type));
        parameters.put("source_id", String.valueOf(article.sourceId));
        parameters.put("source_type", String.valueOf(article.sourceType));
        mRepository.attention(parameters, new TalbeVanDataSource.AttentionCallback() {
            @Override
            public void onSuccess() {
                if (type == 1) {
                    article.isWatch = false;
                } else {
                    article.isWatch = true;
                }
                mView.attentionSuccess(article, type);
            }

            @Override
            public void onFail(String message) {
                mView.attentionFail(message);
            }
        });
    }
}
