/*
 * Backs the article list screens. getData stores a channel Config first; loadNewsList then reads
 * its id and order to choose between a recommended feed (order 1) and a time-ordered feed (order
 * 2). The time feed and loadWatchList page with refresh and load cursors kept in shared
 * preferences under keys that end with the channel id. FeedCallBack writes the cursors that come
 * back, and the next request reads them. Other methods load collected and topic lists, follow or
 * unfollow sources, mark dislikes, check for new followed content, and cancel checked collects one
 * at a time. Results go to the inherited view, and requests go through the inherited repository or
 * ApiConnection.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Banner;
import ai.talbevan.data.domain.Config;
import ai.talbevan.data.domain.Judge;
import ai.talbevan.data.domain.TimeParam;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.entity.mapper.NewsListEntityDataMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;
import ai.talbevan.data.util.TsdSPUtils;

import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.data.entity.event.AttentionRefreshEvent;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.view.NewsListView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewsListPresenter extends BasePresenter<NewsListView> {

    /**
     * Set by getData. loadWatchList passes it to the repository, so getData must be called first.
     */
    private Config mData;
    /**
     * Channel id. It is sent as column_id and also ends each cursor preference key, for example
     * "pre_refreshcursor7" for channel 7.
     */
    private int mId;
    /**
     * 1 selects the recommended feed and 2 the time-ordered feed; any other value only shows a
     * toast.
     */
    private int mOrder;

    public NewsListPresenter(NewsListView mView) {
        super(mView);
    }

    public void getData(Config data) {
        this.mData = data;
        this.mId = mData.id;
        this.mOrder = mData.order;
    }

    /**
     * Only a successful result reaches the caller's callback, because onFail here does nothing.
     */
    public void judge(String mid, final JudgeCallback callback) {
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("mid", mid);
        mRepository.judge(params, new TalbeVanDataSource.JudgeCallback() {
            @Override
            public void onSuccess(Judge judge) {
                callback.onSuccess(judge);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public void disLikeArticle(String iid) {
        // An empty or null iid sends nothing. The request has no callback, so its result is not
        // reported.
        if (TextUtils.isEmpty(iid)) return;
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("iid", iid);
        params.put("dt", HttpParamsManager.getValueDt());
        mRepository.dislikeArticle(params);
    }

    /**
     * 收藏文章
     */
    public void loadCollects(final int loadType, int page) {
        int PAGE_SIZE = 10;
        ApiConnection.getCollects(page, PAGE_SIZE, new JsonCallback<LzyResponse<NewsListEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<NewsListEntity>> response) {
                if (mView == null) return;
                NewsListEntity data = response.body().data;
                // Converts the raw items into domain Articles before handing them to the view
                // together with the caller's loadType.
                List<Article> response1 = NewsListEntityDataMapper.newInstance().transform(data.items, null);
                mView.loadSuccess(response1, loadType);
            }

            @Override
            public void onError(Response<LzyResponse<NewsListEntity>> response) {
                super.onError(response);
                mView.showError(null, loadType);
            }
        });
    }

    /**
     * Offset paging: st is the start index and ct a fixed count of 10.
     */
    public void loadNewsListByTopic(Config data, final int loadType, int start) {
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("topic_id", String.valueOf(data.topicId));
        params.put("st", String.valueOf(start));
        params.put("ct", String.valueOf(10));

        mRepository.loadNewsListByTopic(data, params, new TalbeVanDataSource.LoadNewsCallback() {
            @Override
            public void onNewsLoaded(List<Article> articles, List<Banner> banners, TimeParam timeParam) {
                mView.loadSuccess(articles, loadType);
            }

            @Override
            public void onDataNotAvailable() {
                mView.showError(null, loadType);
            }
        });
    }

    public void hasWatch() {
        ApiConnection.hasNewArticle(new JsonCallback<LzyResponse<Integer>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Integer>> response) {
                // Only a count of 5 or more posts the red-dot event; for example, 4 posts nothing
                // and 5 posts an event with showDot true.
                if (response.body().data >= 5) {
                    AttentionRefreshEvent event = new AttentionRefreshEvent();
                    event.showDot = true;
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    public void loadWatchList(final int loadType) {
        Map<String, String> params = HttpParamsManager.getParameters3();

        // Cursors are read under the channel-id keys. This callback ignores the returned
        // TimeParam, so cursors are only written when FeedCallBack runs.
        String refreshCursor_pre = (String) TsdSPUtils.get(ContextHolder.getContext(), "pre_refreshcursor" + mId, "");
        String loadMoreCursor_pre = (String) TsdSPUtils.get(ContextHolder.getContext(), "pre_loadmorecursor" + mId, "");
        // Both cursors are sent only when a refresh cursor exists; the load cursor may then still
        // be empty.
        if (!TextUtils.isEmpty(refreshCursor_pre)) {
            params.put("refresh_cursor", refreshCursor_pre);// 下拉刷新的游标
            params.put("load_cursor", loadMoreCursor_pre);// 上拉加载更多的游标
        }
        params.put("position_id", ContextHolder.getPosition_id());
        params.put("sid", (String) TsdSPUtils.get(ContextHolder.getContext(), "sid", ""));
        params.put("action", String.valueOf(loadType));
        params.put("ver", "4.6.4");

        mRepository.getWatchList(mData, params, new TalbeVanDataSource.LoadNewsCallback() {
            @Override
            public void onNewsLoaded(List<Article> articles, List<Banner> banners, TimeParam timeParam) {
                mView.loadSuccess(articles, loadType);
            }

            @Override
            public void onDataNotAvailable() {
                if (mView == null) return;
                mView.showError(null, loadType);
            }
        });
    }

    public void loadNewsList(Config data, final int loadType, int s1, int s2) {
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("column_id", String.valueOf(mId));
        params.put("show_number", String.valueOf(10));
        params.put("position_id", ContextHolder.getPosition_id());
        params.put("sid", (String) TsdSPUtils.get(ContextHolder.getContext(), "sid", ""));
        params.put("ver", "4.6.4");

        // Every loadType other than 3 adds widen=3.
        if (loadType != 3) {
            params.put("widen", String.valueOf(3));
        }

        if (mOrder == 1) {
            // Returns before the request if the view is gone, so no callback can reach a detached
            // view from this point.
            if (mView == null) return;
            mRepository.getRecNews(data, params, new FeedCallBack(data, loadType));
        } else if (mOrder == 2) {
            // Same cursor handling as loadWatchList. FeedCallBack writes back new cursors under
            // mId.
            String refreshCursor_pre = (String) TsdSPUtils.get(ContextHolder.getContext(), "pre_refreshcursor" + mId, "");
            String loadMoreCursor_pre = (String) TsdSPUtils.get(ContextHolder.getContext(), "pre_loadmorecursor" + mId, "");
            if (!TextUtils.isEmpty(refreshCursor_pre)) {
                params.put("refresh_cursor", refreshCursor_pre);// 下拉刷新的游标
                params.put("load_cursor", loadMoreCursor_pre);// 上拉加载更多的游标
            }
            params.put("action", String.valueOf(loadType));
            params.put("alg_group", "time");
            if (mView == null) return;
            mRepository.getTimeNews(data, params, new FeedCallBack(data, loadType));
        } else {
            ToastUtil.showShort(ContextHolder.getContext(), "order参数为0：不合法!");
        }
    }

    /**
     * Type 1 unfollows and 2 follows. On success the passed Article is changed in place: isWatch
     * becomes false for 1 and true for any other type.
     */
    public void attention(final Article data, final int type) {
        Map<String, String> params = HttpParamsManager.getParameters();
        params.put("dt", HttpParamsManager.getValueDt());
        // 1,取消；2,关注
        params.put("type", String.valueOf(type));
        params.put("source_id", String.valueOf(data.sourceId));
        params.put("source_type", String.valueOf(data.sourceType));

        mRepository.attention(params, new TalbeVanDataSource.AttentionCallback() {
            @Override
            public void onSuccess() {
                if (type == 1) {
                    data.isWatch = false;
                } else {
                    data.isWatch = true;
                }
                mView.attentionSuccess(data, type);
            }

            @Override
            public void onFail(String message) {
                mView.attentionFail(message);
            }
        });
    }

    // 取消收藏 - 选中的条目
    public void cancelCollect(List<Article> collects, CancelCollectsCallback callback) {
        if (collects.size() > 0) {
            final Article article = collects.get(0);
            if (article.isChecked) { // 选中
                ApiConnection.cancelCollect(article.iid, new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        try {
                            collects.remove(0);
                        } catch (Exception e) {

                        }
                        cancelCollect(collects, callback);
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                        callback.onFail();
                    }
                });
            } else {
                try {
                    collects.remove(0);
                } catch (Exception e) {
                }
                cancelCollect(collects, callback);
            }
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Holds the Config and loadType of one request. It forwards the articles to the view and
     * stores any new cursors under that config's id.
     */
    public class FeedCallBack implements TalbeVanDataSource.LoadNewsCallback {
        private int mLoadType;
        private Config mConfig;

        public FeedCallBack(Config mConfig, int loadType) {
            this.mLoadType = loadType;
            this.mConfig = mConfig;
        }

        @Override
        public void onNewsLoaded(List<Article> articles, List<Banner> banners, TimeParam timeParam) {
            mView.loadSuccess(articles, mLoadType);
            if (timeParam != null) {
                String loadCursor = timeParam.loadCursor;
                String refreshCursor = timeParam.refreshCursor;
                int channelId = mConfig.id;
                // Both cursors must be non-empty; otherwise the previously stored pair stays as it
                // was.
                if (TextUtils.isEmpty(loadCursor) || TextUtils.isEmpty(refreshCursor)) {
                    return;
                }
                TsdSPUtils.put(ContextHolder.getContext(), "pre_refreshcursor" + channelId, String.valueOf(refreshCursor));
                TsdSPUtils.put(ContextHolder.getContext(), "pre_loadmorecursor" + channelId, String.valueOf(loadCursor));
            }
        }

        @Override
        public void onDataNotAvailable() {
            if (mView == null) return;
            mView.showError(null, mLoadType);
        }
    }


    /**
     * Lets judge pass a successful result to its caller.
     */
    public interface JudgeCallback {
        void onSuccess(Judge judge);
    }

    /**
     * Tells the caller whether cancelCollect worked through every item (onSuccess) or stopped at
     * the first failed request (onFail).
     */
    public interface CancelCollectsCallback {
        void onSuccess();

        void onFail();
    }
}
