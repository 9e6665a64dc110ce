package com.zalsalin.railwifi.utils;

import java.util.Map;
import java.util.TreeMap;

/** Request signature: the sorted "key=value&..." of the non-empty values, MD5, RSA with the public key, base64. */
public class HttpSignUtils {

	public static String getSign(TreeMap<String, String> params, String publicKey) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() == null || e.getValue().length() == 0 || "sign".equals(e.getKey())) continue;
			if (sb.length() > 0) sb.append('&');
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return CryptoUtils.encrypt(Md5Utils.md5(sb.toString()), publicKey);
	}
}
