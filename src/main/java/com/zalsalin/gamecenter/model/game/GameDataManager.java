package com.zalsalin.gamecenter.model.game;

/** The user's games as the management hub reaches them; the data is model.data.GameDataManager's. */
public class GameDataManager {

	private static GameDataManager instance;

	public static synchronized GameDataManager getInstance() {
		if (instance == null) {
			instance = new GameDataManager();
		}
		return instance;
	}

	public int getMyGameCount() {
		return com.zalsalin.gamecenter.model.data.GameDataManager.getInstance().getMyGameCount();
	}
}
