/*
 * Loads upload tasks from UploadListDBManager for an attached UploadListView and forwards remove
 * and retry actions to the database, the queue and the view. getUploadListData builds one list:
 * in-progress tasks by ascending id, then, when failures exist, a divider entity followed by the
 * failed tasks. Retry deletes the stored row, re-adds the task with status 103 through the queue
 * manager, refreshes the view and starts UploadService. detachView drops both manager references,
 * so the count methods, which do not check isAttach, must not be called after detaching.
 */
package com.talbevan.ttcloud.sdk.upload.presenter;

import ai.talbevan.data.domain.UploadFileEntity;

import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.sdk.upload.manager.UploadListDBManager;
import com.talbevan.ttcloud.sdk.upload.manager.UploadQueueMananer;
import com.talbevan.ttcloud.sdk.upload.service.UploadService;
import com.talbevan.ttcloud.sdk.upload.view.UploadListView;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;

import java.util.List;

/**
 *  展示数据库的上传列表
 */
public class UploadListPresenter extends BasePresenter<UploadListView> {
    private UploadListDBManager mUploadListDBManager;
    private UploadQueueMananer mUploadQueueMananer;

    public UploadListPresenter(UploadListView view) {
        super(view);
        mUploadListDBManager = UploadListDBManager.getInstance();
        mUploadQueueMananer = UploadQueueMananer.getInstance();
    }

    /**
     *  获取上传视频列表
     */
    public void getUploadListData(){
        if (isAttach()){
            List<UploadFileEntity> uploadingList = mUploadListDBManager.getUploadingList();
            List<UploadFileEntity> failsingList = mUploadListDBManager.getUploadFaildList();
            if (failsingList != null && !failsingList.isEmpty()){
                // Example: 2 in-progress and 3 failed tasks give a list of 6 with the divider at
                // index 2; with no failures no divider is added.
                uploadingList.add(getDivideEntity());
                uploadingList.addAll(failsingList);
            }
            mView.getUploadListDataSuccess(uploadingList);
        }
    }

    /**
     *  创建一个分割的视频对象
     * @return 分割对象
     */
    private UploadFileEntity getDivideEntity() {
        UploadFileEntity divideEntity = new UploadFileEntity();
        // Only videoHolderType is set on this entity; it is never written to the database.
        divideEntity.videoHolderType = 101;
        return divideEntity;
    }

    /**
     *  删除一个上传视屏对象
     * @param uploadFileEntity 删除上传任务
     */
    public void removeUploadEntity(int position, UploadFileEntity uploadFileEntity) {
        if (uploadFileEntity !=null && isAttach()){
            // The task is removed from the database only; the in-memory upload queue is left
            // unchanged.
            mUploadListDBManager.removeUploadFile(uploadFileEntity);

            mView.removeUploadEntity(position, uploadFileEntity);
        }
    }

    /**
     *  获取上传失败的任务个数
     * @return 任务个数
     */
    public int getUploadFaildCount(){
        return mUploadListDBManager.getUploadFaildCount();
    }

    /**
     *  尝试重新上传
     * @param uploadFileEntity 重试的上传任务
     */
    public void retryUploadEntity(int position, UploadFileEntity uploadFileEntity) {
        if (uploadFileEntity !=null && isAttach()){
            //重试上传 首先删除之前的任务
            mUploadListDBManager.removeUploadFile(uploadFileEntity);
            //修改上传状态
            uploadFileEntity.uploadStatus = 103;
            //将上传任务添加到队列中
            mUploadQueueMananer.addUploadEntity(uploadFileEntity);
            //显示界面刷新 刷新界面
            mView.retryUploadEntity(position, uploadFileEntity);
            // 尝试启动上传任务
            UploadService.start(App.getContext());
        }
    }


    public int getUploadQueueCount(){
        return mUploadQueueMananer.getQueueSize();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Nulling the managers after super.detachView means later calls to getUploadFaildCount or
        // getUploadQueueCount would have no manager to use.
        mUploadListDBManager = null;
        mUploadQueueMananer = null;
    }

}
