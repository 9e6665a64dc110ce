/*
 * Sends a partner status change for a cooperation id and reports the result to an AddKungBanView.
 * The same type is passed back, so the view knows which change finished. Both callbacks reach the
 * view only while isAttach() returns true.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.AddKungBanView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;

public class AddKungBanPresenter extends BasePresenter<AddKungBanView> {
    public AddKungBanPresenter(AddKungBanView view) {
        super(view);
    }

    public void doEditPartnerStatus(final String coopId,final int type){
        ApiConnection.doEditPartnerStatus(coopId,type, new JsonCallback<LzyResponse<JsonObject>>() {

            @Override
            public void onSuccess(Response<LzyResponse<JsonObject>> response) {
                if (isAttach()) {
                    // The response data object is forwarded as it is, without inspection.
                    mView.editKungBanStatusSuccess(response.body().data,type);
                }
            }

            @Override
            public void onError(Response<LzyResponse<JsonObject>> response) {
                super.onError(response);
                if (isAttach()) {
                    mView.editKungBanStatusFaild(type);
                }
            }
        });
    }
}
