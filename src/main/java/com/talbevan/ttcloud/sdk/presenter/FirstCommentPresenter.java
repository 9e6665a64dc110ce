/*
 * Drives a comment screen for one article: at construction it shows the article's like count and
 * loads the first comment page, then posts comments, likes and collects on request. Each request
 * starts from HttpParamsManager.getParameters(), adds the article's iid and goes to the
 * repository, whose callbacks report back through the view. The presenter keeps one flag, isLiked,
 * that stops repeat like requests once a like has succeeded. collectArticle flips isCollect on the
 * Article itself, so the shared Article object carries that state.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.util.TimeUtil;

import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.FirstCommentView;

import java.util.List;
import java.util.Map;

public class FirstCommentPresenter {

    private Article mArticle;
    private FirstCommentView mView;
    private TalbeVanRepository mRepository;
    /**
     * Set to true only in the like success callback, whatever value that callback receives; while
     * it is false, every likeArticle call sends a new request.
     */
    private boolean isLiked = false;
    /**
     * Construction calls start(), which reads fields of the article, so the article passed in must
     * be non-null.
     */
    public FirstCommentPresenter(Article article, FirstCommentView view, TalbeVanRepository repository) {
        mArticle = article;
        mView = view;
        mRepository = repository;
        start();
    }

    private void start(){
        final int up_count = mArticle.up_count;
        mView.showBottomView(up_count);
        // Loads page 0 as loadType 0, so a failure of this first load shows the error view.
        getCommentList1(0, 0);

    }


    /**
     * loadType is passed back to the view with each loaded list, and only loadType 0 shows the
     * error view on failure. The page size is fixed at 10. An empty iid shows a toast and returns
     * before any parameters are built.
     */
    public void getCommentList1(final int loadType, int page) {
        final String iid = mArticle.iid;
        if(TextUtils.isEmpty(iid)){
            ToastUtil.showShort(ContextHolder.getContext(), "iid为空");
            return;
        }
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("iid", String.valueOf(iid));
        params.put("page", String.valueOf(page));
        params.put("page_size", "10");
        params.put("status", "1");
        mRepository.getCommentList1(params, new TalbeVanDataSource.GetCommentListCallback() {
            @Override
            public void onCommentListLoaded(List<Comment> list, int totalPage, int currentPageIndex) {
                // totalPage and currentPageIndex are not forwarded; the view gets only the list
                // and the loadType.
                mView.loadCommentListSuccess(list, loadType);
            }

            @Override
            public void onDataNotAvailable() {
                if(loadType == 0) {
                    mView.showErrorView();
                }
            }
        });
    }

    /**
     * Loading is shown before the request. Failure hides it and toasts the message. Success calls
     * no hideLoading here and hands the view a new Comment whose only field set here is content.
     */
    public void postComment(final String content) {
        if(mArticle == null){
            return;
        }
        mView.showLoading();
        String iid = mArticle.iid;
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("iid", iid);
        params.put("content", content);
        params.put("dt", TimeUtil.getTimestamp());
        mRepository.postComment(params, new TalbeVanDataSource.PostCommentCallback() {
            @Override
            public void onPostCommentSuccess() {
                Comment comment = new Comment();
                // String.valueOf turns a null content into the text "null" rather than leaving the
                // field null.
                comment.content = String.valueOf(content);
                mView.postCommentSuccess(comment);
            }

            @Override
            public void onPostFail(String msg) {
                mView.hideLoading();
                ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(msg));
            }
        });
    }

    public void share() {

    }

    /**
     * The view shows up_count + 1 before the request is sent, and a failure restores the article's
     * stored up_count. The Article's own up_count is never changed, so a count of 5 shows 6 on
     * click and 5 again on failure. A second click before the first answer sends another request,
     * because isLiked is still false.
     */
    public void likeArticle() {
        if(isLiked){
            ToastUtil.showShort(ContextHolder.getContext(), "已收藏!");
            return;
        }
        final String iid = mArticle.iid;
        int up_count = mArticle.up_count;
        mView.collectArticle(++up_count);
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("dt", HttpParamsManager.getValueDt());
        params.put("iid", iid);
        mRepository.upArticle(params, new TalbeVanDataSource.upArticleCallback() {
            @Override
            public void onLikeArticleLoaded(boolean isLiked) {
                FirstCommentPresenter.this.isLiked = true;
            }

            @Override
            public void upArticleFail() {
                mView.collectArticle(mArticle.up_count);
            }
        });
    }

    /**
     * Sends type 1 when the article is already collected and 0 when it is not. isCollect is
     * flipped only after success. flag is captured before the request, so the flip follows the
     * state that was sent. Failure only hides the loader and leaves isCollect as it was.
     */
    public void collectArticle() {
        if(mArticle == null){
            return;
        }
        mView.showLoading();
        final boolean flag = mArticle.isCollect;
        final String iid = mArticle.iid;
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("dt", TimeUtil.getTimestamp());
        params.put("iid", iid);
        if (flag) {
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }
        mRepository.collectArticle(params, new TalbeVanDataSource.CollectArticleCallback() {
            @Override
            public void onSuccess() {
                mArticle.isCollect = !flag;
                mView.showCollectArticleSuccess(mArticle);
                mView.hideLoading();
            }

            @Override
            public void onFail(String errorMsg) {
                mView.hideLoading();
            }
        });
    }
}
