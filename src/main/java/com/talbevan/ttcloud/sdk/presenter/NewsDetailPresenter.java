/*
 * Drives an article detail screen, built either from a domain Article or from a URL. A URL that
 * does not start with "http" is expanded by getUrl. Each constructor runs start() at once: getData
 * copies the play URL, page URL, first image and content type from the article, then start picks a
 * video, audio or web layout and asks for the first page of comments. Collect, like and comment
 * actions send parameter maps from HttpParamsManager through the repository, and their callbacks
 * update the view. onCreate registers a local broadcast receiver for theme changes, and destroy
 * unregisters that same receiver. On the URL path the article stays null until getArticleInfo
 * parses JSON for it.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.entity.ArticleEntity;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.source.TalbeVanRepository;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.TimeUtil;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.talbevan.ttcloud.api.TtCloudManager;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.PropertiesUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.TsdNewsDetailView;
import com.talbevan.ttcloud.sdk.view.activity.AllCommentActivity;

import java.util.List;
import java.util.Map;

public class NewsDetailPresenter implements TsdPresenter {

    // article
    private Article mArticle;
    // 内容类型：2/8/9 视频，3/10 音频，其余为网页
    private int mType = 1;
    // html url
    private String mHtmlUrl;
    /**
     * Filled from mobile_stream_url when it is non-empty, otherwise from stream_url.
     */
    private String mPlayUrl;
    private String image;

    // 评论列表
    private int mClickType;
    /**
     * Its id is sent as parent_id when mClickType is 2 or 3.
     */
    private Comment mSubCommentEntity1;
    /**
     * Its id is sent as parent_content, only when mClickType is 2.
     */
    private Comment mSubCommentEntity2;
    // 数据
    private TalbeVanRepository mRepository;

    // view
    private TsdNewsDetailView mView;
    /**
     * Created and registered in onCreate, and unregistered in destroy.
     */
    private TsdReceiver mTsdReceiver;

    /**
     * start() runs inside the constructor, so the view must already accept showData and layout
     * calls when the presenter is built.
     */
    public NewsDetailPresenter(Article article, TalbeVanRepository repository, TsdNewsDetailView tsdNewsDetailView) {
        this.mArticle = article;
        this.mRepository = repository;
        this.mView = tsdNewsDetailView;
        start();
    }


    /**
     * A value that already starts with "http", https included, is kept as given. Empty or null
     * input is left unchanged, and start then renders it as a web page without loading comments,
     * because mArticle is null.
     */
    public NewsDetailPresenter(String url, TalbeVanRepository repository, TsdNewsDetailView tsdNewsDetailView) {
        this.mHtmlUrl = url;
        if (!TextUtils.isEmpty(mHtmlUrl) && !mHtmlUrl.startsWith("http")) {
            mHtmlUrl = getUrl(url);
        }
        this.mRepository = repository;
        this.mView = tsdNewsDetailView;
        start();
    }

    /**
     * Gives the like state stored by the repository priority: if the repository records this iid
     * as liked, isUp is set to true before the view sees the article.
     */
    private void getData() {
        if (mArticle == null) return;

        if (mRepository.isUpArticle(mArticle.iid)) {
            mArticle.isUp = true;
        }

        mHtmlUrl = String.valueOf(mArticle.view_url);

        if (!TextUtils.isEmpty(mArticle.mobile_stream_url)) {
            mPlayUrl = mArticle.mobile_stream_url;
        } else {
            mPlayUrl = mArticle.stream_url;
        }

        mType = mArticle.content_type;

        List<String> images = mArticle.images;
        if (images != null && images.size() > 0) {
            image = images.get(0);
        }
        mView.showData(mArticle);
    }

    private void start() {
        getData();
        // Type codes follow the field comment. For example, content_type 9 shows the video player
        // with mPlayUrl and the first image, and 5 falls through to the web view.
        if (mType == 2 || mType == 8 || mType == 9) {//视频
            mView.showVideoLayout(mPlayUrl, image);
            mView.showContent(mArticle);
        } else if (mType == 3 || mType == 10) {//音频
            mView.showAudioLayout(mPlayUrl, image);
            mView.showContent(mArticle);
        } else {
            mView.renderWebView(mHtmlUrl);
            setWebTextSize();
        }
        // Uses loadType 0 and page 0. A first load with loadType 0 is the only case where a failed
        // comment fetch shows the error view.
        getCommentList1(0, 0);
    }

    private void setWebTextSize() {
    }

    /**
     * 收藏/取消
     */
    public void collectArticle() {
        if (mArticle == null) return;

        mView.showLoading();

        // The current state is captured before the async request. For example, isCollect true
        // sends type "1", and only onSuccess flips it to false, so the view is told of the new
        // state only after the server accepts it.
        final boolean flag = mArticle.isCollect;
        String iid = mArticle.iid;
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
            public void onFail(String message) {
                // On failure isCollect stays as it was, and only the loading indicator is hidden.
                mView.hideLoading();
            }
        });
    }

    /**
     * 分享
     */
    public void share_() {

    }

    public void upArticle() {
        if (mArticle == null) return;
        // If the article is already liked, the user gets a toast and no request is sent.
        if (mArticle.isUp) {
            ToastUtil.showShort(ContextHolder.getContext(), "您已赞!");
            return;
        }

        String iid = mArticle.iid;
        // The like is set on the article and shown in the view before the request is sent.
        mArticle.isUp = true;
        mView.upArticleSucce(mArticle);

        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("dt", TimeUtil.getTimestamp());
        params.put("iid", iid);
        mRepository.upArticle(params, new TalbeVanDataSource.upArticleCallback() {
            @Override
            public void upArticleFail() {

            }

            @Override
            public void onLikeArticleLoaded(boolean liked) {

            }
        });
    }

    public void postComment(final String content) {
        if (mArticle == null) return;

        mView.showLoading();
        // 获取文章的iid
        String iid = mArticle.iid;
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("iid", iid);
        params.put("content", content);
        params.put("dt", HttpParamsManager.getValueDt());
        // Reply to a reply: the second-level comment id goes in parent_content and the first-level
        // comment id in parent_id.
        if (2 == mClickType) {//回复回复
            params.put("parent_content", String.valueOf(mSubCommentEntity2.id));//二级 -回复的 回复id
            params.put("parent_id", String.valueOf(mSubCommentEntity1.id));//一级-回复评论的id
        }
        if (3 == mClickType) {//回复评论
            //一级-回复评论的id
            params.put("parent_id", String.valueOf(mSubCommentEntity1.id));
        }

        mRepository.postComment(params, new TalbeVanDataSource.PostCommentCallback() {
            @Override
            public void onPostCommentSuccess() {
                // The view receives a local Comment that holds only the posted text, so it can
                // show the new comment without fetching the list again.
                Comment comment = new Comment();
                comment.content = String.valueOf(content);
                mView.postCommentSuccess(comment);
            }

            @Override
            public void onPostFail(String message) {
                mView.hideKeyBoard();
                mView.hideLoading();
            }
        });
    }

    public void onClickMore() {

    }

    @Override
    public void destroy() {
        // Removes the receiver registered in onCreate, using the same view context.
        LocalBroadcastManager.getInstance(mView.context()).unregisterReceiver(mTsdReceiver);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    public void onCreate() {
        mTsdReceiver = new TsdReceiver();
        // Listens for the local "ttcloudEvent" action; every matching broadcast re-applies the
        // theme.
        LocalBroadcastManager.getInstance(mView.context()).registerReceiver(mTsdReceiver, new IntentFilter("ttcloudEvent"));
    }

    private class TsdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the intent contents and reads the current theme from TtCloudManager each
            // time.
            int currentTheme = TtCloudManager.getCurrentTheme();
            mView.changeTheme(currentTheme);
        }
    }

    public void onItemClick1(Comment data) {
        // Opens AllCommentActivity with the current article and the tapped comment as extras. The
        // cast below needs the view context to be an Activity.
        Intent intent = new Intent();
        intent.setClass(mView.context(), AllCommentActivity.class);
        intent.putExtra("extra_data_article", mArticle);
        intent.putExtra("extra_data_comment", data);
        mView.context().startActivity(intent);
        ((Activity) mView.context()).overridePendingTransition(R.anim.tsd_comment_bottom_in, 0);
    }

    public void onClickWriteCommentView2(int clickType) {
        mClickType = clickType;
    }

    public void getArticleInfo(String articleInfo) {
        LogUtil.i("NewsDetailPresenter", String.valueOf(articleInfo));
        // Runs only when no article exists yet, which is the URL constructor path; later calls are
        // ignored.
        if (mArticle != null) return;
        try {
            if (articleInfo != null) {
                // Any exception from parsing is printed and swallowed, and the screen stays as it
                // was.
                ArticleEntity article = GsonUtil.GsonToBean(articleInfo, ArticleEntity.class);
                mArticle = new Article();
                if (article != null) {
                    mArticle.iid = article.getArticleId();
                    mArticle.title = article.getTitle();
                    // Uses the URL already resolved by the constructor, not a value from the JSON.
                    mArticle.view_url = mHtmlUrl;
                    mArticle.up_count = article.getUpCount();
                    mView.showData(mArticle);
                    getCommentList1(0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests 10 comments per page with status "0". Nothing happens until an article exists.
     */
    public void getCommentList1(final int loadType, int page) {
        if (mArticle == null) return;
        String iid = mArticle.iid;
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("page", String.valueOf(page));
        params.put("page_size", "10");
        params.put("status", "0");
        params.put("iid", iid);
        mRepository.getCommentList1(params, new TalbeVanDataSource.GetCommentListCallback() {
            @Override
            public void onCommentListLoaded(List<Comment> response, int hotCount, int count) {
                mView.loadCommentListSuccess(response, loadType, hotCount);
            }

            @Override
            public void onDataNotAvailable() {
                if (loadType == 0) {
                    mView.showErrorView();
                }
            }
        });
    }

    /**
     * Takes the base from the "baseUrlArticleInfo" property, or the built-in default when that is
     * empty. For example, path "12.html" with app id "a1" gives base +
     * "/view/v2/a1/article/12.html".
     */
    private String getUrl(String path) {
        String baseUrl = PropertiesUtil.load("baseUrlArticleInfo");
        if (TextUtils.isEmpty(baseUrl)) baseUrl = "http://cloud.newsvendor.example";
        StringBuilder builder = new StringBuilder().append(baseUrl).append("/view/v2/").append(TtCloudManager.getAppId()).append("/article/").append(path);
        return builder.toString();
    }
}
