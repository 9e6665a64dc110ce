/*
 * Keeps an in-memory queue of upload tasks, a LinkedList of UploadFileEntity in insertion order,
 * inside a lazily created singleton. copyDBData2Queue rebuilds the queue from the database rows
 * with status 100 or 103 via UploadListDBManager. addUploadEntity writes the task to the database
 * before queuing it, while removeUploadEntity and clear change only the queue. Most methods lock
 * on the instance; hasQueueData takes no lock and is called from inside the locked methods.
 * getNextUpload scans in queue order for the first task that is uploading or waiting.
 */
package com.talbevan.ttcloud.sdk.upload.manager;

import ai.talbevan.data.domain.UploadFileEntity;

import com.talbevan.ttcloud.sdk.upload.queue.UploadQueue;

import java.util.Iterator;
import java.util.List;

/**
 *  此为控制上传队列的单利
 */
public class UploadQueueMananer {
    private static UploadQueueMananer mInstance;
    private static UploadQueue mUploadQueue;

    private UploadQueueMananer(){}

    public static UploadQueueMananer getInstance(){
        if (mInstance == null){
            synchronized (UploadQueueMananer.class){
                if (mInstance == null){
                    mInstance = new UploadQueueMananer();
                    mUploadQueue = new UploadQueue();
                }
            }
        }
        return mInstance;
    }

    /**
     *  核对队列的数据，把数据库的数据赋值给队列
     */
    public void copyDBData2Queue() {
        synchronized (this) {
            List<UploadFileEntity> uploadingList = UploadListDBManager.getInstance().getUploadingList();
            // If the database can't be read, the queue is left as it was rather than emptied.
            if (uploadingList == null) return;
            if (mUploadQueue != null) {
                // Clearing first makes the queue mirror the database's in-progress rows instead of
                // merging with stale entries.
                mUploadQueue.clear();
            } else {
                mUploadQueue = new UploadQueue();
            }
            for (UploadFileEntity entity : uploadingList) {
                // The contains check skips any entity equal to one already added, so rows that
                // compare equal are queued once.
                if (!mUploadQueue.contains(entity)) {
                    mUploadQueue.add(entity);
                }
            }
        }
    }

    /**
     *  获取下一个要上传的文件，若没有正在上传或等待上传的文件，返回队列最后一个；队列为空时返回null
     * @return  下一个上传文件
     */
    public UploadFileEntity getNextUpload() {
        synchronized (this) {
            if (hasQueueData()) {
                UploadFileEntity uploadFileEntity = null;
                Iterator<UploadFileEntity> iterator = mUploadQueue.iterator();
                while (iterator.hasNext()) {
                    uploadFileEntity = iterator.next();
                    // Null entries are skipped; example: queue [failed A, waiting B, uploading C]
                    // returns B, the first match in order.
                    if (uploadFileEntity != null &&
                            (uploadFileEntity.isUploading() || uploadFileEntity.isUploadWaiting())) {
                        return uploadFileEntity;
                    }
                }
                return uploadFileEntity;
            }
            return null;
        }
    }

    /**
     *  队列中是否有正在上传的任务
     * @return 有正在上传的任务或队列为空时返回true
     */
    public boolean isUploading(){
        synchronized (this) {
            if (hasQueueData()) {
                for (UploadFileEntity fileEntity : mUploadQueue) {
                    // Only the uploading state counts here; waiting entries alone give false.
                    if (fileEntity != null && fileEntity.isUploading()) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }

    /**
     * 删除上传任务
     * @param uploadFileEntity 上传的任务对象
     * @return 是否删除成功
     */
    public boolean removeUploadEntity(UploadFileEntity uploadFileEntity){
        synchronized (this) {
            if (uploadFileEntity == null) return false;
            return mUploadQueue.remove(uploadFileEntity);
        }
    }

    /**
     *  添加一个上传任务
     * @param uploadFileEntity 上传的任务对象
     * @return 是否添加成功
     */
    public boolean addUploadEntity(UploadFileEntity uploadFileEntity){
        synchronized (this) {
            if (uploadFileEntity == null) return false;
            // addUploadFile assigns the entity's id, either a new one or that of the stored row
            // with the same hashCode, before the queue sees it; the database write happens even
            // when the queue already holds the task.
            UploadListDBManager.getInstance().addUploadFile(uploadFileEntity);
            if (!mUploadQueue.contains(uploadFileEntity)) {
                return mUploadQueue.add(uploadFileEntity);
            }
            // false means the task was already queued, not that the database write failed.
            return false;
        }
    }

    /**
     *  获取队列的长度
     * @return 返回队列的长度
     */
    public int getQueueSize(){
        synchronized (this) {
            return mUploadQueue.size();
        }
    }

    public void clear() {
        synchronized (this) {
            mUploadQueue.clear();
        }
    }


    /**
     * Guards the scans in getNextUpload and isUploading; no lock is taken here.
     */
    public boolean hasQueueData(){
        return mUploadQueue != null && !mUploadQueue.isEmpty();
    }
}
