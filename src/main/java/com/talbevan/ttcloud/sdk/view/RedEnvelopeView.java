/*
 * Callbacks for the red envelope screen: a cash-record load with an int type, envelope data
 * display, and two failure callbacks without details.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.entity.GetCashRecordEntity;
import ai.talbevan.data.entity.RedEnvelopeEntity;

public interface RedEnvelopeView {
    void loadRecordSuccess(GetCashRecordEntity entity, int type);

    void loadRecordFail();

    void showData(RedEnvelopeEntity data);

    void loadFail();
}
