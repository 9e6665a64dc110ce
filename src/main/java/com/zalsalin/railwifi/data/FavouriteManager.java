package com.zalsalin.railwifi.data;

import com.google.gson.Gson;
import com.zalsalin.railwifi.dao.Fav;
import com.zalsalin.railwifi.dao.FavDao;
import com.zalsalin.railwifi.network.GsonResponseObject.StoreListMainElem;
import com.zalsalin.railwifi.network.GsonResponseObject.StoreListSubElem;
import com.zalsalin.railwifi.utils.DaoManager;

import java.util.List;

/**
 * The user's favourites kept on the phone (greenDAO Fav), by object id and type ("2" movie, "4"
 * book, "10" TV series, "25" variety ...). issync tells whether the server knows the entry.
 */
public class FavouriteManager {

	private static final FavouriteManager instance = new FavouriteManager();

	public static FavouriteManager getInstance() {
		return instance;
	}

	FavDao dao() {
		return DaoManager.getDaoSession().getFavDao();
	}

	public static Fav toFav(StoreListSubElem elem, String type) {
		if (elem == null) {
			return null;
		}
		long ts;
		try {
			ts = Long.parseLong(elem.storetime);
		} catch (Exception e) {
			ts = System.currentTimeMillis();
		}
		return new Fav(null, elem.object_id, type, elem.action, elem.name, elem.sname, elem.author, true, ts);
	}

	public static Fav createFav(StoreListSubElem elem, String type) {
		return toFav(elem, type);
	}

	public Fav getFav(String objectId, String type) {
		List<Fav> list = dao().queryBuilder()
				.where(FavDao.Properties.Object_id.eq(String.valueOf(objectId)), FavDao.Properties.Type.eq(String.valueOf(type)))
				.list();
		return list.isEmpty() ? null : list.get(0);
	}

	public boolean isFavourite(String objectId, String type) {
		Fav fav = getFav(objectId, type);
		return fav != null && !"2".equals(fav.getAction());
	}

	public boolean exists(String objectId, String type) {
		return getFav(objectId, type) != null;
	}

	/** Adds the favourite, replacing an entry of the same object and type. */
	public void addFav(Fav fav) {
		Fav old = getFav(fav.getObject_id(), fav.getType());
		if (old != null) {
			fav.setId(old.getId());
		}
		dao().insertOrReplace(fav);
	}

	public void insert(Fav fav) { addFav(fav); }

	public void remove(String objectId, String type) {
		Fav old = getFav(objectId, type);
		if (old != null) {
			dao().delete(old);
		}
	}

	/** The favourites of one type, newest first. */
	public List<Fav> getFavs(String type) {
		return dao().queryBuilder().where(FavDao.Properties.Type.eq(String.valueOf(type)))
				.orderDesc(FavDao.Properties.Ts).list();
	}

	/** Replaces the stored favourites by the server's list (after a login). */
	public void setFavourites(StoreListMainElem[] list) {
		dao().deleteAll();
		updateList(list);
	}

	/** Adds or refreshes the server's favourites, keeping the ones only on the phone. */
	public void updateList(StoreListMainElem[] list) {
		if (list == null) {
			return;
		}
		for (StoreListMainElem main : list) {
			if (main == null || main.sublist == null) continue;
			for (StoreListSubElem sub : main.sublist) {
				Fav fav = toFav(sub, main.type);
				if (fav != null) addFav(fav);
			}
		}
	}

	/** The favourites not yet on the server, as JSON for the register request. */
	public String getFavouritesJson() {
		return new Gson().toJson(dao().queryBuilder().where(FavDao.Properties.Issync.eq(false)).list(), List.class);
	}

	public String getFavouriteJson() {
		return getFavouritesJson();
	}
}
