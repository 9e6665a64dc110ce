/*
 * Loads the data for a circle list screen: the article list for a channel and position, plus hot
 * topics and pictures, which are wrapped into synthetic Article items. It also handles POI info,
 * article details, following an article's source or a place, and a nearby-dot check. Requests go
 * either through mRepository with a parameter map from HttpParamsManager or straight through
 * ApiConnection, and each result is passed to CircleListView. A WeakHandler delays the
 * place-follow success, and detachView clears that handler.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Banner;
import ai.talbevan.data.domain.Config;
import ai.talbevan.data.domain.Judge;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.domain.TimeParam;
import ai.talbevan.data.entity.AroundDotEntity;
import ai.talbevan.data.entity.PoiInfoEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;
import ai.talbevan.data.source.TalbeVanDataSource;

import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.HttpParamsManager;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.CircleListView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CircleListPresenter extends BasePresenter<CircleListView> {

    /**
     * This handler holds the one-second delayed attentionLocationSuccess post. detachView clears
     * it so a pending post is not left behind.
     */
    private WeakHandler mHandler = new WeakHandler();

    public CircleListPresenter(CircleListView view) {
        super(view);
    }

    /**
     * 获取poi信息
     */
    public void loadPoiInfo(String position_id) {
        // On success the PoiInfoEntity is handed to the view unless mView is null. Errors get only
        // base handling.
        ApiConnection.getPoiInfo(position_id, new JsonCallback<LzyResponse<PoiInfoEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<PoiInfoEntity>> response) {
                PoiInfoEntity data = response.body().data;
                if (mView == null) return;
                mView.loadPoiInfoFromNetSuccess(data);
            }
        });
    }

    /**
     * Results go to the caller's NewsListPresenter.JudgeCallback, not to the view. A failure is
     * swallowed, so the callback is called only on success.
     */
    public void judge(String mid, final NewsListPresenter.JudgeCallback callback) {
        Map<String, String> map = HttpParamsManager.getParameters();
        map.put("mid", mid);
        mRepository.judge(map, new TalbeVanDataSource.JudgeCallback() {
            @Override
            public void onSuccess(Judge judge) {
                callback.onSuccess(judge);
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * 获取新闻列表
     */
    public void loadNewsList(String channelId, final int loadType, int page, int number, String
            sid, String position_lng, String position_lat, String position_id, String push_iids) {
        // position_id is stored in ContextHolder before the request, so it is recorded even if the
        // load later fails.
        ContextHolder.setPosition_id(position_id);
        Map<String, String> map = HttpParamsManager.getParameters();
        // show_number is filled from the page argument.
        map.put("show_number", String.valueOf(page));
        map.put("position_lng", position_lng);
        map.put("position_lat", position_lat);
        map.put("sid", sid);

        map.put("position_id", position_id);
        map.put("channel_id", channelId);
        // loadType selects extra parameters. Any type except 3 adds widen=3, and type 1 also adds
        // push_iids. For example, loadType 1 sends both, loadType 2 sends only widen, and loadType
        // 3 sends neither.
        if (loadType != 3) {
            map.put("widen", "3");
        }
        if (loadType == 1) {
            map.put("push_iids", push_iids);
        }
        map.put("ver", "4.6.4");
        // Banners and timeParam from the repository are not passed on. Only the article list
        // reaches the view, tagged with loadType, and missing data is reported as loadFail(null,
        // loadType).
        mRepository.getCircleList(map, new TalbeVanDataSource.LoadNewsCallback() {
            @Override
            public void onNewsLoaded(List<Article> list, List<Banner> banners, TimeParam timeParam) {
                if (mView == null) return;
                mView.loadSuccess(list, loadType);
            }

            @Override
            public void onDataNotAvailable() {
                if (mView == null) return;
                mView.loadFail(null, loadType);
            }
        });
    }

    /**
     * 获取圈住数据
     */
    public void getHotData(String areaCode) {
        Map<String, String> map = HttpParamsManager.getParameters();
        map.put("area_code", areaCode);
        mRepository.getHotDataList(map, new TalbeVanDataSource.LoadHotCallback() {
            @Override
            public void onSuccess(List<Article.HotTopic> list) {
                // The hot topics are copied into the hot list of one new Article with itemType
                // 206. A failed load makes no view callback.
                Article article = new Article();
                article.itemType = 206;
                article.hot = new ArrayList<>();
                article.hot.addAll(list);
                mView.loadHotItemSuccess(article);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * 获取图片数据
     */
    public void getPic(Config config, String areaCode) {
        Map<String, String> map = HttpParamsManager.getParameters();
        map.put("dt", HttpParamsManager.getValueDt());
        map.put("column_id", "1");
        map.put("area_code", areaCode);
        mRepository.getPicList(map, new TalbeVanDataSource.LoadPicCallback() {
            @Override
            public void onSuccess(List<Article.Pic> list) {
                // The picture list is cut to its first six entries in place. For example, with 9
                // items, subList(6, 9).clear() removes indices 6 to 8. The six are then wrapped
                // into one Article with itemType 204.
                if (list.size() > 6) {
                    list.subList(6, list.size()).clear();
                }
                Article article = new Article();
                article.itemType = 204;
                article.pic = new ArrayList<>();
                article.pic.addAll(list);
                mView.loadPicItemSuccess(article);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * 获取文章信息
     */
    public void getArticleInfoFromNet(String mid) {
        // A null or empty mid returns at once, with no request and no view callback.
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        Map<String, String> map = HttpParamsManager.getParameters();
        map.put("mid", mid);
        map.put("is_html", "1");
        mRepository.getArticleInfo(map, new TalbeVanDataSource.GetArticleCallback() {
            @Override
            public void onArticleLoaded(Article article) {
                mView.loadArticleInfoSuccess(article);
            }

            @Override
            public void onGetArticleInfoFail(String msg) {
                mView.loadArticleInfoFail(msg);
            }
        });
    }

    /**
     * The follow request sends type as given, plus source_id and source_type taken from the
     * article. Success echoes the same article and type to the view.
     */
    public void attention(final Article article, final int type) {
        Map<String, String> map = HttpParamsManager.getParameters();
        map.put("dt", HttpParamsManager.getValueDt());
        map.put("type", String.valueOf(type));
        map.put("source_id", String.valueOf(article.sourceId));
        map.put("source_type", String.valueOf(article.sourceType));
        mRepository.attention(map, new TalbeVanDataSource.AttentionCallback() {
            @Override
            public void onSuccess() {
                mView.attentionSuccess(article, type);
            }

            @Override
            public void onFail(String msg) {
                mView.attentionFail(msg);
            }
        });
    }

    /**
     * Follows a place instead of an article. source_type is fixed to "2", and the location's name,
     * position id, region codes and coordinates are sent.
     */
    public void attentionLocation(final int type, final Location location) {
        Map<String, String> map = HttpParamsManager.getParameters();
        map.put("dt", HttpParamsManager.getValueDt());
        map.put("type", String.valueOf(type));
        map.put("place", location.name);
        map.put("source_id", String.valueOf(location.position_id));
        map.put("source_province", location.province_code);
        map.put("source_city", location.city_code);
        map.put("source_area", location.area_code);
        map.put("source_longi", location.lon);
        map.put("source_lati", location.lat);
        map.put("source_type", "2");
        mRepository.attention(map, new TalbeVanDataSource.AttentionCallback() {
            @Override
            public void onSuccess() {
                if (mView == null) return;
                // Success reaches the view one second later through mHandler, so detachView can
                // cancel it if the view goes away first.
                mHandler.postDelayed(() -> mView.attentionLocationSuccess(type), 1000);
            }

            @Override
            public void onFail(String msg) {
                mView.attentionLocationFail(msg);
            }
        });
    }

    /**
     * 查看转发点的数据
     */
    public void checkoutAroundDot(String position_lng, String position_lat,
                                  String position_id, String sid) {
        // The view hears only when the reply carries an AroundDotEntity. A null entity, or an
        // error, produces no callback.
        ApiConnection.aroundDot(sid, position_lng, position_lat, position_id,
                new JsonCallback<LzyResponse<AroundDotEntity>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<AroundDotEntity>> response) {
                        if (mView == null) return;
                        AroundDotEntity entity = response.body().data;
                        if (entity != null) {
                            boolean has_point = response.body().data.has_point;
                            mView.aroundDotSuccess(has_point);
                        }
                    }
                });
    }

    /**
     * super.detachView runs first, then every pending post on mHandler is removed so the delayed
     * place-follow success cannot fire afterwards.
     */
    @Override
    public void detachView() {
        super.detachView();
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface JudgeCallback {
        void onSuccess(Judge judge);
    }
}
