package com.zalsalin.railwifi.event;

/** EventBus event: on the train's Wi-Fi or on another network. */
public enum NetworkEvent {
	NET_RAILWIFI, NET_OTHERS
}
