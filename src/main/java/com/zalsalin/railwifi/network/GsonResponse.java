package com.zalsalin.railwifi.network;

/** Base type of the replies handed to a RequestListener. */
public class GsonResponse {

	public static class BaseResponse {
	}
}
