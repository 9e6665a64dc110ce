package com.zalsalin.gamecenter.model.entity.event;

/** Posted when an app is installed or removed. */
public class InstalledAppEvent {

	private final String packageName;

	public InstalledAppEvent(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}
}
