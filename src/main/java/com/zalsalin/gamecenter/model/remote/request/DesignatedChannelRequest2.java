package com.zalsalin.gamecenter.model.remote.request;

import com.zalsalin.railwifi.network.request.DesignatedChannelRequest;

/** The designated channel request as the game centre sends it: the same request as the host's. */
public class DesignatedChannelRequest2 extends DesignatedChannelRequest {
}
