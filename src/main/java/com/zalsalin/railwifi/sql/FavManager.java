package com.zalsalin.railwifi.sql;

import com.zalsalin.railwifi.dao.Fav;
import com.zalsalin.railwifi.data.FavouriteManager;
import com.zalsalin.railwifi.utils.StoreUpUtils;

/** The favourite store as StoreUpUtils uses it: entries of FavouriteManager by object id and type. */
public class FavManager {

	private static final FavManager instance = new FavManager();

	public static FavManager getInstance() {
		return instance;
	}

	/** The favourite a store-up request stands for; synced tells whether the server has it. */
	public static Fav storeUp2Fav(StoreUpUtils storeUp, boolean synced) {
		if (storeUp == null) {
			return null;
		}
		return new Fav(null, storeUp.object_id, storeUp.type, storeUp.action, storeUp.name, storeUp.sname,
				storeUp.author, synced, storeUp.ts);
	}

	public Fav getFavItem(String objectId, String type) {
		return FavouriteManager.getInstance().getFav(objectId, type);
	}

	public boolean hasFavItem(String objectId, String type) {
		return getFavItem(objectId, type) != null;
	}

	public void putFavItem(Fav fav) {
		FavouriteManager.getInstance().addFav(fav);
	}

	public void removeFavItem(String objectId, String type) {
		FavouriteManager.getInstance().remove(objectId, type);
	}
}
