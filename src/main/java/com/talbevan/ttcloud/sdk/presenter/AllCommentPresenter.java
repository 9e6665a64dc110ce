/*
 * Loads top-level and child comment pages for an article and posts new comments or replies,
 * keeping the view's comment tree in step. A posted comment is built locally from the posted text
 * and the logged-in user's name and source id; only its id comes from the server. A reply is
 * inserted at the front of its parent's child list and the parent's count goes up. The view then
 * gets postCommentSuccess and a change event whose kind and target id depend on whether the post
 * came from a child list page and whether it is a reply.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.entity.LKCommentEntity;
import ai.talbevan.data.entity.mapper.CommentsEntityDataMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.ShutoutDialogUtils;
import com.talbevan.ttcloud.sdk.view.AllCommentView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllCommentPresenter extends BasePresenter<AllCommentView> {
    public AllCommentPresenter(AllCommentView view) {
        super(view);
    }

    /**
     * The page size is fixed at 10 and status at "1". The third view argument is shareCount here,
     * while getChildComments passes data.length in the same position.
     */
    public void getComment(Article article, final int page, final int loadType) {
        if (article == null) return;
        String iid = article.iid;
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("page", String.valueOf(page));
        parameters.put("page_size", "10");
        parameters.put("status", "1");
        parameters.put("iid", String.valueOf(iid));
        mRepository.getCommentList1(parameters, new TalbeVanDataSource.GetCommentListCallback() {
            @Override
            public void onCommentListLoaded(List<Comment> comments, int shareCount, int commentCount) {
                mView.loadCommentListSuccess(comments, loadType, shareCount);
            }

            @Override
            public void onDataNotAvailable() {
                mView.onError();
            }
        });
    }

    /**
     * Requests one page of 10 replies under a single comment, identified by the article's iid and
     * the comment's id.
     */
    public void getChildComments(Article article, Comment comment, final int page, final int loadType) {
        if(article == null || comment == null) return;
        ApiConnection.getChildComments(article.iid, comment.id, String.valueOf(page),
                "10", new JsonCallback<LzyResponse<LKCommentEntity>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<LKCommentEntity>> response) {
                        // A null body or data, or any failure while mapping, reaches the view as
                        // onError instead of being thrown out of the callback.
                        try {
                            LKCommentEntity data = response.body().data;
                            List<Comment> comments = CommentsEntityDataMapper.newInstance().transform(data.comments);
                            mView.loadCommentListSuccess(comments, loadType, data.length);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.onError();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<LKCommentEntity>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    /**
     * Shorthand for posting from the main list: not a child list page, and no main parent comment.
     */
    public void post(final Context context, Article article, final String content, final Comment parentComment) {
        post(context, article, content, parentComment, false, null);
    }

    /**
     * A null parentComment posts a top-level comment; otherwise the parent's uid and id become
     * toUid and toCommentId.
     */
    public void post(final Context context, Article article, final String content, final Comment parentComment,
                     final boolean isChildListPage, final Comment mainParentComment) {
        if (article == null) return;
        final String iid = article.iid;
        String toUid = null;
        String toCommentId = null;
        if (parentComment != null) {
            toUid = parentComment.uid;
            toCommentId = parentComment.id;
        }
        //判断是否禁言
        if (ShutoutDialogUtils.showMessageDialog(context)) {
            // When showMessageDialog returns true, no request is sent and the view gets a failure
            // with a null message.
            if(mView != null){
                mView.postCommentFail(null);
            }
            return;
        }
        ApiConnection.postComment(content, iid, toUid, toCommentId, new JsonCallback<LzyResponse<String>>() {

            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                // The comment's id stays unset if the response body or its data is null.
                Comment comment = new Comment();
                comment.content = content;
                comment.userNick = LoginUtil.getName();
                comment.source_id = LoginUtil.getSourceId();
                if (response.body() != null && response.body().data != null) {
                    comment.id = response.body().data;
                }

                if (parentComment != null) {
                    // The check uses ==, so only the very same object as mainParentComment counts
                    // as the main comment.
                    if (isChildListPage && parentComment == mainParentComment) {
                        //回复主评论时不添加数据
                    } else {
                        Comment.Parent parent = new Comment.Parent();
                        parent.userName = parentComment.userNick;
                        parent.content = parentComment.content;
                        parent.source_id = parentComment.source_id;
                        parent.id = parentComment.id;
                        comment.parent = parent;
                        // The new reply goes first in the list, so the newest reply is at the
                        // front; a null list is replaced by a new list holding just this reply.
                        parentComment.child_comments_count++;
                        if (parentComment.child_comments == null) {
                            List<Comment> childComments = new ArrayList<>();
                            childComments.add(comment);
                            parentComment.child_comments = childComments;
                        } else {
                            parentComment.child_comments.add(0, comment);
                        }
                    }
                }
                if (mView != null) {
                    // The view receives the comment for a top-level post or for any post from a
                    // child list page. A reply from the main list passes null, because that reply
                    // has already been added to the parent's child_comments above.
                    mView.postCommentSuccess((comment.parent == null || isChildListPage)?comment:null);
                    if (isChildListPage) {
                        // Kind 3 carries the id of the comment whose thread changed: on a child
                        // list page that is the main parent (empty if there is none), otherwise
                        // the replied-to comment. Kind 1 with empty ids marks a new top-level
                        // comment.
                        mView.postCommentChangeEvent(3, mainParentComment == null ?
                                "" : mainParentComment.id, "", comment);
                    } else if (comment.parent != null) {
                        //加评论
                        mView.postCommentChangeEvent(3, comment.parent.id,
                                "", comment);
                    } else {
                        mView.postCommentChangeEvent(1, "", "", comment);
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                super.onError(response);
                // A null raw response is treated as a network failure and shows a tip; otherwise
                // the exception's message is shown as a toast.
                if (response.getRawResponse() == null) {
                    HudTipUtil.sendNetFail(context);
                }else{
                    ToastUtils.showShort(response.getException().getMessage());
                }
                if (mView != null) {
                    mView.postCommentFail(null);
                }
            }
        });
    }
}
