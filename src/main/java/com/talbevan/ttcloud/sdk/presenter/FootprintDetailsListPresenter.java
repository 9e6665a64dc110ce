/*
 * Handles like, collect and follow actions from a footprint details list. Each request is built
 * from HttpParamsManager.getParameters() and sent through the inherited mRepository. Like and
 * collect capture the Article's state before the request and toggle it in place only when the
 * server confirms. They report mode 1 for a new like or collect and 2 for its removal. Follow
 * targets the footprint itself rather than an article's source.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.util.TimeUtil;

import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.FootprintDetailsListView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

import java.util.Map;

public class FootprintDetailsListPresenter extends BasePresenter<FootprintDetailsListView> {
    private static final String TAG = FootprintDetailsListPresenter.class.getSimpleName();

    public FootprintDetailsListPresenter(FootprintDetailsListView view) {
        super(view);
    }

    /**
     * Sends type 1 to remove an existing like and 0 to add one, with columnid whenever it is
     * non-empty. On success up_count drops by one, never below 0, or rises by one, and isUp flips.
     * The callback's isLiked argument is not used; wasUp decides the direction.
     */
    public void clickUpArticle(final Article mArticleNet, String column_id) {
        if (mArticleNet == null) {
            return;
        }
        final boolean wasUp = mArticleNet.isUp;
        Map<String, String> params = HttpParamsManager.getParameters();
        if (wasUp) {
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }
        final String iid = mArticleNet.iid;
        params.put("dt", TimeUtil.getTimestamp());
        params.put("iid", iid);
        if (!TextUtils.isEmpty(column_id)) {
            params.put("columnid", column_id);
        }

        //点赞文章
        mRepository.upArticle(params, new TalbeVanDataSource.upArticleCallback() {
            @Override
            public void onLikeArticleLoaded(boolean isLiked) {
                if (wasUp) {
                    if (mArticleNet.up_count > 0) {
                        mArticleNet.up_count--;
                    }
                    mArticleNet.isUp = false;
                    mView.upArticleSuccess(mArticleNet, 2);
                } else {
                    mArticleNet.up_count++;
                    mArticleNet.isUp = true;
                    mView.upArticleSuccess(mArticleNet, 1);
                }
            }

            @Override
            public void upArticleFail() {
                if (mView == null) {
                    return;
                }
                mView.upArticleFail();
            }
        });
    }

    /**
     * Sends type 1 to remove a collect and 0 to add one, with columnid only when it is non-empty
     * and not "0"; no dt is sent. On success favorCount drops by one, never below 0, or rises by
     * one. For example, favorCount 3 while collected becomes 2 and uncollected. Failure ignores
     * errorMsg and reports a fixed text.
     */
    public void collectArticle(final Article mArticleNet, String column_id) {
        if (mArticleNet == null) {
            return;
        }
        final boolean wasCollected = mArticleNet.isCollect;
        final String iid = mArticleNet.iid;
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("iid", iid);
        if (!TextUtils.isEmpty(column_id) && !"0".equals(column_id)) {
            params.put("columnid", column_id);
        }
        if (wasCollected) {
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }

        //收藏文章或取消收藏
        mRepository.collectArticle(params, new TalbeVanDataSource.CollectArticleCallback() {
            @Override
            public void onSuccess() {
                if (wasCollected) {
                    mArticleNet.isCollect = false;
                    if (mArticleNet.favorCount > 0) {
                        mArticleNet.favorCount--;
                    }
                    mView.collectArticleSuccess(mArticleNet, 2);
                } else {
                    mArticleNet.favorCount++;
                    mArticleNet.isCollect = true;
                    mView.collectArticleSuccess(mArticleNet, 1);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                mView.collectArticleFail("收藏失败");
            }
        });
    }

    /**
     * fp_id goes out as source_id with a fixed source_type of 1. type is echoed back to the view
     * on success, and the server's error text is passed through unchanged on failure.
     */
    public void attention(String fp_id, final int type){
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("dt", HttpParamsManager.getValueDt());
        params.put("type", String.valueOf(type));
        params.put("source_id", fp_id);
        params.put("source_type", "1");
        mRepository.attention(params, new TalbeVanDataSource.AttentionCallback() {
            @Override
            public void onSuccess() {
                mView.attentionSuccess(type);
            }

            @Override
            public void onFail(String errorMsg) {
                mView.attentionFail(errorMsg);
            }
        });
    }
}
