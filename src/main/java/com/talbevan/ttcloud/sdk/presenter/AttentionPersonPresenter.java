/*
 * Fetches the signed-in user's watch list one page at a time and passes the Fans list to the view,
 * tagged with the caller's load type. The uid is read from LoginUtil at call time, so callers
 * supply only the paging cursor and the load type.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.AttentionPersonView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AttentionPersonPresenter extends BasePresenter<AttentionPersonView> {

    public AttentionPersonPresenter(AttentionPersonView view) {
        super(view);
    }

    /**
     * nextId goes to the server as the paging cursor. loadType is never sent; it is only echoed
     * back to loadFansListSuccess so the view can match the data to its request.
     */
    public void getWatchList(String nextId, final int loadType) {
        ApiConnection.loadWatchList(LoginUtil.getUid(), nextId, new JsonCallback<LzyResponse<List<Fans>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<Fans>>> response) {
                List<Fans> data = response.body().data;
                mView.loadFansListSuccess(data, loadType);
            }

            @Override
            public void onError(Response<LzyResponse<List<Fans>>> response) {
                super.onError(response);
            }
        });
    }
}
