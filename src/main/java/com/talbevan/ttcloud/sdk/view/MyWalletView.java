/*
 * Wallet callbacks: balance loading, bound-account list loading and WX binding. Each success
 * passes its entity, and each is paired with a failure method that carries no details.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.entity.AccountBalanceEntity;
import ai.talbevan.data.entity.AccountBindingListEntity;
import ai.talbevan.data.entity.WXBindingResultEntity;

import java.util.List;

public interface MyWalletView {

    void loadSuccess(AccountBalanceEntity entity);

    void loadFail();

    void loadBindingListSuccess(List<AccountBindingListEntity> data);

    void loadBindingListFail();

    void bindingWXSuccess(WXBindingResultEntity data);

    void bindingWXFail();
}
