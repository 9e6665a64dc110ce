/*
 * Manages the SQLite file that holds the news cache, creating one table per channel id. Both first
 * creation and any version upgrade read the channel ids from settings and create tables only where
 * they do not exist yet.
 */
package com.talbevan.ttcloud.sdk.database;

import ai.talbevan.data.util.SettingSPUtils;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talbevan.ttcloud.App;

public class NewsCacheDBOpenHelper extends LKSQLiteOpenHelper {

    private static final String DB_FILE_NAME = "lk_news_cache.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "newslist";

    public NewsCacheDBOpenHelper(Context context) {
        super(context, DB_FILE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db, SettingSPUtils.getNewsTabChannelIds(App.getInstance()));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            // Because of IF NOT EXISTS, an upgrade adds tables for new channels and leaves
            // existing tables and their rows untouched.
            createTables(db, SettingSPUtils.getNewsTabChannelIds(App.getInstance()));
        }
    }

    public void createTables(SQLiteDatabase db, String[] channelIdList) {
        if (channelIdList != null && channelIdList.length > 0) {
            for (String channelId : channelIdList) {
                createNewsList(db, channelId);
            }
        }
    }

    /**
     * Any SQLException is caught here, so one failing channel id does not stop tables being
     * created for the rest.
     */
    private void createNewsList(SQLiteDatabase db, String channelId) {
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("create table IF NOT EXISTS " + getTableName(channelId) + " (\n");
            // The id column is not a key, so duplicate ids are accepted.
            sql.append("id INTEGER ,\n");
            sql.append("news_id varchar(40),\n");
            sql.append("json_content text not null);");
            db.execSQL(sql.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: channel id "tech" gives the table name "newslist_tech". The id is appended as is,
     * with no quoting.
     */
    public String getTableName(String channelId) {
        StringBuilder tabName = new StringBuilder();
        tabName.append(TABLE_NAME);
        tabName.append("_");
        tabName.append(channelId);
        return tabName.toString();
    }

}
