package com.zalsalin.railwifi.event;

/** EventBus event: show or hide the guide mask, and jumps it leads to. */
public enum MaskEvent {
	SHOW_MASK, HIDE_MASK, JUMP_GAME, JUMP_OTHERPAGE, RECORD_HIDE, DOWNLOAD_DONE, BOTTOM_BAR_HIDE, BOTTOM_BAR_SHOW
}
