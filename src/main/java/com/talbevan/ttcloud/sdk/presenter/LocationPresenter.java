/*
 * Connects LocationView to ApiConnection for saved places, search categories and area lists. Each
 * method starts one request and hands the data of the parsed reply to the matching view method,
 * and skips that call when mView is null.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.UserPoiListEntity;
import ai.talbevan.data.entity.UserPoiSaveEntity;
import ai.talbevan.data.entity.mapper.LocationEntityDataMapper;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.data.AreaBean;
import com.talbevan.ttcloud.sdk.data.SearchResultCategoryDataBean;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.LocationView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.List;

public class LocationPresenter extends BasePresenter<LocationView> {

    public LocationPresenter(LocationView mView) {
        super(mView);
    }

    public void get(final String id, final Location item) {

    }

    /**
     * A null location fails at once through userPoiSaveFail and sends no request. Otherwise eight
     * fields of location are sent in the order postUserPoiSave takes them. On error the base
     * onError runs before the view is told, and on success body().data is passed on.
     */
    public void loadUserPoiSave(Location location) {
        if (location == null) {
            if (mView == null)
                return;
            mView.userPoiSaveFail();
            return;
        }
        ApiConnection.postUserPoiSave(location.private_name,
                location.province_code,
                location.city_code,
                location.area_code,
                location.private_lon,
                location.private_lat,
                location.area_name,
                location.address, new JsonCallback<LzyResponse<UserPoiSaveEntity>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<UserPoiSaveEntity>> response) {
                        if (mView == null)
                            return;
                        mView.userPoiSaveSuccess(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<UserPoiSaveEntity>> response) {
                        super.onError(response);
                        if (mView == null)
                            return;
                        mView.userPoiSaveFail();
                    }
                });
    }

    /**
     * page and pageSize go straight into the request. loadType is not sent; it comes back
     * unchanged to userPoiListSuccess, so the view can match the reply to the kind of load it
     * asked for. Errors are left to JsonCallback's own handling.
     */
    public void loadUserPoiList(int page, int pageSize, final int loadType) {
        ApiConnection.getUserPoiList(page, pageSize, new JsonCallback<LzyResponse<UserPoiListEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserPoiListEntity>> response) {
                if (mView == null)
                    return;
                // Runs after the null check, so no mapping happens when mView is null. The mapper
                // turns the entities in page_data.data into Location objects.
                LocationEntityDataMapper locationEntityDataMapper = LocationEntityDataMapper.newInstance();
                List<Location> entities = locationEntityDataMapper.transforms(response.body().data.page_data.data);
                mView.userPoiListSuccess(entities, loadType);
            }
        });
    }

    public void getSearchResultCategory() {
        ApiConnection.getSearchResultCategory(new JsonCallback<SearchResultCategoryDataBean>() {
            @Override
            public void onSuccess(Response<SearchResultCategoryDataBean> response) {
                if (mView != null) {
                    mView.loadSearchResultCategory(response.body().getData());
                }
            }
        });
    }

    /**
     * Follows the same pattern as getSearchResultCategory: the result of the body's getData() goes
     * to the view unchanged.
     */
    public void getAreaList() {
        ApiConnection.getAreaList(new JsonCallback<AreaBean>() {
            @Override
            public void onSuccess(Response<AreaBean> response) {
                if (mView != null) {
                    mView.loadAreaList(response.body().getData());
                }
            }
        });
    }
}
