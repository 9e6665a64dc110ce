package com.zalsalin.railwifi.activity;

import com.zalsalin.railwifi.network.response.DesignatedChannelResponseImpl;

/**
 * Answer of the game side's DesignatedChannelRequest2: stored like the host's own designated-channel answer.
 */
class DesignatedChannelCallback extends DesignatedChannelResponseImpl {

	DesignatedChannelCallback(MainActivity activity) {
	}
}
