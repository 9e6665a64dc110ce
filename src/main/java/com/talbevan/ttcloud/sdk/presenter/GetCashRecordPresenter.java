/*
 * Loads paged records from getRedpacketReceivelist for one iid through ApiConnection, ten per
 * request. The server's timestamp from each successful response is kept as the cursor for the next
 * request.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.entity.GetCashRecordEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.GetCashRecordView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

public class GetCashRecordPresenter extends BasePresenter<GetCashRecordView> {

    /**
     * This is the paging cursor. A null value is sent as "0", a refresh (loadType 0) resets it
     * to "0", and otherwise it is replaced only by a response that has non-null data.
     */
    public String timestamp;

    public GetCashRecordPresenter(GetCashRecordView view) {
        super(view);
    }

    /**
     * loadType 0 restarts at page 1 with cursor "0". loadType 1 raises any page below 2 to 2, so
     * page 1 becomes 2 and page 5 stays 5. Any other loadType uses page as given. The cursor sent
     * is whatever the last successful response stored, so a load started before the previous
     * answer arrives sends the older cursor.
     */
    public void getServerData(int page, final int loadType, String iid) {
        if (timestamp == null) {
            timestamp = "0";
        }
        int pager;
        if (loadType == 0) {
            timestamp = "0";
            pager = 1;
        } else if (loadType == 1) {
            if (page < 2) {
                page = 2;
            }
            pager = page;
        }else {
            pager = page;
        }
        ApiConnection.getRedpacketReceivelist(iid, timestamp, String.valueOf(pager), "10", new JsonCallback<LzyResponse<GetCashRecordEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<GetCashRecordEntity>> response) {
                if (mView == null) {
                    return;
                }
                final GetCashRecordEntity data = response.body().data;
                if (data != null) {
                    timestamp = data.timestamp;
                }
                // data may be null here; the view gets it together with loadType either way.
                mView.loadSuccess(data, loadType);
            }

            @Override
            public void onError(Response<LzyResponse<GetCashRecordEntity>> response) {
                super.onError(response);
                mView.loadFail(loadType);
            }
        });
    }
}
