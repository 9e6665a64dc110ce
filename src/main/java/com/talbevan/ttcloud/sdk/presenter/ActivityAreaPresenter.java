/*
 * Fetches one page of activity areas and passes the list to an ActivityAreaView, tagging both
 * success and failure with the caller's loadType.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.entity.ActivityAreaEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.ActivityAreaView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ActivityAreaPresenter extends BasePresenter<ActivityAreaView> {
    public ActivityAreaPresenter(ActivityAreaView view) {
        super(view);
    }

    public void loadActivityArea(final int loadType, int page, int pageSize) {
        ApiConnection.getActivityAreaList(page,
                pageSize,
                new JsonCallback<LzyResponse<List<ActivityAreaEntity>>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<ActivityAreaEntity>>> response) {
                        // When the body or its data is null, neither view method is called for
                        // this load.
                        if (response.body() != null && response.body().data != null) {
                            List<ActivityAreaEntity> list = response.body().data;
                            if (mView != null) {
                                mView.onLoadActivityAreaSuccess(list, loadType);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<ActivityAreaEntity>>> response) {
                        // Any error is reported as a failure for the same loadType, provided the
                        // view is still set.
                        if (mView != null) {
                            mView.onLoadActivityAreaFailed(loadType);
                        }
                    }
                });
    }
}
