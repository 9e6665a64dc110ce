package com.zalsalin.railwifi.data;

import com.google.gson.Gson;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.railwifi.dao.Fav;
import com.zalsalin.railwifi.dao.FavDao;
import com.zalsalin.railwifi.network.GsonResponseObject.StoreListMainElem;
import com.zalsalin.railwifi.network.GsonResponseObject.StoreListSubElem;
import com.zalsalin.railwifi.network.GsonResponseObject.StoreUpResp;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.StoreUpRequest;
import com.zalsalin.railwifi.network.response.HttpResponse;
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

	/** Replaces the stored favourites by the server's list (after a login), keeping the ones not yet on the server. */
	public void setFavourites(StoreListMainElem[] list) {
		dao().deleteInTx(dao().queryBuilder().where(FavDao.Properties.Issync.eq(true)).list());
		updateList(list);
	}

	/** Sends the favourites not yet on the server to the signed-in account (after a login); the server's answer syncs them. */
	public void sync() {
		for (final Fav fav : dao().queryBuilder().where(FavDao.Properties.Issync.eq(false)).list()) {
			new StoreUpRequest(Requester.getUserid(), fav.getType(), fav.getObject_id(), fav.getAction(),
					String.valueOf(fav.getTs())).sendRequest(new HttpResponse<StoreUpResp>() {
				@Override
				public void onSuccess(StoreUpResp resp) {
					if (resp != null && "0".equals(resp.status)) {
						fav.setIssync(true);
						if ("2".equals(fav.getAction())) {
							dao().delete(fav);
						} else {
							dao().update(fav);
						}
					}
				}

				@Override
				public void onException(LKException exception) {
				}
			});
		}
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
				Fav old = fav == null ? null : getFav(fav.getObject_id(), fav.getType());
				if (fav != null && (old == null || old.getIssync())) addFav(fav);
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
