/*
 * Changes a user's block status with a caller-chosen cmd and reports the outcome to
 * BlackStatusView. cmd is echoed back on both success and failure, and the view is called only
 * while it is attached.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.BlackStatusView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;

public class BlackStatusPresenter extends BasePresenter<BlackStatusView> {
    public BlackStatusPresenter(BlackStatusView view) {
        super(view);
    }

    /**
     * cmd reaches the server unchanged. On failure, base error handling runs first and then
     * editBlackStatusFaild is called with the same cmd.
     */
    public void doEditBlackStatus(String uid, final int cmd) {
        ApiConnection.doEditBlackStatus(uid, cmd, new JsonCallback<LzyResponse<JsonObject>>() {
            @Override
            public void onSuccess(Response<LzyResponse<JsonObject>> response) {
                if (isAttach()) {
                    mView.editBlackStatusSuccess(response.body().data, cmd);
                }
            }

            @Override
            public void onError(Response<LzyResponse<JsonObject>> response) {
                super.onError(response);
                if (isAttach()) {
                    mView.editBlackStatusFaild(cmd);
                }
            }
        });
    }
}
