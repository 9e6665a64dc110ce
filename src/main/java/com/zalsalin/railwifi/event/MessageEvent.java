package com.zalsalin.railwifi.event;

/** EventBus event: new messages (type 0 = the message list changed). */
public class MessageEvent {

	public int type;
	public String content;

	public MessageEvent(int type) {
		this.type = type;
	}
}
