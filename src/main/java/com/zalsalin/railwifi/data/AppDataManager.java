package com.zalsalin.railwifi.data;

import com.zalsalin.railwifi.dao.LoaclPraise;
import com.zalsalin.railwifi.sql.LocalPraiseManager;

/** A guest's likes kept on the phone (type, object id, action "1" like / "2" unlike). */
public class AppDataManager {

	private static final AppDataManager instance = new AppDataManager();

	public static AppDataManager getInstance() {
		return instance;
	}

	public LoaclPraise getPraise(String type, String objectId) {
		return LocalPraiseManager.getInstance().searchLoacalPraise(type, objectId);
	}

	public LoaclPraise findPraise(String type, String objectId) {
		return getPraise(type, objectId);
	}

	public void savePraise(String type, String objectId, String action) {
		LocalPraiseManager.getInstance().insertLoacalPraise(type, objectId, action);
	}

	public void updatePraise(String type, String objectId, String action) {
		savePraise(type, objectId, action);
	}

	/** After a login the server's likes count: the guest's local ones are dropped; the favourites kept on the phone go to the server. */
	public void refresh() {
		LocalPraiseManager.getInstance().deleteAllPraise();
		FavouriteManager.getInstance().sync();
	}
}
