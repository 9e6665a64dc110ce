package com.zalsalin.railwifi.utils;

/**
 * The server's RSA public key (from /rw/pubrsa.html, kept by PublicServiceTool with its version)
 * and encryption of credentials with it (base64 of RSA).
 */
public class CryptoUtils {

	public static String getPublicKey() {
		return PublicServiceTool.getRsaP();
	}

	public static String getKey() { return getPublicKey(); }
	public static String getPubRsa() { return getPublicKey(); }

	public static String getRsav() {
		return PublicServiceTool.getRsaVersion();
	}

	public static void savePublicKey(String version, String key) {
		PublicServiceTool.saveRsa(version, key);
	}

	public static void setPubRsa(String version, String key) { savePublicKey(version, key); }

	public static String encrypt(String plainText, String key) {
		return PublicServiceTool.getBase64Rsa(plainText, key);
	}
}
