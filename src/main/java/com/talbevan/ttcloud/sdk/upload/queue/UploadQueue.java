package com.talbevan.ttcloud.sdk.upload.queue;

import ai.talbevan.data.domain.UploadFileEntity;

import java.util.LinkedList;

/**
 *  上传队列
 */
public class UploadQueue extends LinkedList<UploadFileEntity> {

}
