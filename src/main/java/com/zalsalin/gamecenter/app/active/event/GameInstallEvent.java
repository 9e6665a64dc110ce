package com.zalsalin.gamecenter.app.active.event;

/** Whether a game was installed or removed. */
public enum GameInstallEvent {
	GAME_INSTALL_EVENT, GAME_UNINSTALL_EVENT
}
