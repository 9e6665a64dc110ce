package com.zalsalin.railwifi.event;

/** EventBus event: play records were cleared or the music record changed. */
public enum RecordCleanEvent {
	RECORD_CLEAN, RECORD_MUSIC_UPDATE
}
