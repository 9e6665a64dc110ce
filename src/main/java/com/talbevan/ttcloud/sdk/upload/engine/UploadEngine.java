/*
 * Singleton that drives uploads one at a time: it loads stored upload records into a queue, picks
 * the next entry and hands it to a presenter to post. The database manager, queue manager and
 * presenter are static and are created together with the instance. Because detach nulls the
 * instance, the next getInstance builds all of them anew. prepare must run before an upload, and
 * startUpload calls it if it has not run yet.
 */
package com.talbevan.ttcloud.sdk.upload.engine;

import ai.talbevan.data.domain.UploadFileEntity;

import com.talbevan.ttcloud.sdk.presenter.EditContentPresenter;
import com.talbevan.ttcloud.sdk.upload.manager.UploadListDBManager;
import com.talbevan.ttcloud.sdk.upload.manager.UploadQueueMananer;

public class UploadEngine {

    private boolean isPrepared;
    private static UploadEngine mInstance;

    private static UploadListDBManager mDBManager;
    private static UploadQueueMananer mQueueMananer;
    private static EditContentPresenter mEditContentPresenter;

    private UploadEngine() {
    }

    public static UploadEngine getInstance() {
        if (mInstance == null) {
            synchronized (UploadEngine.class) {
                if (mInstance == null) {
                    mInstance = new UploadEngine();

                    mDBManager = UploadListDBManager.getInstance();
                    mQueueMananer = UploadQueueMananer.getInstance();
                    mEditContentPresenter = new EditContentPresenter(null);
                }
            }
        }
        return mInstance;
    }

    public void prepare() {
        isPrepared = true;
        mEditContentPresenter.resetUploadStatus();
        mQueueMananer.copyDBData2Queue();
    }

    public void startUpload() {
        if (!isPrepared) {
            prepare();
        }
        // Returns early only when both the presenter and the queue report an upload in progress;
        // if just one of them does, another entry is still taken and posted.
        if (isUcloudUploading() && isQueueUploading()) {
            return;
        }
        UploadFileEntity uploadFileEntity = mQueueMananer.getNextUpload();
        if (uploadFileEntity == null) {
            return;
        }
        // 100: uploading
        uploadFileEntity.uploadStatus = 100;
        mEditContentPresenter.post(uploadFileEntity);
    }

    private boolean isUcloudUploading() {
        return mEditContentPresenter.isUploading();
    }

    private boolean isQueueUploading() {
        return mQueueMananer.isUploading();
    }


    /**
     * Tears down the shared state so that a later getInstance and startUpload begin again from a
     * fresh prepare.
     */
    public void detach() {
        if (mEditContentPresenter != null) {
            mEditContentPresenter.detachView();
            mEditContentPresenter = null;
        }
        if (mQueueMananer != null) {
            mQueueMananer.clear();
            mQueueMananer = null;
        }
        isPrepared = false;
        mInstance = null;
    }
}
