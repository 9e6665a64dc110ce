/*
 * Loading view for news search that receives result pages with a total count, fills or clears the
 * search box and recolours the search control for empty and non-empty input. It also reacts to a
 * tapped history item and shows or hides the clear icon.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.entity.RecommendNewsEntity;

import java.util.List;

public interface TsdNewsSearchView extends LoadDataView {
    void loadSuccessNews(List<RecommendNewsEntity.Items> response, int totalCount);

    void renderEtSearch(String text);

    void onTextChangedEmpty();

    void renderTvSearchColor();

    void renderTvSearchColorEmpty();

    void onclickItemHistory(String text);

    /**
     * 是否获取焦点
     */
    boolean isCursorVisible();

    /**
     * 显示删除输入框的图标
     */
    void showIvX();

    /**
     * 隐藏删除输入框的图标
     */
    void hideIvX();

    /**
     * 清除搜索输入框
     */
    void clearSearInput();
}
