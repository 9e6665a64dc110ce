/*
 * Loads album pages and a user profile for an AlbumView, and toggles collect and like state on
 * Article objects. getAlbumDetail keeps latestYear across calls: when a new page starts in the
 * year the previous page ended in, the first item's year prefix is dropped. A load from start 0
 * resets it. Collect and like send type "1" to undo and "0" to set, then on success flip the flag
 * and adjust favorCount or up_count, reporting 2 for an undo and 1 for a set.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Judge;
import ai.talbevan.data.domain.User;
import ai.talbevan.data.entity.AlbumEntity;
import ai.talbevan.data.entity.UserEntity;
import ai.talbevan.data.entity.mapper.AlbumEntityMapper;
import ai.talbevan.data.entity.mapper.UserEntityDataMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.util.TimeUtil;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.view.AlbumView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;
import com.se.core.utils.TextUtils;

import java.util.List;
import java.util.Map;

public class AlbumPresenter extends BasePresenter<AlbumView> {
    /**
     * Holds the year prefix of the last dated item on the previously loaded page, or empty after a
     * load from start 0. Because it carries over between calls, pages must be loaded in order for
     * the trimming to match.
     */
    private String latestYear;
    public AlbumPresenter(AlbumView view) {
        super(view);
    }

    public void getAlbumDetail(final int loadType, String albumId, int start, int count) {
        // Only a load from the first item clears latestYear; every later page is compared with the
        // year left by the page before it.
        if(start == 0){
            latestYear = "";
        }
        ApiConnection.getAlbumDetails(albumId,
                start,
                count, new JsonCallback<LzyResponse<AlbumEntity>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<AlbumEntity>> response) {
                        AlbumEntity data = response.body().data;
                        // A null data is mapped as a null list, and the view still receives data
                        // as null.
                        List<Article> articles = AlbumEntityMapper.getInstance().transform(data == null ? null : data.items);
                        if(articles != null && articles.size() > 0){
                            Article article = articles.get(0);
                            String latestCurrentYear = "";
                            // Only the first article is trimmed. With latestYear "X", an albumTime
                            // of "X-Y" becomes "Y", and "X-Y-Z" also becomes "Y", because only
                            // split index 1 is kept.
                            if (article.albumTime.contains("-")) {
                                latestCurrentYear = article.albumTime.split("-")[0];
                                // On the first page latestYear is empty, so nothing is trimmed.
                                if(!TextUtils.isEmpty(latestYear)) {
                                    if (latestYear.equals(latestCurrentYear)) {
                                        article.albumTime = article.albumTime.split("-")[1];
                                    }
                                }
                            }
                            // Walking from the end towards index 0, the first match wins.
                            // latestYear ends as the year of the highest-index item whose
                            // albumTime still has a '-', so an item trimmed above no longer
                            // counts. If no item has one, the old value stays.
                            for (int i = articles.size() - 1; i >= 0; i--) {
                                Article article2 = articles.get(i);
                                if (article2.albumTime.contains("-")) {
                                    latestYear = article2.albumTime.split("-")[0];
                                    break;
                                }
                            }
                        }
                        // The view is called even when articles is null or empty.
                        mView.onLoadAlbumSuccess(loadType,data,articles);
                    }

                    @Override
                    public void onError(Response<LzyResponse<AlbumEntity>> response) {
                        mView.onLoadAlbumFailed(loadType);
                    }
                });
    }

    /**
     * Maps the returned UserEntity into a User for the view; on error, the exception's message is
     * passed to loadUserInfoFail.
     */
    public void getPersonInfo(final String sourceId) {
        ApiConnection.getUserInfoBySourceId(sourceId, new JsonCallback<LzyResponse<UserEntity>>() {

            @Override
            public void onSuccess(Response<LzyResponse<UserEntity>> response) {
                if (mView == null) return;
                UserEntity data = response.body().data;
                User user = UserEntityDataMapper.newInstance().transform(data);
                mView.loadUserInfoSuccess(user);
            }

            @Override
            public void onError(Response<LzyResponse<UserEntity>> response) {
                super.onError(response);
                if (mView == null) return;
                Throwable e = response.getException();
                mView.loadUserInfoFail(e.getMessage());
            }
        });
    }

    /**
     * The flag is captured at send time. On success the state flips and favorCount follows it:
     * undoing at 0 leaves 0, and collecting at 3 gives 4.
     */
    public void collectArticle(Article mArticleNet, String columnId) {
        if (mArticleNet == null) return;
        final boolean flag = mArticleNet.isCollect;
        final String iid = mArticleNet.iid;
        Map<String, String> parameters = HttpParamsManager.getParameters();
        parameters.put("iid", iid);
        // The fully qualified android TextUtils is needed here because the short name TextUtils is
        // imported from com.se.core.utils.
        if (!android.text.TextUtils.isEmpty(columnId) && !"0".equals(columnId)) {
            parameters.put("columnid", columnId);
        }
        if (flag) {
            parameters.put("type", "1");
        } else {
            parameters.put("type", "0");
        }
        mRepository.collectArticle(parameters, new TalbeVanDataSource.CollectArticleCallback() {
            @Override
            public void onSuccess() {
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
            public void onFail(String msg) {
                mView.collectArticleFail("收藏失败");
            }
        });
    }

    /**
     * Works like collectArticle but for likes and up_count. Here columnid is sent whenever it is
     * non-empty, including "0", and a "dt" timestamp is added.
     */
    public void upArticle(Article mArticleNet, String columnId) {
        if (mArticleNet == null) return;
        final boolean flag = mArticleNet.isUp;
        Map<String, String> parameters = HttpParamsManager.getParameters();
        if (flag) {
            parameters.put("type", "1");
        } else {
            parameters.put("type", "0");
        }
        final String iid = mArticleNet.iid;
        parameters.put("dt", TimeUtil.getTimestamp());
        parameters.put("iid", iid);
        if (!android.text.TextUtils.isEmpty(columnId)) {
            parameters.put("columnid", columnId);
        }
        mRepository.upArticle(parameters, new TalbeVanDataSource.upArticleCallback() {
            @Override
            public void onLikeArticleLoaded(boolean has) {
                if (flag) {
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
                if (mView != null) {
                    mView.upArticleFail();
                }
            }
        });
    }

    /**
     * Sends the item id as "mid" and forwards the Judge to the caller's callback on success.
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
}
