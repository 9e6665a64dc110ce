package com.zalsalin.railwifi.utils;

/** Payment fields encrypted with the server's RSA public key (see CryptoUtils). */
public class RsaUtils {

	public static String getPublicKey() {
		return CryptoUtils.getPublicKey();
	}

	public static String encrypt(String plainText, String key) {
		return CryptoUtils.encrypt(plainText, key);
	}
}
