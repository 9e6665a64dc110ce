package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.entity.GetCashRecordEntity;

/**
 * Callbacks for a cash record load, where success and failure both carry a type.
 */
public interface GetCashRecordView {

    void loadSuccess(GetCashRecordEntity data, int type);

    void loadFail(int type);

}
