/*
 * Event object carrying an upload status code and the entity it concerns. postType is not set by
 * the constructor, so it stays 0 unless assigned directly.
 */
package com.talbevan.ttcloud.sdk.upload.event;

import ai.talbevan.data.domain.UploadFileEntity;

public class UploadingStatusEvent {

    public static final int UPLOAD_PROGRESS = 257;
    public static final int UPLOAD_FAILD = 258;
    public static final int UPLOAD_SUCCESS = 259;
    public static final int UPLOAD_NEXT = 260;

    public int uploadStatus;
    public int postType;
    public UploadFileEntity entity;

    private UploadingStatusEvent() {
    }

    public UploadingStatusEvent(int uploadStatus, UploadFileEntity uploadFileEntity) {
        this.uploadStatus = uploadStatus;
        this.entity = uploadFileEntity;
    }
}
