/*
 * Fetches the account balance and the account binding list, and sends a binding request, through
 * ApiConnection. Each call is asynchronous and reports to MyWalletView through JsonCallback. The
 * three calls share no state and can be made in any order. Every callback first returns if mView
 * is null, so a reply that arrives when no view is attached is dropped. Error callbacks run
 * super.onError before that check, so the base callback's error handling still happens.
 */
package com.talbevan.ttcloud.sdk.presenter;

import ai.talbevan.data.entity.AccountBalanceEntity;
import ai.talbevan.data.entity.AccountBindingListEntity;
import ai.talbevan.data.entity.WXBindingResultEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.entity.response.WXTokenResponse;
import ai.talbevan.data.entity.response.WXUserInfoData;
import ai.talbevan.data.net.JsonCallback;

import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.view.MyWalletView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MyWalletPresenter extends BasePresenter<MyWalletView> {

    public MyWalletPresenter(MyWalletView view) {
        super(view);
    }

    /**
     * Hands the data field of the response body straight to loadSuccess, and calls loadFail on any
     * error, with no retry.
     */
    public void getServerData() {
        ApiConnection.getAccountBalance(new JsonCallback<LzyResponse<AccountBalanceEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AccountBalanceEntity>> response) {
                // The reply can arrive after the view has gone, so it is skipped when no view is
                // attached.
                if (mView == null) {
                    return;
                }
                AccountBalanceEntity data = response.body().data;
                mView.loadSuccess(data);
            }

            @Override
            public void onError(Response<LzyResponse<AccountBalanceEntity>> response) {
                // Runs before the null-view check, so the base callback's error handling happens
                // whether or not a view is present.
                super.onError(response);
                if (mView == null) {
                    return;
                }
                mView.loadFail();
            }
        });
    }

    /**
     * Passes the binding list to loadBindingListSuccess without filtering it, so the view decides
     * from that list what the binding state is.
     */
    public void checkWXBindingState() {
        ApiConnection.accountBindingList(new JsonCallback<LzyResponse<List<AccountBindingListEntity>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<AccountBindingListEntity>>> response) {
                if (mView == null) {
                    return;
                }
                List<AccountBindingListEntity> data = response.body().data;
                mView.loadBindingListSuccess(data);
            }

            @Override
            public void onError(Response<LzyResponse<List<AccountBindingListEntity>>> response) {
                super.onError(response);
                if (mView == null) {
                    return;
                }
                mView.loadBindingListFail();
            }
        });
    }

    /**
     * Both arguments are dereferenced at once, so neither tokenData nor userInfoData may be null.
     * Only the openid from the token and the nickname from the user info are sent, after the
     * literal "2".
     */
    public void bindWXAccount(WXTokenResponse tokenData, WXUserInfoData userInfoData) {
        ApiConnection.accountDrawBinding("2", tokenData.openid, userInfoData.nickname, new JsonCallback<LzyResponse<WXBindingResultEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<WXBindingResultEntity>> response) {
                if (mView == null) {
                    return;
                }
                WXBindingResultEntity data = response.body().data;
                mView.bindingWXSuccess(data);
            }

            @Override
            public void onError(Response<LzyResponse<WXBindingResultEntity>> response) {
                super.onError(response);
                if (mView == null) {
                    return;
                }
                mView.bindingWXFail();
            }
        });
    }
}
