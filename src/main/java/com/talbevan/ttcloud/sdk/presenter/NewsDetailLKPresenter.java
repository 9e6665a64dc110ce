/*
 * Backs an article detail screen. getArticleInfoFromNet must succeed first. It stores the returned
 * Article in mArticleNet, and clickUpArticle and collectArticle read that object and change it in
 * place; until then both return without doing anything. The other methods each build a parameter
 * map from HttpParamsManager and send one request through mRepository or ApiConnection. They
 * report to NewsDetailLKView, and several of them cut the returned lists down in place before
 * handing them on.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.domain.DrivenEntity;
import ai.talbevan.data.domain.Judge;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.UserEntity;
import ai.talbevan.data.entity.mapper.UserEntityDataMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.TimeUtil;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.HudTipUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.ShutoutDialogUtils;
import com.talbevan.ttcloud.sdk.view.NewsDetailLKView;
import com.talbevan.ttcloud.sdk.view.activity.NewsDetailLKBaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsDetailLKPresenter extends BasePresenter<NewsDetailLKView> {
    private static final String TAG = NewsDetailLKPresenter.class.getSimpleName();
    /**
     * Holds the article from the latest successful getArticleInfoFromNet. It stays null until
     * then. The like and collect callbacks change its flags and counts in place.
     */
    private Article mArticleNet;

    public NewsDetailLKPresenter(NewsDetailLKView view) {
        super(view);
    }

    public void clickUpArticle(String columnId) {
        if (mArticleNet == null) {
            return;
        }
        // The current state is captured as final, so the callback toggles relative to the state at
        // send time. The request sends type "1" to remove the like and "0" to add it.
        final boolean flag = mArticleNet.isUp;

        Map<String, String> parameters = HttpParamsManager.getParameters();
        if (flag) {
            //原来是有志同,点击后变无志同
            parameters.put("type", "1");
        } else {
            //原来是无志同,点击后变有志同
            parameters.put("type", "0");
        }
        String iid = mArticleNet.iid;
        parameters.put("dt", TimeUtil.getTimestamp());
        parameters.put("iid", iid);
        // The column id is added only when it is non-empty. Unlike collectArticle, "0" is still
        // sent.
        if (!TextUtils.isEmpty(columnId)) {
            parameters.put("columnid", columnId);
        }

        mRepository.upArticle(parameters, new TalbeVanDataSource.upArticleCallback() {
            @Override
            public void onLikeArticleLoaded(boolean isSuccess) {
                // The counts are updated locally rather than reloaded. For example, with up_count
                // 5 and isUp true, up_count becomes 4, isUp becomes false, and the view gets code
                // 2. With isUp false, up_count becomes 6 and the code is 1. A count of 0 is never
                // decremented below zero.
                if (flag) {
                    if (mArticleNet.up_count > 0) {
                        mArticleNet.up_count--;
                    }
                    mArticleNet.isUp = false;
                    mView.upArticleSuccess(mArticleNet,2);
                } else {
                    mArticleNet.up_count++;
                    mArticleNet.isUp = true;
                    mView.upArticleSuccess(mArticleNet,1);
                }
            }

            @Override
            public void upArticleFail() {
                if (mView != null) {
                    mView.upArticleFail();
                }
            }
        });
    }

    public void collectArticle(String columnId) {
        if (mArticleNet == null) {
            return;
        }
        final boolean flag = mArticleNet.isCollect;
        String iid = mArticleNet.iid;

        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("iid", iid);
        // The column id is left out when it is empty and also when it is exactly "0".
        if (!TextUtils.isEmpty(columnId) && !("0").equals(columnId)) {
            parameters.put("columnid", columnId);
        }

        if (flag) {
            //取消收藏
            parameters.put("type", "1");
        } else {
            //加入收藏
            parameters.put("type", "0");
        }

        mRepository.collectArticle(parameters, new TalbeVanDataSource.CollectArticleCallback() {
            @Override
            public void onSuccess() {
                // Follows the same toggle pattern as likes. For example, favorCount 3 with
                // isCollect true becomes 2, uncollected, code 2. With isCollect false it becomes
                // 4, collected, code 1. The count is kept at zero or above.
                if (flag) {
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
            public void onFail(String str) {
                // The server message str is not used, and the view always receives the same fixed
                // text.
                mView.collectArticleFail("收藏失败");
            }
        });

    }

    public void getDrivenList(Article article) {
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("iid", article.iid);
        // Requests the first page with a page size of "1"; whatever list the repository returns is
        // what gets counted and trimmed.
        parameters.put("page_size", "1");
        parameters.put("page", "1");
        mRepository.getDrivenList(parameters, new TalbeVanDataSource.LoadDriveCallback() {
            @Override
            public void onSuccess(List<DrivenEntity> drivenList) {
                // The size is read before trimming, so the view gets the full count even when
                // fewer avatars are kept. For example, if 8 entries arrive and the cap were 5, the
                // view gets 8 and a list of the first 5.
                int size = drivenList.size();
                if (drivenList.size() > NewsDetailLKBaseActivity.MAX_AVATAR_NUM) {
                    // Clearing the subList removes those entries from drivenList itself, so the
                    // same list object is passed on in shortened form.
                    drivenList.subList(NewsDetailLKBaseActivity.MAX_AVATAR_NUM, drivenList.size()).clear();
                }
                mView.loadDriveListSuccess(size, drivenList);
            }

            @Override
            public void onFail(String errorMsg) {
                mView.loadDriveListFail(errorMsg);
            }
        });
    }

    public void getArticleInfoFromNet(Article article, int columnId) {
        // A null article or an empty iid ends the call silently, without any view callback.
        if (article == null) {
            return;
        }
        if (TextUtils.isEmpty(article.iid)) {
            return;
        }

        Map parameters = HttpParamsManager.getParameters();
        // The article's iid is sent under the key "mid".
        parameters.put("mid", article.iid);
        parameters.put("is_html", "1");
        // Video views add the algs serialized to JSON and the alg_group, column_id and scene_id
        // values. Other views send show_log "false" instead. With no view attached, neither set is
        // added.
        if (mView != null) {
            if (mView.isVideoActivityView()) {
                parameters.put("algs", GsonUtil.GsonString(article.algs));
                parameters.put("alg_group", article.alg_group);
                parameters.put("column_id", columnId + "");
                parameters.put("scene_id", article.scene_id);
            } else {
                parameters.put("show_log", "false");
            }
        }

        mRepository.getArticleInfo(parameters, new TalbeVanDataSource.GetArticleCallback() {
            @Override
            public void onArticleLoaded(Article articleNet) {
                // Stored before the topics are trimmed, so the later like and collect toggles act
                // on this same object.
                mArticleNet = articleNet;
                // Keeps only the first 3 topics, so 5 topics become 3. Since the list is trimmed
                // in place, showData also sees the shortened list.
                if (articleNet.topic != null && !ListUtils.isEmpty(articleNet.topic)
                        && articleNet.topic.size() > 3) {
                    articleNet.topic.subList(3, articleNet.topic.size()).clear();
                }
                mView.loadTagsSuccess(articleNet.topic);
                mView.showData(articleNet);

            }

            @Override
            public void onGetArticleInfoFail(String errorMsg) {
                mView.showErrorView(errorMsg);
            }
        });
    }

    public void getRelatedList(String iid, String parent_id) {
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("iid", iid);
        // A null parent_id is sent as an empty string, so the "parent_mid" key is always present.
        parameters.put("parent_mid", parent_id == null ? "" : parent_id);
        mRepository.getRelatedList(parameters, new TalbeVanDataSource.LoadRelatedListCallback() {
            @Override
            public void onRelatedListLoaded(List<Article> articleList) {
                // Keeps at most 10 related articles, so 14 become the first 10. A failure leaves
                // the view as it was.
                if (articleList.size() > 10) {
                    articleList.subList(10, articleList.size()).clear();
                }
                mView.loadRelatedListSuccess(articleList);
            }

            @Override
            public void onRelatedListFail() {
            }
        });
    }

    public void getComment(Article article, final int page, final int loadType) {
        if (article == null) {
            return;
        }
        String iid = article.iid;
        LogUtil.i(TAG, "获取评论列表的ID" + iid);
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("page", String.valueOf(page));
        // Pages hold 10 comments and only status "1" is requested. loadType is not sent, only
        // echoed back to the view.
        parameters.put("page_size", "10");
        parameters.put("status", "1");
        parameters.put("iid", String.valueOf(iid));
        mRepository.getCommentList1(parameters, new TalbeVanDataSource.GetCommentListCallback() {
            @Override
            public void onCommentListLoaded(List<Comment> comments, int page, int total) {
                // This page is the callback's own parameter, which shadows the method argument, so
                // the view gets the page the repository reports.
                mView.loadCommentListSuccess(comments, loadType, page, total);
            }

            @Override
            public void onDataNotAvailable() {
                // An error is shown only for loadType 0; for other load types the view is left
                // unchanged.
                if (loadType == 0) {
                    mView.onError();
                }
            }
        });

    }

    public void post(final Context context, Article article, final String content, final Comment data) {
        if (article == null) {
            return;
        }
        String iid = article.iid;

        //授权判断
        String id = null, uid = null;
        // A non-null data makes this a reply, and its uid and id are sent. A top-level comment
        // sends both as null.
        if (data != null) {
            uid = data.uid;
            id = data.id;
        }
        // When this returns true, no request is sent and the view gets postCommentFail(null) at
        // once.
        if (ShutoutDialogUtils.showMessageDialog(context)) {
            if (mView != null) {
                mView.postCommentFail(null);
            }
            return;
        }
        ApiConnection.postComment(content, iid, uid, id, new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (mView == null) {
                    return;
                }
                // Builds the new comment locally from the posted content and the logged-in user's
                // name and source id. The id comes from the response body when the body and its
                // data are present.
                final Comment comment = new Comment();
                comment.content = content;
                comment.userNick = LoginUtil.getName();
                comment.source_id = LoginUtil.getSourceId();
                if (response.body() != null && response.body().data != null) {
                    comment.id = response.body().data;
                }
                // For a reply, the new comment gets a summary of the parent. The parent's child
                // count is raised by one and the comment is inserted at index 0 of its children,
                // which creates the list if it is null. These changes go to the data object the
                // caller passed in.
                if (data != null) {
                    Comment.Parent parent = new Comment.Parent();
                    parent.userName = data.userNick;
                    parent.content = data.content;
                    parent.source_id = data.source_id;
                    parent.id = data.id;
                    comment.parent = parent;

                    data.child_comments_count++;
                    if (data.child_comments == null) {
                        List<Comment> list = new ArrayList<>();
                        list.add(comment);
                        data.child_comments = list;
                    } else {
                        data.child_comments.add(0, comment);
                    }
                }
                if (mView != null) {
                    // The view gets the comment only for a top-level post. For a reply it gets
                    // null, since the comment is already inside the parent's children.
                    mView.postCommentSuccess(comment.parent == null ? comment : null);
                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                super.onError(response);
                // A null raw response is treated as a network failure and shown through
                // HudTipUtil. Otherwise the exception's message is shown as a toast. In both cases
                // the view then gets postCommentFail(null).
                if (response.getRawResponse() == null) {
                    //网络异常
                    HudTipUtil.sendNetFail(context);
                } else {
                    ToastUtils.showShort(response.getException().getMessage());
                }
                if (mView != null) {
                    mView.postCommentFail(null);
                }
            }
        });

    }

    public void judge(String id, final NewsListPresenter.JudgeCallback callback) {
        Map<String, String> parameters = HttpParamsManager.getParameters();
        // The id is sent under "mid". Only onSuccess forwards the Judge to the caller's callback;
        // onFail does nothing.
        parameters.put("mid", id);
        mRepository.judge(parameters, new TalbeVanDataSource.JudgeCallback() {
            @Override
            public void onSuccess(Judge judge) {
                callback.onSuccess(judge);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    public void attention(final Article article, final int type) {
        Map<String, String> parameters = HttpParamsManager.getParameters();
        // Unlike clickUpArticle, dt here comes from HttpParamsManager.getValueDt. The type value
        // is sent as given and echoed back to the view on success, so the caller chooses between
        // follow and unfollow.
        parameters.put("dt", HttpParamsManager.getValueDt());
        parameters.put("type", String.valueOf(type));//关注与取消关注
        parameters.put("source_id", String.valueOf(article.sourceId));
        parameters.put("source_type", String.valueOf(article.sourceType));
        mRepository.attention(parameters, new TalbeVanDataSource.AttentionCallback() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.attentionSuccess(article, type);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (mView != null) {
                    mView.attentionFail(errorMsg);
                }
            }
        });
    }

    /**
     * 通过媒体号获取部分信息
     */
    public void getPersonInfo(String sourceId) {
        ApiConnection.getUserInfoBySourceId(sourceId, new JsonCallback<LzyResponse<UserEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserEntity>> response) {
                if (mView == null) {
                    return;
                }
                UserEntity data = response.body().data;
                // The UserEntity is converted to a User with UserEntityDataMapper before the view
                // sees it.
                User user = UserEntityDataMapper.newInstance().transform(data);
                if (mView != null) {
                    mView.loadUserInfoSuccess(user);
                }
            }

            @Override
            public void onError(Response<LzyResponse<UserEntity>> response) {
                super.onError(response);

                if (mView == null) {
                    return;
                }
                Throwable exception = response.getException();
                if (mView != null) {
                    // Only the exception's message text reaches the view.
                    mView.loadUserInfoFail(exception.getMessage());
                }
            }
        });
    }

}
