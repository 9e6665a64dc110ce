/*
 * Loads a list of user-generated content entries and hands it to the RecommendFansView.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.entity.AllUgcEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.RecommendFansView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.List;

public class RecommendFansPresenter extends BasePresenter<RecommendFansView> {

    public RecommendFansPresenter(RecommendFansView view) {
        super(view);
    }

    /**
     * On success the whole data list is passed on with a fixed second argument of 1. On error the
     * view gets null. Neither callback checks mView, so the view must still be attached when the
     * response arrives.
     */
    public void getRecommendFans() {
        ApiConnection.getAllUgc(new JsonCallback<LzyResponse<List<AllUgcEntity>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<AllUgcEntity>>> response) {
                List<AllUgcEntity> fansList = response.body().data;
                mView.loadRecommendFansSuccess(fansList, 1);
            }

            @Override
            public void onError(Response<LzyResponse<List<AllUgcEntity>>> response) {
                super.onError(response);
                mView.loadRecommendFansFail(null);
            }
        });
    }

}
