package com.zalsalin.gamecenter.model.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.zalsalin.gamecenter.app.management.mygame.UpdateGameInfo;
import com.zalsalin.gamecenter.model.entity.event.GameUpdateEvent;
import com.zalsalin.gamecenter.model.entity.rsp.GameUpdateInfo;
import com.zalsalin.gamecenter.model.exception.LKException;
import com.zalsalin.gamecenter.model.http.GameApi;
import com.zalsalin.gamecenter.model.local.install.InstalledAppHelper;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.dao.GCGameManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's games: the installed apps the game-centre server knows as games, with their newest version.
 * requestGameList sends the installed package names; the reply says which are games and which can be updated.
 */
public class GameDataManager {

	public static final String PATH_GAME_LIST = "/rw/game/installed/list.html";

	public static class GameListRsp {
		public String status;
		public List<GameUpdateInfo> list;
	}

	private static GameDataManager instance;

	private final List<GCGameManager> games = new ArrayList<GCGameManager>();

	public static synchronized GameDataManager getInstance() {
		if (instance == null) {
			instance = new GameDataManager();
		}
		return instance;
	}

	private Context context() {
		return MainApplication.getAppContext();
	}

	public void requestGameList() {
		StringBuilder names = new StringBuilder();
		for (PackageInfo info : context().getPackageManager().getInstalledPackages(0)) {
			if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			if (names.length() > 0) {
				names.append(',');
			}
			names.append(info.packageName);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("lib_names", names.toString());
		GameApi.post(PATH_GAME_LIST, params, GameListRsp.class, new GameApi.Listener<GameListRsp>() {
			@Override
			public void onSuccess(GameListRsp rsp) {
				games.clear();
				if (rsp.list != null) {
					for (GameUpdateInfo info : rsp.list) {
						PackageInfo pi = InstalledAppHelper.getPackageInfo(context(), info.getLib_name());
						if (pi != null) {
							games.add(info.createGameManagerBean(pi.versionName, pi.lastUpdateTime));
						}
					}
				}
				EventBus.getDefault().post(GameUpdateEvent.GAME_UPDATE);
				EventBus.getDefault().post(GameUpdateEvent.GAME_UPDATE_SIZE);
			}

			@Override
			public void onFailure(LKException e) {
				EventBus.getDefault().post(GameUpdateEvent.GAME_UPDATE_NONET);
			}
		});
	}

	/** A package was installed or removed: the list follows the device; a new app goes to the server, which tells games apart. */
	public void refreshPackage(String packageName) {
		PackageInfo pi = InstalledAppHelper.getPackageInfo(context(), packageName);
		boolean known = false;
		for (int i = games.size() - 1; i >= 0; i--) {
			GCGameManager g = games.get(i);
			if (packageName.equals(g.getLib_name())) {
				known = true;
				if (pi == null) {
					games.remove(i);
				} else {
					g.setOld_version(pi.versionName);
					g.setLast_update_time(pi.lastUpdateTime);
				}
			}
		}
		if (pi != null && !known) {
			requestGameList();
			return;
		}
		EventBus.getDefault().post(GameUpdateEvent.GAME_UPDATE);
		EventBus.getDefault().post(GameUpdateEvent.GAME_UPDATE_SIZE);
	}

	public List<GCGameManager> getInstalledGames() {
		return new ArrayList<GCGameManager>(games);
	}

	public int getMyGameCount() {
		return games.size();
	}

	public List<GCGameManager> getUpdatableGames() {
		List<GCGameManager> list = new ArrayList<GCGameManager>();
		for (GCGameManager g : games) {
			if ("1".equals(g.getIs_update()) && !TextUtils.equals(g.getVersion(), g.getOld_version())) {
				list.add(g);
			}
		}
		return list;
	}

	public List<UpdateGameInfo> getUpdateGameInfos() {
		List<UpdateGameInfo> list = new ArrayList<UpdateGameInfo>();
		for (GCGameManager g : getUpdatableGames()) {
			list.add(new UpdateGameInfo(g));
		}
		return list;
	}
}
