package com.zalsalin.railwifi.data;

import android.content.Context;

import com.google.gson.Gson;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.dao.PlayHistoryDao;
import com.zalsalin.railwifi.utils.DaoManager;

import java.util.List;

/**
 * Play records (greenDAO PlayHistory), one per address and media type. Media types: 2 movie,
 * 4 book, 10 TV series, 23 music hall audio, 25 variety.
 */
public class PlayHistoryManager {

	public static final int TYPE_MOVIE = 2;
	public static final int TYPE_BOOK = 4;
	public static final int TYPE_TV_SERIAL = 10;
	public static final int TYPE_MUSIC = 23;
	public static final int TYPE_VARIETY = 25;

	private static final PlayHistoryManager instance = new PlayHistoryManager();

	public static PlayHistoryManager getInstance() {
		return instance;
	}

	private PlayHistoryDao dao() {
		return DaoManager.getDaoSession().getPlayHistoryDao();
	}

	/** The record of an address (or, failing that, of a media id); null when there is none. */
	public PlayHistory getHistory(String key) {
		if (key == null) {
			return null;
		}
		List<PlayHistory> list = dao().queryBuilder().where(PlayHistoryDao.Properties.Src_url.eq(key))
				.orderDesc(PlayHistoryDao.Properties.Ts).list();
		if (list.isEmpty()) {
			list = dao().queryBuilder().where(PlayHistoryDao.Properties.Media_id.eq(key))
					.orderDesc(PlayHistoryDao.Properties.Ts).list();
		}
		return list.isEmpty() ? null : list.get(0);
	}

	public PlayHistory findByPath(String path) { return getHistory(path); }
	public PlayHistory findBySourceUrl(String url) { return getHistory(url); }
	public PlayHistory findByUrl(String url) { return getHistory(url); }

	/** Stores the record, replacing the one of the same address and media type. */
	public void save(PlayHistory history) {
		if (history == null) {
			return;
		}
		if (history.getTs() == null) {
			history.setTs(System.currentTimeMillis());
		}
		if (history.getId() == null) {
			List<PlayHistory> same = dao().queryBuilder()
					.where(history.getSrc_url() != null ? PlayHistoryDao.Properties.Src_url.eq(history.getSrc_url())
							: PlayHistoryDao.Properties.Media_id.eq(String.valueOf(history.getMedia_id())),
							history.getMedia_type() == null ? PlayHistoryDao.Properties.Media_type.isNull()
									: PlayHistoryDao.Properties.Media_type.eq(history.getMedia_type()))
					.list();
			if (!same.isEmpty()) {
				history.setId(same.get(0).getId());
			}
		}
		dao().insertOrReplace(history);
		// the latest record is the one the home page offers to continue
		MainApplication.getAppContext().getSharedPreferences("has_new_record", Context.MODE_PRIVATE).edit()
				.putBoolean("has_new", true).putString("new_record", new Gson().toJson(history)).commit();
	}

	public void saveHistory(PlayHistory history) { save(history); }

	private List<PlayHistory> byType(int type) {
		return dao().queryBuilder().where(PlayHistoryDao.Properties.Media_type.eq(type))
				.orderDesc(PlayHistoryDao.Properties.Ts).list();
	}

	public List<PlayHistory> getPlayHistories() { return byType(TYPE_MOVIE); }
	public List<PlayHistory> getBookHistories() { return byType(TYPE_BOOK); }
	public List<PlayHistory> getTvSerialHistories() { return byType(TYPE_TV_SERIAL); }
	public List<PlayHistory> getMusicHistories() { return byType(TYPE_MUSIC); }
	public List<PlayHistory> getVarietyHistories() { return byType(TYPE_VARIETY); }
}
