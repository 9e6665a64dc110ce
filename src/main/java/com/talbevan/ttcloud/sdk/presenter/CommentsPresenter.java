/*
 * Loads an article's details and deletes comments for a comments view. Article info goes through
 * mRepository with a parameter map from HttpParamsManager, while deletion goes straight through
 * ApiConnection. Both report success to CommentsView only when mView is not null, and their
 * failures never reach the view.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;

import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.CommentsView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class CommentsPresenter extends BasePresenter<CommentsView> {

    public CommentsPresenter(CommentsView view) {
        super(view);
    }

    /**
     * A null or empty mid skips the request. is_html is always sent as "1". A failed load is
     * ignored, so getArticleInfo is called only with a loaded article.
     */
    public void getArticleInfoFromNet(String mid) {
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        Map<String, String> map = HttpParamsManager.getParameters();
        map.put("mid", mid);
        map.put("is_html", "1");
        mRepository.getArticleInfo(map, new TalbeVanDataSource.GetArticleCallback() {
            @Override
            public void onArticleLoaded(Article article) {
                if (mView == null) return;
                mView.getArticleInfo(article);
            }

            @Override
            public void onGetArticleInfoFail(String msg) {
            }
        });
    }

    /**
     * item is not sent to the server. It is handed back on success so the view knows which
     * item was deleted. Errors get only base handling.
     */
    public void deleteComment(final Object item, String mid, String comment_id, String reply_id) {
        // mid, comment_id and reply_id are passed to deleteMyComment as given. The reply body is
        // not read; a success only triggers deleteCommentSuccess.
        ApiConnection.deleteMyComment(mid, comment_id, reply_id, new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (mView == null) return;
                mView.deleteCommentSuccess(item);
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                super.onError(response);
            }
        });
    }
}
