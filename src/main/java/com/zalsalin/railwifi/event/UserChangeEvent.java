package com.zalsalin.railwifi.event;

/** EventBus event: the current user became a visitor or a temporary user. */
public enum UserChangeEvent {
	USER_NONE, USER_TEMP
}
