/*
 * Stores and retrieves the entity held for a temporary upload through one Realm instance kept for
 * the whole process. Entities count as temporary when their isTempUpload field is true. Every
 * method uses the static Realm opened on the first getInstance call.
 */
package com.talbevan.ttcloud.sdk.database;

import ai.talbevan.data.domain.UploadFileEntity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class TempUploadDBManager {

    private static TempUploadDBManager mInstance;
    private static Realm mRealm;

    private TempUploadDBManager() {
    }

    /**
     * Double-checked locking. The default Realm is opened on whichever thread calls this first,
     * and Realm instances are confined to the thread that opened them.
     */
    public static TempUploadDBManager getInstance() {
        if (mInstance == null) {
            synchronized (TempUploadDBManager.class) {
                if (mInstance == null) {
                    mInstance = new TempUploadDBManager();
                    mRealm = Realm.getDefaultInstance();
                }
            }
        }
        return mInstance;
    }

    public void addTempUpload(UploadFileEntity uploadFileEntity) {
        try {
            mRealm.beginTransaction();
            mRealm.insert(uploadFileEntity);
            mRealm.commitTransaction();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            // If insert or commit throws, the open transaction is cancelled here so the shared
            // Realm is not left in a transaction for later calls.
            if (mRealm.isInTransaction()) {
                mRealm.cancelTransaction();
            }
        }
    }

    public UploadFileEntity getTempUplaod() {
        RealmResults<UploadFileEntity> result = mRealm.where(UploadFileEntity.class)
                .equalTo("isTempUpload", true).findAll();
        // copyFromRealm returns detached objects, so the returned entity can be used after the
        // query results change. Only the first match is returned, or null when none matches.
        List<UploadFileEntity> entities = mRealm.copyFromRealm(result);
        if (entities != null && !entities.isEmpty()) {
            return entities.get(0);
        }
        return null;
    }

    public void removeTempUpload() {
        RealmResults<UploadFileEntity> result = mRealm.where(UploadFileEntity.class)
                .equalTo("isTempUpload", true).findAll();
        try {
            mRealm.beginTransaction();
            // Deletes every entity flagged isTempUpload, not only the one getTempUplaod returned.
            result.deleteAllFromRealm();
            mRealm.commitTransaction();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

}
