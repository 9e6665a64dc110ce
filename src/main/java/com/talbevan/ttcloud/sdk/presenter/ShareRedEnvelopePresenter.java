/*
 * Loads pages of shareable red packets for a ShareRedEnvelopeView and reports a finished share
 * back to the server. getServerData fetches ten entries per page and echoes the caller's status to
 * the view with the result. uploadShareResult sends the given id with the fixed type "3" and only
 * logs the outcome, so the view never hears about it.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.entity.ShareRedEInfoEntity;
import ai.talbevan.data.entity.ShareRedEResultEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.util.Log;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.ShareRedEnvelopeView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ShareRedEnvelopePresenter extends BasePresenter<ShareRedEnvelopeView> {

    public ShareRedEnvelopePresenter(ShareRedEnvelopeView view) {
        super(view);
    }

    /**
     * pageNum is sent as a string, while status stays local and only labels the callback to the
     * view.
     */
    public void getServerData(int pageNum, final int status) {
        ApiConnection.getRedpacketsShareList(String.valueOf(pageNum), "10", new JsonCallback<LzyResponse<List<ShareRedEInfoEntity>>>() {

            @Override
            public void onSuccess(Response<LzyResponse<List<ShareRedEInfoEntity>>> response) {
                // If the view is detached, the result is dropped.
                if (mView == null) {
                    return;
                }
                List<ShareRedEInfoEntity> beans = response.body().data;
                mView.loadSuccess(beans, status);
            }

            @Override
            public void onError(Response<LzyResponse<List<ShareRedEInfoEntity>>> response) {
                super.onError(response);
                mView.loadFail(status);
            }
        });
    }

    public void uploadShareResult(String id) {
        // Both outcomes are only written to the log under the tag "TAG".
        ApiConnection.uploadShareResult("3", id, new JsonCallback<LzyResponse<ShareRedEResultEntity>>() {

            @Override
            public void onSuccess(Response<LzyResponse<ShareRedEResultEntity>> response) {
                Log.e("TAG", "onSuccess");
            }

            @Override
            public void onError(Response<LzyResponse<ShareRedEResultEntity>> response) {
                super.onError(response);
                Log.e("TAG", "onError");
            }
        });
    }
}
