/*
 * Keeps a per-channel cache of news articles in SQLite, one table per channel, storing each
 * article as JSON with its iid and a numeric id that fixes read order. Every read and write is
 * queued on one background thread, so tasks run one at a time in the order they were requested.
 * The smallest id written for each channel is saved in settings, which lets a small new batch be
 * placed ahead of rows already cached. Cached lists are handed back through a callback posted with
 * the handler, and the database helper is created lazily on first use and shared by all tasks.
 */
package com.talbevan.ttcloud.sdk.database;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.SettingSPUtils;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.se.core.utils.TextUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 新闻频道缓存管理
 */
public class NewsCacheDBManager {

    private final String TAG = NewsCacheDBManager.class.getSimpleName();

    private NewsCacheDBOpenHelper mNewsCacheDBOpenHelper = null;
    private WeakHandler handler;
    /**
     * A single-thread executor runs tasks in submission order, so a cacheNews queued after
     * createNewTables finds its table already created.
     */
    private ExecutorService threadPool;
    /**
     * Holds the start id of the batch being written. It is set only inside cacheArticleList and is
     * shared across channels, so it is meaningful only within that call.
     */
    private long mFirstId;

    public interface NewsCacheCallBack {
        /**
         * The list is null when reading the cache failed, and empty when the channel has no cached
         * rows.
         */
        void onFetchCache(List<Article> NewsList);
    }

    private NewsCacheDBManager() {
        mNewsCacheDBOpenHelper = null;
        handler = new WeakHandler();
        threadPool = Executors.newSingleThreadExecutor();
    }

    public static NewsCacheDBManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * guarantees that happens only once.
     */
    private static class InstanceHolder {
        private final static NewsCacheDBManager instance = new NewsCacheDBManager();
    }

    /**
     * Synchronized so that concurrent first callers share one helper. Later code reads
     * mNewsCacheDBOpenHelper directly after calling this, which relies on the field having been
     * set here.
     */
    private synchronized NewsCacheDBOpenHelper getMyDbOpenHelperInstance() {
        if (mNewsCacheDBOpenHelper == null) {
            mNewsCacheDBOpenHelper = new NewsCacheDBOpenHelper(App.getInstance());
        }
        return mNewsCacheDBOpenHelper;
    }

    public void createNewTables(final String[] channelIdList) {
        // Failures are only logged, so the caller is never told whether the tables exist.
        threadPool.execute(() -> {
            try {
                SQLiteDatabase database = getMyDbOpenHelperInstance().getWritableDatabase();
                getMyDbOpenHelperInstance().createTables(database, channelIdList);
            } catch (Exception e) {
                LogUtil.i(TAG, "create table for channel" + Arrays.toString(channelIdList) + " error:" + e.toString());
                e.printStackTrace();
            }
        });
    }

    public void cacheNews(final List<Article> newsList, final String channelId) {
        cacheNews(newsList, channelId, false);
    }

    /**
     * Passing true for isClearOldCache drops the channel's old rows even for a small batch. A null
     * or empty channelId is ignored.
     */
    public void cacheNews(final List<Article> newsList, final String channelId, final boolean isClearOldCache) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        threadPool.execute(() -> cacheArticleList(newsList, channelId, isClearOldCache));
    }

    public void fetchNewsCache(final String channelId, final NewsCacheCallBack callBack) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        // With a null callback nothing is read. Otherwise the list is read on the executor thread
        // and then delivered through handler.post instead of on that thread.
        threadPool.execute(() -> {
            if (callBack != null) {
                final LinkedList list = getNewsList(channelId);
                handler.post(() -> callBack.onFetchCache(list));
            }
        });
    }

    public void clearNewsCache(final String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        threadPool.execute(() -> {
            SQLiteDatabase database = null;
            try {
                database = getMyDbOpenHelperInstance().getWritableDatabase();
                // A null where-clause deletes every row but keeps the table.
                database.delete(mNewsCacheDBOpenHelper.getTableName(channelId), null, null);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    try {
                        database.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Batches smaller than this are added in front of the existing cache instead of replacing it,
     * unless clearing is requested.
     */
    private final int MIN_CACHE_SIZE = 10;

    private void cacheArticleList(List<Article> list, String channelId, boolean isClearOldCache) {
        if (list == null || list.size() == 0) {
            return;
        }
        SQLiteDatabase database = null;
        try {
            database = getMyDbOpenHelperInstance().getWritableDatabase();
            database.beginTransaction();
            String tabName = mNewsCacheDBOpenHelper.getTableName(channelId);
            // Example: with a stored start id of 10000, a 3-article batch sets mFirstId to 9997
            // and writes ids 9997 to 9999, ahead of the old rows. A 12-article batch instead
            // empties the table and writes ids 10000 to 10011.
            if (list.size() < MIN_CACHE_SIZE && !isClearOldCache) {
                //数量很少就不要丢弃以前缓存的了
                mFirstId = SettingSPUtils.getNewsCacheDBStartId(App.getInstance(), channelId);
                mFirstId -= list.size();
            } else {
                database.execSQL("DELETE FROM " + tabName);
                mFirstId = 10000;
            }
            for (int i = 0; i < list.size(); i++) {
                Article article = list.get(i);
                if (article != null) {
                    // Ids follow list position, so reading in id order gives back the list order.
                    // A null article is skipped but still uses up its index.
                    database.execSQL("INSERT INTO " + tabName + " (id,news_id,json_content)  VALUES( ?,?,?)", new Object[]{mFirstId + i, article.iid, GsonUtil.GsonString(article)});
                }
            }
            database.setTransactionSuccessful();
            LogUtil.i(TAG, "cache news success for channel:" + channelId + " size:" + list.size());
            // Saving the new start id lets the next small batch be placed in front of this one.
            SettingSPUtils.setNewsCacheDBStartId(App.getContext(), channelId, mFirstId);
        } catch (SQLException e) {
            LogUtil.i(TAG, "cache news failed for channel:" + channelId + " error:" + e.toString());
            e.printStackTrace();
        } finally {
            if (database != null) {
                try {
                    // Without setTransactionSuccessful, which is skipped when an insert throws,
                    // endTransaction rolls back the delete and any inserts.
                    database.endTransaction();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private final int ORIGIN_FIRST_ID = 10000;

    private LinkedList<Article> getNewsList(String channelId) {
        LinkedList<Article> array = new LinkedList<Article>();
        // A count of 0 also comes back when counting failed, for example when the table is
        // missing, so both cases return an empty list.
        if (getNewsDbCount(channelId) == 0) {
            LogUtil.i(TAG, "get news success for channel:" + channelId + " size:" + 0);
            return array;
        }

        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getMyDbOpenHelperInstance().getReadableDatabase();
            database.beginTransaction();
            // Ascending id order puts the most recently prepended small batches first.
            cursor = database.rawQuery("select * from " + mNewsCacheDBOpenHelper.getTableName(channelId) + " order by id", null);

            while (cursor.moveToNext()) {
                String jsonContent = cursor.getString(cursor.getColumnIndex("json_content"));
                try {
                    // A row whose JSON fails to parse, or parses to null, is skipped, and the rest
                    // are still returned.
                    Article entity = GsonUtil.GsonToBean(jsonContent, Article.class);
                    if (entity != null)
                        array.add(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            database.setTransactionSuccessful();
            LogUtil.i(TAG, "get news success for channel:" + channelId + " size:" + array.size());
            return array;
        } catch (Exception e) {
            LogUtil.i(TAG, "get news failed for channel:" + channelId + " error:" + e.toString());
            e.printStackTrace();
            // Returning null on failure lets callers tell a failed read apart from an empty cache.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private int getNewsDbCount(String channelId) {
        int count = 0;
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = getMyDbOpenHelperInstance().getWritableDatabase();
            database.beginTransaction();
            cursor = database.rawQuery("SELECT COUNT(*) FROM " + mNewsCacheDBOpenHelper.getTableName(channelId), null);
            cursor.moveToNext();
            count = cursor.getInt(0);
            // The transaction ends without being marked successful. Only a count was read, so the
            // rollback discards nothing.
            database.endTransaction();
        } catch (Exception e) {
            if (database != null)
                try {
                    database.endTransaction();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

}
