/*
 * Callbacks for fans screens: the fans list with count, the KungBan list, search results, and
 * follow status per position.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Fans;

import java.util.List;

public interface FansView {

    void loadFansListSuccess(List<Fans> data, int totalCount);

    void loadFansListFail(String msg);

    void loadKungBanListSuccess(List<Fans> data);

    void loadKungBanListFail(String msg);

    /**
     * Search results also carry the integer search_over.
     */
    void searchFansSuccess(List<Fans> data, int search_over);

    void searchFansFail(String msg);

    void attentionSuccess(int position, int status);

    void attentionFail(String msg);
}
