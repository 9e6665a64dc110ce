/*
 * Callback contract that reports the loaded upload entities and the removal or retry of one entry,
 * identified by counter or position.
 */
package com.talbevan.ttcloud.sdk.upload.view;

import ai.talbevan.data.domain.UploadFileEntity;

import java.util.List;

public interface UploadListView {
    void getUploadListDataSuccess(List<UploadFileEntity> videoEntities);
    void removeUploadEntity(int counter, final UploadFileEntity mEntity);
    void retryUploadEntity(final int position, final UploadFileEntity mEntity);
}
