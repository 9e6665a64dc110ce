package com.zalsalin.railwifi.network.request;

import com.zalsalin.gamecenter.model.exception.LKException;

/** A failed request: no reply, or a reply with an error status. */
public class RequestException extends Exception {

	public RequestException(LKException cause) {
		super(cause.getMessage(), cause);
	}
}
