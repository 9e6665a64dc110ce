/*
 * Callbacks that deliver a loaded page of activity areas with their total count, or the page that
 * failed.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.entity.ActivityAreaEntity;

import java.util.List;

public interface ActivityAreaView {

    void onLoadActivityAreaSuccess(List<ActivityAreaEntity> activityList, int totalCount);

    void onLoadActivityAreaFailed(int page);
}
