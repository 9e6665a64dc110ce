/*
 * Callbacks through which location results reach a screen: search categories, region lists, the
 * outcome of saving a point of interest, and a list of locations with a separate total.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.UserPoiSaveEntity;

import com.talbevan.ttcloud.sdk.data.AreaBean;
import com.talbevan.ttcloud.sdk.data.SearchResultCategoryDataBean;

import java.util.List;

public interface LocationView {

    void loadSearchResultCategory(List<SearchResultCategoryDataBean.SearchResultCategory> categories);

    void loadAreaList(List<AreaBean.Region> regions);

    void userPoiSaveSuccess(UserPoiSaveEntity saveEntity);

    void userPoiSaveFail();

    void userPoiListSuccess(List<Location> locations, int total);
}
