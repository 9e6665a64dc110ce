/*
 * Keeps an RSA version and key string in private preferences and turns text into Base64 of its
 * encryption with a given key. saveRsa writes both values with a synchronous commit. The getters
 * return an empty string when nothing has been saved.
 */
package com.zalsalin.railwifi.utils;

import android.content.SharedPreferences;

import com.zalsalin.railwifi.MainApplication;

public class PublicServiceTool {
	
	public static String getRsaVersion() {
		SharedPreferences rsaSharedPreferences = MainApplication.getAppInstance().getSharedPreferences("public_rsa", 0);
		return rsaSharedPreferences.getString("rsav", "");
		
	}
	
	public static String getRsaP() {
		SharedPreferences rsaSharedPreferences = MainApplication.getAppInstance().getSharedPreferences("public_rsa", 0);
		return rsaSharedPreferences.getString("rsap", "");
	}
	
	public static void saveRsa(String v, String p) {
		SharedPreferences rsaSharedPreferences = MainApplication.getAppInstance().getSharedPreferences("public_rsa", 0);
		SharedPreferences.Editor editor = rsaSharedPreferences.edit();
		editor.putString("rsav", v);
		editor.putString("rsap", p);
		editor.commit();
	}
	
	/**
	 * Every exception, including one from a null plainText, is caught, so an empty result means
	 * the encryption failed.
	 */
	public static String getBase64Rsa(String plainText, String key) {
		String base64 = "";
		try {
			byte[] encodeByte;
			encodeByte = RSAUtil.encryptByPublicKey(plainText.getBytes(), key);
			base64 = RSAUtil.encryptBASE64(encodeByte);
		}
		catch (Exception e) {
		
		} 
		return base64;
	}
}
