/*
 * Callbacks for fan search results with their total count, and for the attention action, whose
 * success carries the list position and a type.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Fans;

import java.util.List;

public interface SearchFansView {
    void searchFansSuccess(List<Fans> data, int totalCount);
    void searchFansFail(String msg);
    void attentionSuccess(int position,int type);
    void attentionFail(String msg);
}
