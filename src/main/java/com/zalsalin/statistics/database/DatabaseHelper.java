package com.zalsalin.statistics.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The statistics SDK's SQLite database "zalsalin_statistics.db" and its tables. */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String[] TABLES = {
			"launch (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT, date TEXT, time TEXT)",
			"activities (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT, duration TEXT, actv_name TEXT)",
			"terminate (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT, duration TEXT, date TEXT, time TEXT, dntr TEXT, uptr TEXT, isover INTEGER DEFAULT 0)",
			"event (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT, tag TEXT, label TEXT, acc TEXT, du TEXT, date TEXT, time TEXT)",
			"ekv (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT, id TEXT, map_kv TEXT, du TEXT, date TEXT, time TEXT)",
			"error (_id INTEGER PRIMARY KEY AUTOINCREMENT, context TEXT, date TEXT, time TEXT)",
			"location (_id INTEGER PRIMARY KEY AUTOINCREMENT, lat TEXT, lon TEXT, gps_time TEXT)",
			"feedback (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, date TEXT, time TEXT, type TEXT, user_id TEXT, user_name TEXT, phone TEXT, qq TEXT, email TEXT, other TEXT)",
			"thirdpkgs (_id INTEGER PRIMARY KEY AUTOINCREMENT, tAppName TEXT, tPkgName TEXT, tInstTs TEXT, tLstUpTs TEXT, tVerCode TEXT, tVerName TEXT, tIsUpload INTEGER DEFAULT 0, session_id TEXT, extend1 TEXT, extend2 TEXT, extend3 TEXT)",
			"actionheader (_id INTEGER PRIMARY KEY AUTOINCREMENT, type_name TEXT, row_id TEXT, header TEXT)" };

	private static DatabaseHelper instance;

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	private DatabaseHelper(Context context) {
		super(context, "zalsalin_statistics.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
