package com.zalsalin.push.common.tools;

/** MD5 of a text as lower-case hex. */
public class MD5Util {

	public static String getMD5String(String text) {
		return EncryptionByMD5.getMD5(text.getBytes());
	}
}
