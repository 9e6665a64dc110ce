/*
 * Callbacks that deliver a fans list with its total count, or signal that the load failed.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Fans;

import java.util.List;

public interface AttentionPersonView {

    void loadFansListSuccess(List<Fans> fansList, int totalCount);

    void loadFansListFail();

}
