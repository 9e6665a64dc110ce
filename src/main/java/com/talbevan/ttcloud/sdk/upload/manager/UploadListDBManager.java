/*
 * Stores upload tasks as UploadFileEntity rows in the default Realm, behind a lazily created
 * singleton that shares one static Realm instance across calls. Each query and write method first
 * calls initRealm, which opens the default Realm when none is held; when it can't, reads return
 * null, false or zero and writes do nothing. Queries hand back detached copies made by
 * copyFromRealm, so edits to them reach the database only through addUploadFile or
 * updateUploadFile. Each write runs in its own begin/commit transaction, and new rows get an id
 * one above the current maximum. close releases the Realm and drops the singleton, so the next
 * getInstance builds both again.
 */
package com.talbevan.ttcloud.sdk.upload.manager;

import ai.talbevan.data.domain.UploadFileEntity;

import com.talbevan.ttcloud.sdk.upload.inteface.IUploadListData;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmFileException;

import java.util.List;

/**
 * 数据库操作类
 */
public class UploadListDBManager implements IUploadListData<UploadFileEntity>{

    // 单利的数据库操作类
    private static UploadListDBManager mInstance;
    /**
     * Shared by every call of the singleton; it is null until initRealm succeeds and again after
     * close.
     */
    private static Realm mRealm;

    public static UploadListDBManager getInstance(){
        if (mInstance == null){
            synchronized (UploadListDBManager.class){
                if (mInstance == null){
                    mInstance = new UploadListDBManager();
                    initRealm();
                }
            }
        }
        return mInstance;
    }

    /**
     * Called at the start of each operation so a Realm that failed to open, or was released by
     * close, is obtained again lazily.
     */
    private static void initRealm(){
        // 获取Realm实例
        try {
            if (mRealm == null){
                mRealm = Realm.getDefaultInstance();
            }
        } catch (RealmFileException e) {
            e.printStackTrace();
        }
    }


    @Override
    public List<UploadFileEntity> getUploadList() {
        initRealm();
        if (mRealm == null) return null;
        RealmResults<UploadFileEntity> fileEntities = mRealm.where(UploadFileEntity.class).findAll();
        // copyFromRealm returns unmanaged objects, so callers can read and change them outside a
        // transaction without touching the stored rows.
        return mRealm.copyFromRealm(fileEntities);
    }

    @Override
    public List<UploadFileEntity> getUploadingList() {
        initRealm();

        if (mRealm == null) return null;
        // Selects rows whose uploadStatus is 100 or 103, ordered by ascending id so the oldest
        // task comes first.
        RealmResults<UploadFileEntity> fileResults = mRealm.where(UploadFileEntity.class)
                .equalTo("uploadStatus", 100)
                .or().equalTo("uploadStatus", 103)
                .sort("id", Sort.ASCENDING).findAll();
        return mRealm.copyFromRealm(fileResults);
    }

    @Override
    public List<UploadFileEntity> getUploadFaildList() {
        initRealm();
        if (mRealm == null) return null;
        // Selects only rows with uploadStatus 101, also in ascending id order.
        RealmResults<UploadFileEntity> fileResults = mRealm.where(UploadFileEntity.class)
                .equalTo("uploadStatus", 101)
                .sort("id", Sort.ASCENDING).findAll();
        return mRealm.copyFromRealm(fileResults);
    }

    @Override
    public UploadFileEntity createObject(Class<UploadFileEntity> obejctClazz) {
        initRealm();
        if (mRealm == null) return null;
        mRealm.beginTransaction();
        // The primary key is computed inside the open transaction as current max id + 1; the
        // returned object is the managed one, not a copy.
        UploadFileEntity created = mRealm.createObject(obejctClazz, generateNewPrimaryKey());
        mRealm.commitTransaction();
        return created;
    }

    @Override
    public void addUploadFile(UploadFileEntity fileEntity) {
        if (fileEntity == null) return;
        // A duplicate is detected by the hashCode field. The existing row is overwritten rather
        // than inserted a second time, and the entity takes the id of the existing row.
        if (isExist(fileEntity)){
            // The id is read from a detached copy of the first row with the same hashCode, so
            // updateUploadFile's insertOrUpdate replaces that row instead of adding one.
            fileEntity.id = mRealm.copyFromRealm(mRealm.where(UploadFileEntity.class)
                    .equalTo("hashCode", fileEntity.hashCode).findFirst()).id;
            updateUploadFile(fileEntity);
            return;
        }
        try {
            initRealm();
            if (mRealm == null) return;
            mRealm.beginTransaction();
            // 获取新的id
            long id = generateNewPrimaryKey();
            fileEntity.id = id;
            // insert stores the entity without returning a managed object, so the caller keeps its
            // own unmanaged instance with the new id set.
            mRealm.insert(fileEntity);
            mRealm.commitTransaction();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    @Override
    public void updateUploadFile(UploadFileEntity fileEntity) {
        if (fileEntity == null){
            return ;
        }
        try {
            initRealm();
            if (mRealm == null) return;
            mRealm.beginTransaction();
            // insertOrUpdate matches on the primary key id; an entity whose id is not yet stored
            // is inserted as a new row.
            mRealm.insertOrUpdate(fileEntity);
            mRealm.commitTransaction();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * 生成新的主键
     * @return 当前最大id加1，没有数据时为1
     */
    private long generateNewPrimaryKey() {
        initRealm();
        if (mRealm == null) return 1;
        // Example: stored ids 1, 2 and 5 give a max of 5 and a new key of 6; with no rows max is
        // null and the key stays 1.
        Number maxValue = mRealm.where(UploadFileEntity.class).max("id");
        long newKey = 1;
        if (maxValue != null) {
            newKey = maxValue.longValue() + 1;
        }
        return newKey;
    }

    @Override
    public boolean isExist(UploadFileEntity fileEntity) {
        if (fileEntity == null) return false;
        initRealm();
        if (mRealm == null) return false;
        // Existence is decided only by the hashCode field, not by id.
        UploadFileEntity findfist = mRealm.where(UploadFileEntity.class).equalTo("hashCode", fileEntity.hashCode).findFirst();
        return findfist != null;
    }

    @Override
    public void removeUploadFile(UploadFileEntity uploadFileEntity) {
        if (uploadFileEntity == null) return;
        initRealm();
        if (mRealm == null) return;
        // Matches either the same hashCode or the same id and deletes only the first row found.
        UploadFileEntity  deleteFileEntity = mRealm.where(UploadFileEntity.class).equalTo("hashCode", uploadFileEntity.hashCode)
                .or().equalTo("id", uploadFileEntity.id)
                .findFirst();
        if (deleteFileEntity == null) return;
        mRealm.beginTransaction();
        deleteFileEntity.deleteFromRealm(); // 删除对象
        mRealm.commitTransaction();
    }

    @Override
    public int getUploadingFileCount() {
        List<UploadFileEntity> uploadingList = getUploadingList();
        // Zero is returned both when no rows match and when the Realm could not be opened.
        return uploadingList == null ? 0 : uploadingList.size();
    }

    @Override
    public int getUploadFaildCount() {
        List<UploadFileEntity> uploadFaildList = getUploadFaildList();
        return uploadFaildList == null ? 0 : uploadFaildList.size();
    }

    @Override
    public void removeAllUploadFiles() {
        initRealm();
        if (mRealm == null) return;
        try {
            RealmResults<UploadFileEntity> findAll = mRealm.where(UploadFileEntity.class).findAll();
            mRealm.beginTransaction();
            // All rows are deleted inside one transaction; the IllegalStateException catch covers
            // transaction misuse such as a call from a thread that may not write.
            findAll.deleteAllFromRealm();
            mRealm.commitTransaction();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        if (mRealm != null){
            mRealm.close();
        }
        // Clearing both statics forces getInstance to create a new manager and reopen the Realm
        // next time.
        mRealm = null;
        mInstance = null;
    }
}
