/*
 * Serves a user's profile page for a WeiboView: it loads the profile by source id, pages through
 * that source's posts, follows or unfollows the source, and fetches a judge result for a post.
 * Profile and follow requests go through ApiConnection with JsonCallback, while posts and judge go
 * through the repository. Each method reports to the view from its callback, except judge, which
 * answers the caller's callback. The nested JudgeCallback has the same shape as the
 * NewsListPresenter one that judge takes.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Banner;
import ai.talbevan.data.domain.Judge;
import ai.talbevan.data.domain.TimeParam;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.AttentionEntity;
import ai.talbevan.data.entity.UserEntity;
import ai.talbevan.data.entity.mapper.UserEntityDataMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.WeiboView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;

public class WeiboPresenter extends BasePresenter<WeiboView> {
    public WeiboPresenter(WeiboView weiboView) {
        super(weiboView);
    }

    /**
     * Only success is forwarded; on failure the caller's callback is never called.
     */
    public void judge(String mid, final NewsListPresenter.JudgeCallback callback) {
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("mid", mid);
        mRepository.judge(parameters, new TalbeVanDataSource.JudgeCallback() {
            @Override
            public void onSuccess(Judge judge) {
                callback.onSuccess(judge);
            }

            @Override
            public void onFail(String errmsg) {
            }
        });
    }

    public void getPersonInfo(String sourceId) {
        ApiConnection.getUserInfoBySourceId(sourceId, new JsonCallback<LzyResponse<UserEntity>>() {

            @Override
            public void onSuccess(Response<LzyResponse<UserEntity>> response) {
                if (mView == null) {
                    return;
                }
                UserEntity userEntity = response.body().data;
                // The raw entity is mapped to the User domain type before it reaches the view.
                User user = UserEntityDataMapper.newInstance().transform(userEntity);
                mView.loadUserInfoSuccess(user);
            }

            @Override
            public void onError(Response<LzyResponse<UserEntity>> response) {
                super.onError(response);
                if (mView == null) {
                    return;
                }
                // The view receives the exception's message as the failure text.
                Throwable exception = response.getException();
                mView.loadUserInfoFail(exception.getMessage());
            }
        });
    }

    /**
     * pageNum is sent as st with a fixed page size of 10, along with the logged-in uid, a status
     * list of 1 and 5, and a fixed version string. Banners and the time parameter from the result
     * are dropped.
     */
    public void loadMyPostNews(String sourceId, final int loadType, final int pageNum) {
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("source_id", sourceId);
        params.put("st", String.valueOf(pageNum));
        params.put("uid", LoginUtil.getUid());
        params.put("ct", String.valueOf(10));
        params.put("status", "[1,5]");
        params.put("ver", "4.6.4");
        mRepository.loadArticlesBySourceId(params, new TalbeVanDataSource.LoadNewsCallback() {
            @Override
            public void onNewsLoaded(List<Article> posts, List<Banner> mBanners, TimeParam timeParam) {
                mView.loadNewsSuccess(posts, loadType);
            }

            @Override
            public void onDataNotAvailable() {
                // Failure reports pageNum, while success reports loadType.
                mView.loadNewsFail(pageNum);
            }
        });
    }

    public void attention(Article item, final int type) {
        // type is passed unchanged to the follow call together with the item's source id,
        // converted to a string.
        ApiConnection.attentionSync(type, String.valueOf(item.sourceId), new JsonCallback<LzyResponse<AttentionEntity>>() {

            @Override
            public void onSuccess(Response<LzyResponse<AttentionEntity>> response) {
                if (mView == null) {
                    return;
                }
                AttentionEntity attentionEntity = response.body().data;
                // The server's subsource_status is handed to the view as the result of the follow
                // call.
                int i1 = attentionEntity.subsource_status;
                mView.itemAttentionSuccess(i1);
            }

            @Override
            public void onError(Response<LzyResponse<AttentionEntity>> response) {
                super.onError(response);
                // Any error shows a fixed failure message in the view.
                mView.attentionFail("关注失败");
            }
        });
    }

    /**
     * Single-method callback that delivers a Judge result.
     */
    public interface JudgeCallback {
        void onSuccess(Judge judge);
    }
}
