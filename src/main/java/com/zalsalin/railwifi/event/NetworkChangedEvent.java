package com.zalsalin.railwifi.event;

/** EventBus event: the kind of network the device is now on. */
public enum NetworkChangedEvent {
	NET_WIFI, NET_RAILWIFI, NET_MOBILE_DATA, NET_NO_NETWORK
}
