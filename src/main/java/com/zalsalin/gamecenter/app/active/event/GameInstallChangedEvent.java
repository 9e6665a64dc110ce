package com.zalsalin.gamecenter.app.active.event;

/** A game package was installed or removed. */
public class GameInstallChangedEvent extends ActiveEvent {

	public String packageName;

	public GameInstallChangedEvent(GameInstallEvent type, String packageName) {
		super(type);
		this.packageName = packageName;
	}
}
