/*
 * Loads and posts replies under one parent comment of an article for a SecondCommentView. The
 * constructor stores the article, parent comment, view and repository, then at once requests page
 * 0, so all four must be usable before construction. getCommentList2 pages replies by the parent
 * comment's id, and postComment sends a reply whose parent_id is that same id.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.source.TalbeVanRepository;

import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.SecondCommentView;

import java.util.List;
import java.util.Map;

public class SecondCommentPresenter {
    private Comment mComment;
    private TalbeVanRepository mRepository;
    private SecondCommentView mView;
    private Article mArticle;


    public SecondCommentPresenter(Article article, Comment comment, SecondCommentView view, TalbeVanRepository repository) {
        mArticle = article;
        mComment = comment;
        mView = view;
        mRepository = repository;
        start();
    }

    /**
     * The initial load uses loadType 0 and page 0.
     */
    private void start() {
        getCommentList2(0, 0);
    }

    /**
     * The total page count and page from the callback are not passed on; the view gets only the
     * list and the caller's loadType.
     */
    public void getCommentList2(final int loadType, int page_num) {
        String id = mComment.id;
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("id", id);
        parameters.put("page_size", "10");
        parameters.put("page", String.valueOf(page_num));
        parameters.put("status", "1");
        mRepository.getCommentList2(parameters, new TalbeVanDataSource.GetCommentListCallback() {
            @Override
            public void onCommentListLoaded(List<Comment> comments, int totalPage, int page) {
                mView.loadCommentListSuccess(comments, loadType);
            }

            @Override
            public void onDataNotAvailable() {
                mView.loadCommentListFail();
            }
        });
    }

    /**
     * Nothing is posted without an article, because its iid identifies the target. The loading
     * indicator is shown only after this check, so this early return never leaves it on.
     */
    public void postComment(final Comment item, final String content) {
        if (mArticle == null) {
            return;
        }
        mView.showLoading();
        String iid = mArticle.iid;
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("iid", iid);
        parameters.put("content", content);
        parameters.put("dt", HttpParamsManager.getValueDt());
        parameters.put("parent_id", mComment.id);
        // When replying to a specific reply, that reply's id is sent as parent_content.
        if (item != null) {
            parameters.put("parent_content", String.valueOf(item.id));
        }

        mRepository.postComment(parameters, new TalbeVanDataSource.PostCommentCallback() {
            @Override
            public void onPostCommentSuccess() {
                // The view gets a comment built locally from the typed content plus the replied-to
                // item's nickname and text.
                Comment comment = new Comment();
                if (item != null){
                    comment.childUserNick = item.userNick;
                    comment.childCommentContent = item.content;
                }
                comment.content = content;
                mView.postCommentSuccess(comment);
                mView.hideLoading();
            }

            @Override
            public void onPostFail(String errmsg) {
                // On failure the error text is toasted, with String.valueOf turning a null message
                // into "null". The view is then told through the list-failure callback before the
                // indicator is hidden.
                ToastUtil.showShort(ContextHolder.getContext(), String.valueOf(errmsg));
                mView.loadCommentListFail();
                mView.hideLoading();
            }
        });
    }
}
