package com.zalsalin.gamecenter.app.active.event;

/** An event for the download-to-draw campaign. */
public class ActiveEvent {

	public GameInstallEvent type;

	public ActiveEvent(GameInstallEvent type) {
		this.type = type;
	}
}
