package com.zalsalin.railwifi.event;

/**
 * EventBus event of the music player: type 0 progress (position in ms, progress 0-200 of the
 * track), 1 state change (status is the player state), 2 buffering (value in percent).
 */
public class PlayProgressEvent {

	private final int type;
	private final int status;
	private final long position;
	private final int progress;
	private final int value;

	public PlayProgressEvent(int type, int status, long position, int progress, int value) {
		this.type = type;
		this.status = status;
		this.position = position;
		this.progress = progress;
		this.value = value;
	}

	public int getType() { return type; }
	public int getStatus() { return status; }
	public long getPosition() { return position; }
	public int getProgress() { return progress; }
	public int getValue() { return value; }
}
