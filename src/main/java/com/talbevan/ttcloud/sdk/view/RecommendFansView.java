/*
 * Delivers a list of recommended fan entries with an int type, or a failure message.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.entity.AllUgcEntity;

import java.util.List;

public interface RecommendFansView {

    void loadRecommendFansSuccess(List<AllUgcEntity> data, int type);

    void loadRecommendFansFail(String msg);
}
