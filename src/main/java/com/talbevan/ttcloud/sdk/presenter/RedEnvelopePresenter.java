/*
 * Shows a red packet's details and pages through the list of people who received it. getServerData
 * picks which detail request to make: an empty or null arbiter_user_id loads the current user's
 * own packet, and any other value loads the packet as seen through that user. getRecordList pages
 * the receive list 10 rows at a time. It keeps a server-issued timestamp in the shared timestamp
 * field, so calls made after the first depend on the previous response.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.entity.GetCashRecordEntity;
import ai.talbevan.data.entity.RedEnvelopeEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import android.text.TextUtils;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.RedEnvelopeView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

public class RedEnvelopePresenter extends BasePresenter<RedEnvelopeView> {

    public String mTimestamp;
    /**
     * Sent with every receive-list request. It is set to "0" for each first page (loadType 0) and
     * then replaced by each non-null response.
     */
    public String timestamp;

    public RedEnvelopePresenter(RedEnvelopeView view) {
        super(view);
    }

    /**
     * TextUtils.isEmpty treats null as empty, so this overload always takes the own-packet path.
     */
    public void getServerData(String id){
        getServerData(id, null);
    }

    public void getServerData(String id, String arbiter_user_id){
        if (TextUtils.isEmpty(arbiter_user_id)){
            getRedDetailOwn(id);
        } else {
            getRedDetail(id, arbiter_user_id);
        }
    }

    /**
     * Both detail requests end in the same view methods, so the view cannot tell which endpoint
     * produced the data.
     */
    private void getRedDetailOwn(String redpacket_id) {
        ApiConnection.getRedDetailOwn(redpacket_id, new JsonCallback<LzyResponse<RedEnvelopeEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedEnvelopeEntity>> response) {
                if (mView == null){
                    return;
                }
                RedEnvelopeEntity data = response.body().data;
                mView.showData(data);
            }

            @Override
            public void onError(Response<LzyResponse<RedEnvelopeEntity>> response) {
                super.onError(response);
                if (mView == null){
                    return;
                }
                mView.loadFail();
            }
        });
    }

    private void getRedDetail(String redpacket_id, String arbiter_user_id) {
        ApiConnection.getRedDetail(redpacket_id, arbiter_user_id, new JsonCallback<LzyResponse<RedEnvelopeEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedEnvelopeEntity>> response) {
                if (mView == null){
                    return;
                }
                RedEnvelopeEntity data = response.body().data;
                mView.showData(data);
            }

            @Override
            public void onError(Response<LzyResponse<RedEnvelopeEntity>> response) {
                super.onError(response);
                if (mView == null){
                    return;
                }
                mView.loadFail();
            }
        });
    }

    /**
     * loadType 0 forces page 1 and a reset timestamp. loadType 1 raises any page below 2 to 2, so
     * pageNumber 1 becomes page 2. Any other loadType sends pageNumber as given. The page size is
     * fixed at 10.
     */
    public void getRecordList(int pageNumber, String redpacket_id, final int loadType) {
        // A first call that isn't a refresh would otherwise send a null timestamp, so it defaults
        // to "0" here.
        if (timestamp == null){
            timestamp = "0";
        }
        int page = pageNumber;
        if (loadType == 0){
            timestamp = "0";
            page = 1;
        } else if (loadType == 1){
            if (page < 2){
                page = 2;
            }
        }
        ApiConnection.getRedpacketReceivelist(redpacket_id, timestamp, String.valueOf(page), String.valueOf(10), new JsonCallback<LzyResponse<GetCashRecordEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<GetCashRecordEntity>> response) {
                if (mView == null){
                    return;
                }
                GetCashRecordEntity data = response.body().data;
                if (data != null) {
                    // A null data keeps the previous timestamp. A refresh with loadType 0 starts
                    // again from "0".
                    timestamp = data.timestamp;
                }
                mView.loadRecordSuccess(data, loadType);
            }

            @Override
            public void onError(Response<LzyResponse<GetCashRecordEntity>> response) {
                super.onError(response);
                if (mView == null){
                    return;
                }
                mView.loadRecordFail();
            }
        });
    }

}
