package com.zalsalin.gamecenter.app.game.info;

import com.zalsalin.gamecenter.model.entity.rsp.GameDetailRsp;

/** Reports a game. */
public interface GameInfoPresenter {
	void reportGame(GameDetailRsp detail);
}
