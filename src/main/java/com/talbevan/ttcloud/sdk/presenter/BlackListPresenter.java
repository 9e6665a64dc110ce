/*
 * Loads the block list for a given type and removes single users from it, reporting results to
 * BlackListView. Each callback checks isAttach before touching the view, so a reply that arrives
 * after the view has detached is dropped.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.BlackListView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class BlackListPresenter extends BasePresenter<BlackListView> {

    public BlackListPresenter(BlackListView view) {
        super(view);
    }

    /**
     * type is passed to the query unchanged. A failed load runs base error handling first, then
     * sends loadFail, but only to an attached view.
     */
    public void loadBlackList(int type) {
        ApiConnection.doQueryUserBlackList(type, new JsonCallback<LzyResponse<ArrayList<Fans>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<Fans>>> response) {
                if (!isAttach()) return;
                List<Fans> data = response.body().data;
                mView.loadSuccess(data);
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<Fans>>> response) {
                super.onError(response);
                if (isAttach()) {
                    mView.loadFail();
                }
            }
        });
    }

    /**
     * This calls doEditBlackStatus with cmd 0, the same call BlackStatusPresenter makes with a
     * caller-chosen cmd. uid is returned to the view along with the reply data, and errors get
     * only base handling.
     */
    public void doDelUser(final String uid) {
        ApiConnection.doEditBlackStatus(uid, 0, new JsonCallback<LzyResponse<JsonObject>>() {
            @Override
            public void onSuccess(Response<LzyResponse<JsonObject>> response) {
                if (!isAttach()) return;
                mView.delUserSuccess(response.body().data, uid);
            }
        });
    }
}
