/*
 * Fetches pages of red packets the user has sent, ten per page, and passes them to a
 * SentRedEnvelopeView. The status argument is not sent to the server. It is handed back to the
 * view with either the list or the failure, so the view knows which load finished.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.entity.SentRedEInfoEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.SentRedEnvelopeView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SentRedEnvelopePresenter extends BasePresenter<SentRedEnvelopeView> {

    public SentRedEnvelopePresenter(SentRedEnvelopeView view) {
        super(view);
    }

    public void getServerData(int pageNum, final int status) {
        ApiConnection.getMySentRedpackets(String.valueOf(pageNum), "10", new JsonCallback<LzyResponse<List<SentRedEInfoEntity>>>() {

            @Override
            public void onSuccess(Response<LzyResponse<List<SentRedEInfoEntity>>> response) {
                // Both callbacks return early if the view is gone by the time the response
                // arrives.
                if (mView == null) {
                    return;
                }
                List<SentRedEInfoEntity> beans = response.body().data;
                mView.loadSuccess(beans, status);
            }

            @Override
            public void onError(Response<LzyResponse<List<SentRedEInfoEntity>>> response) {
                // The base callback's error handling runs before the view is notified.
                super.onError(response);
                if (mView == null) {
                    return;
                }
                mView.loadFail(status);
            }
        });
    }
}
