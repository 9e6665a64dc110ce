/*
 * Holds a frame's type code and body length as PushUtils reads them.
 */
package com.zalsalin.push.common.factory;

public class Head {
	public int type;
	public int len;

	public Head(int type, int len) {
		this.type = type;
		this.len = len;
	}
}
