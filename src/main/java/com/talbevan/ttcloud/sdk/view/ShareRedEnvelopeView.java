/*
 * Callbacks for one page of shared red envelope records with the total count, or a failure given
 * as a numeric error code.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.entity.ShareRedEInfoEntity;

import java.util.List;

public interface ShareRedEnvelopeView {
    void loadSuccess(List<ShareRedEInfoEntity> items, int totalCount);
    void loadFail(int errorCode);
}
