package com.zalsalin.statistics.common;

import com.zalsalin.push.common.tools.EncryptionByMD5;

/** MD5 as lower-case hex (the push SDK's EncryptionByMD5). */
public class MD5Util {

	public static String getMD5String(byte[] data) {
		return EncryptionByMD5.getMD5(data);
	}
}
