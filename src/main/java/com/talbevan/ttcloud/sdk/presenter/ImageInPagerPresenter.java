/*
 * Fetches an article by id as soon as the presenter is constructed. Once that fetch succeeds, the
 * presenter can open FirstCommentActivity with the article as an Intent extra. The fetched article
 * is the only shared state. goToFirstCommentActivity does nothing until the callback has stored
 * it, and a failed fetch leaves it null.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.source.TalbeVanRepository;

import android.content.Intent;

import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.ImageInPagerView;
import com.talbevan.ttcloud.sdk.view.activity.FirstCommentActivity;

import java.util.List;
import java.util.Map;

public class ImageInPagerPresenter {
    private String mId;
    private Article mArticle;
    private ImageInPagerView mView;
    private TalbeVanRepository mRepository;

    public ImageInPagerPresenter(String id, ImageInPagerView view, TalbeVanRepository repository) {
        mId = id;
        mView = view;
        mRepository = repository;
        getDetailData();
    }
    /**
     * Sends mId under the key mid. A failure leaves mArticle unchanged, and no retry is made here.
     */
    public void getDetailData(){
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("mid", mId);
        mRepository.getArticleInfo(params, new TalbeVanDataSource.GetArticleCallback() {
            @Override
            public void onArticleLoaded(Article article) {
                mArticle = article;
                List<Article.Topic> topics = article.topic;
            }

            @Override
            public void onGetArticleInfoFail(String msg) {

            }
        });
    }


    /**
     * The article travels under the key extra_data_article, which the activity must use to read
     * it. Putting an Article into an Intent requires Article to be Parcelable or Serializable.
     */
    public void goToFirstCommentActivity(){
        if(mArticle != null){
            Intent intent = new Intent();
            intent.putExtra("extra_data_article", mArticle);
            intent.setClass(mView.context(), FirstCommentActivity.class);
            mView.context().startActivity(intent);
        }
    }
}
