/*
 * Callbacks for one page of sent red envelope records with the total count, or a failure given as
 * a numeric error code.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.entity.SentRedEInfoEntity;

import java.util.List;

public interface SentRedEnvelopeView {
    void loadSuccess(List<SentRedEInfoEntity> items, int totalCount);
    void loadFail(int errorCode);
}
