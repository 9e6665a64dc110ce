package com.talbevan.ttcloud.sdk.upload.inteface;

import java.util.List;

/**
 *  抽象的获取上传视频列表的方法
 */
public interface IUploadListData<T>{

    /**
     *  获取上传队列
     * @return 获取所有的上传任务列表
     */
    List<T> getUploadList();

    /**
     *  获取正在上传的视频列表
     * @return 返回正在上传的
     */
    List<T> getUploadingList();

    /**
     * 获取所有上传失败的任务
     * @return 上传失败的list
     */
    List<T> getUploadFaildList();

    /**
     * 创建一个数据库对象
     * @param obejctClazz 存废对象类
     * @return T 数据
     */
    T createObject(Class<T> obejctClazz);

    /**
     *  往数据裤中添加一个上传任务
     * @param t 上传的任务对象
     */
    void addUploadFile(T t);

    /**
     *  更新已存在的上传任务
     * @param t 上传的任务对象
     */
    void updateUploadFile(T t);

    /**
     * True when t is already stored. addUploadFile uses this to decide between updating an
     * existing row and inserting a new one, so it controls how duplicate tasks are handled.
     */
    boolean isExist(T t);

    /**
     * 删除上传任务
     * @param uploadFileEntity 删除上传任务
     */
    void removeUploadFile(T uploadFileEntity);

    /**
     * 获取正在上传的任务总数
     * @return 返回正在上传的总数
     */
    int getUploadingFileCount();

    /**
     * 获取所有上传失败任务的个数
     * @return 上传失败的任务个数
     */
    int getUploadFaildCount();

    /**
     *  删除所有的上传任务
     */
    void removeAllUploadFiles();

    /**
     *  关闭操作
     */
    void close();
}
