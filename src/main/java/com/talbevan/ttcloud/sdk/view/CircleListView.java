/*
 * Callbacks for a location-based article feed. They cover list loads, follows, whether nearby dots
 * exist, the current location, single article, hot and picture items, network POI info, and
 * following a location.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.PoiInfoEntity;

import java.util.List;

public interface CircleListView {

    /**
     * Load success and failure both carry the same type code.
     */
    void loadSuccess(List<Article> data, int type);
    void loadFail(String msg, int type);

    void attentionSuccess(Article data, int type);
    void attentionFail(String msg);

    /**
     * Takes only a flag telling whether anything exists around.
     */
    void aroundDotSuccess(boolean has);

    void loadCurrLocationInfoSuccess(Location poiInfo);
    void loadCurrLocationInfoFail(String msg);

    void loadArticleInfoSuccess(Article data);
    void loadArticleInfoFail(String msg);

    void loadHotItemSuccess(Article data);

    void loadPicItemSuccess(Article data);

    void loadPoiInfoFromNetSuccess(PoiInfoEntity poiInfo);

    void attentionLocationSuccess(int type);
    void attentionLocationFail(String msg);
}
