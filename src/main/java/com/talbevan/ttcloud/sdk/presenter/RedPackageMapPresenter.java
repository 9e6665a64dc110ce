package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.entity.RedPackageDirectionalEntity;
import ai.talbevan.data.entity.RedPackageHomeDirectRedEntity;
import ai.talbevan.data.entity.RedPackageHomeRedEntity;
import ai.talbevan.data.entity.RedPackageIsReceivedEntity;
import ai.talbevan.data.entity.RedPackageReceiveEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.RedPackageMapView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

/**
 * Fetches the map's red packet data and opens a packet, forwarding each response body to the
 * RedPackageMapView. Each method is a separate request that changes no state here. Only
 * postRedPackageReceive handles failure. The other four override only onSuccess, so on error their
 * view methods are never called and only JsonCallback's default error handling runs.
 */
public class RedPackageMapPresenter extends BasePresenter<RedPackageMapView> {
    public RedPackageMapPresenter(RedPackageMapView view) {
        super(view);
    }

    /**
     * All six filters pass through as strings in the order shown. Any parsing or validation
     * happens in ApiConnection or on the server.
     */
    public void getRedPackageHomeRed(String longitude, String latitude, String radius, String num, String order_by, String type) {
        ApiConnection.getRedPackageHomeRed(longitude, latitude, radius, num, order_by, type, new JsonCallback<LzyResponse<RedPackageHomeRedEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedPackageHomeRedEntity>> response) {
                if (mView == null){
                    return;
                }
                mView.loadRedPackageHomeRed(response.body().data);
            }
        });
    }


    public void getRedPackageHomeDirectRed() {
        ApiConnection.getRedPackageHomeDirectRed(new JsonCallback<LzyResponse<RedPackageHomeDirectRedEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedPackageHomeDirectRedEntity>> response) {
                if (mView == null){
                    return;
                }
                mView.loadRedPackageHomeDirectRed(response.body().data);
            }
        });
    }


    /**
     * loadType is not sent. It is only handed back with the page so the view can tell which load
     * the result answers.
     */
    public void getRedPackageHomeDirectRedList(final int loadType, long id, int page, int pageSize) {
        ApiConnection.getRedPackageHomeDirectRedList(id, page, pageSize, new JsonCallback<LzyResponse<RedPackageDirectionalEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedPackageDirectionalEntity>> response) {
                if (mView == null){
                    return;
                }
                mView.loadRedPackageHomeDirectRedList(loadType, response.body().data);
            }
        });
    }


    /**
     * The second argument goes to the request exactly as received.
     */
    public void getRedPackageIsReceived(String id, String longitude) {
        ApiConnection.getRedPackageIsReceiced(id, longitude, new JsonCallback<LzyResponse<RedPackageIsReceivedEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedPackageIsReceivedEntity>> response) {
                if (mView == null){
                    return;
                }
                mView.loadRedPackageIsReceived(response.body().data);
            }
        });
    }


    /**
     * Sends the ten receive fields as strings in the order given. On error, the view gets a fixed
     * open-failed message instead of the server's reason.
     */
    public void postRedPackageReceive(String redpacket_id, String condition_id, String currentTime, String locationTime, String longtitude, String latitude, String precision, String runs, String code, String map_id) {
        ApiConnection.postRedPackageReceive(redpacket_id, condition_id, currentTime, locationTime, longtitude, latitude, precision, runs, code, map_id, new JsonCallback<LzyResponse<RedPackageReceiveEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<RedPackageReceiveEntity>> response) {
                if (mView == null){
                    return;
                }
                mView.loadRedPackageReceive(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<RedPackageReceiveEntity>> response) {
                super.onError(response);
                if (mView == null){
                    return;
                }
                mView.loadRedPackageReceiveFail("红包打开失败");
            }
        });
    }

}
