package com.zalsalin.railwifi.utils;

import android.database.sqlite.SQLiteDatabase;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.dao.DaoMaster;
import com.zalsalin.railwifi.dao.DaoSession;

/** The app's greenDAO database "railwifidb", opened once. */
public class DaoManager {

	private static SQLiteDatabase database;
	private static DaoSession session;

	public static synchronized SQLiteDatabase getDatabase() {
		if (database == null) {
			database = new DaoMaster.DevOpenHelper(MainApplication.getAppContext(), "railwifidb", null).getWritableDatabase();
		}
		return database;
	}

	public static synchronized DaoSession getDaoSession() {
		if (session == null) {
			session = new DaoMaster(getDatabase()).newSession();
		}
		return session;
	}

	public static DaoSession getSession() {
		return getDaoSession();
	}
}
