package com.zalsalin.railwifi.event;

/** EventBus event: the player asks to confirm playing on mobile data (type 2 play, 3 cancel). */
public class ConfirmEvent {

	private final int type;

	public ConfirmEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
