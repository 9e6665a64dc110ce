/*
 * Keeps local praise records (type, object id and action) in a SQLite database named "railwifidb",
 * which is opened once, when the shared instance is first requested. An insert acts as an upsert:
 * it loads every row, scans them with compareItem on object id and type, then updates the matching
 * row's action or adds a new row. Lookups use the same full scan.
 */
package com.zalsalin.railwifi.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.dao.DaoMaster;
import com.zalsalin.railwifi.dao.DaoSession;
import com.zalsalin.railwifi.dao.LoaclPraise;
import com.zalsalin.railwifi.dao.LoaclPraiseDao;

import java.util.List;

public class LocalPraiseManager {
	private static LocalPraiseManager sInstance;
	private Context context;
	private SQLiteDatabase db;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private LoaclPraiseDao loaclDao;

	private LocalPraiseManager() {

		// The application context is used, so this long-lived singleton does not hold on to an
		// activity.
		context = MainApplication.getAppInstance();
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
				"railwifidb", null);
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
		loaclDao = daoSession.getLoaclPraiseDao();
	}

	/**
	 * Synchronized so that concurrent first calls create only one manager and one database helper.
	 */
	public static synchronized LocalPraiseManager getInstance() {
		if (sInstance == null) {
			sInstance = new LocalPraiseManager();
		}

		return sInstance;
	}
	/*
	 * delete all data
	 */
	public void deleteAllPraise()
	{
		
		loaclDao.deleteAll();
	}
	/*
	 * insert a item, or update its action if it already exists
	 */
	public void insertLoacalPraise(String strType, String strOjId,
			String strAction) {
		LoaclPraise tmpInsert = new LoaclPraise();
		tmpInsert.setType(strType);
		tmpInsert.setAction(strAction);
		tmpInsert.setObject_id(strOjId);

		// The whole table is loaded on every insert, so the cost grows with the number of rows.
		List<LoaclPraise> allList = loaclDao.loadAll();

		if (allList != null) {
			if (allList.isEmpty()) {
				loaclDao.insert(tmpInsert);
			} else {
				// A match ignores the action, so a repeat call for the same type and object id,
				// e.g. with action "0" after "1", overwrites the row instead of duplicating it.
				LoaclPraise searchItem = searchLoacalPraise(allList, tmpInsert);
				if (searchItem != null) {
					searchItem.setAction(strAction);
					loaclDao.update(searchItem);
				} else {
					loaclDao.insert(tmpInsert);
				}
			}

		} else {
			loaclDao.insert(tmpInsert);
		}
	}
	
	/*
	 * find a item
	 */
public LoaclPraise searchLoacalPraise(String strType, String strOjId)
{
	LoaclPraise tmpInsert = new LoaclPraise();
	tmpInsert.setType(strType);
	tmpInsert.setObject_id(strOjId);
	return searchLoacalPraise(tmpInsert);
	
}
/*
 * find a item
 */

public LoaclPraise searchLoacalPraise(LoaclPraise target) {

	List<LoaclPraise> allList = loaclDao.loadAll();

	return searchLoacalPraise(allList, target);
}
private LoaclPraise searchLoacalPraise(List<LoaclPraise> lstPraise,
		LoaclPraise target) {

	LoaclPraise rtValue = null;
	if (target != null && lstPraise != null) {
		if (!lstPraise.isEmpty()) {
			for (int i = 0; i < lstPraise.size(); i++) {
				rtValue = lstPraise.get(i);
				if (rtValue != null) {
					if (compareItem(rtValue, target)) {
						return rtValue;
					}
				}
				// Resetting here makes a list with no match return null rather than its last row.
				rtValue = null;
			}
		}

	}

	return rtValue;

}

public static boolean compareItem(LoaclPraise source, LoaclPraise target) {
	if (source != null && target != null) {
		// A stored row whose object id or type is null never matches, even when the target's field
		// is also null.
		if (source.getObject_id() != null
				&& source.getObject_id().equals(target.getObject_id())) {
			if (source.getType() != null
					&& source.getType().equals(target.getType())) {
				return true;
			}
		}
	}
	return false;
}
}
