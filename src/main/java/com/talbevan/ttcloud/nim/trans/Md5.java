/*
 * Computes MD5 digests and builds request signatures from them. toMd5 hashes a string's UTF-8
 * bytes through md5String, which hex-encodes the digest with ByteHex. getSignature flattens a map
 * into sorted key=value text, joins it with the hashed nonce and hashes again. md5Raw returns the
 * bare digest bytes, which SymmetricalEncrypt uses as key material.
 */
package com.talbevan.ttcloud.nim.trans;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Md5 {
	
	public static final String ALGORITHM="MD5";
	
	public static String toMd5(String inputString) {
		StringBuffer sb = new StringBuffer();
		try {
			sb.append(md5String(inputString.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {}
        return sb.toString();
    }
	
	public static String getSignature(HashMap<String,String> keyvalues,String nonce){
		// TreeMap orders keys in String order and pairs are appended with no separator, so {b=2,
		// a=1} becomes "a=1b=2" whatever the HashMap's iteration order.
		TreeMap<String,String> treemap = new TreeMap<String, String>(keyvalues);
		Set<Map.Entry<String, String>> entrys = treemap.entrySet();
		StringBuilder builder = new StringBuilder();
		for(Map.Entry<String, String> entry:entrys){
			builder.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return getSignature(builder.toString(), nonce);
	}
	
	public static String getSignature(String keyvalues,String nonce){
		// The signature is MD5(keyvalues + "#" + MD5(nonce)), so keyvalues "a=1" gives the hash of
		// "a=1#" followed by the nonce's hex digest.
		String combination = new StringBuilder(keyvalues).append("#")
				.append(toMd5(nonce)).toString();
		return toMd5(combination);
	}
	
	/**
	 * 使用MD5算法,将字节内容 转换成md5 byte[]
	 */
	public static byte[] md5Raw(byte[] contnet) {
		try {
			MessageDigest md = MessageDigest.getInstance(ALGORITHM);
			return md.digest(contnet);
		} catch (Exception ex) {
		}
		return null;
	}
	
	/**
	 * 使用MD5算法,将字节内容 转换成md5 字符串
	 */
	public static String md5String(byte[] content) {
		String retStr = null;
		try {
			MessageDigest md = MessageDigest.getInstance(ALGORITHM);
			byte[] b = md.digest(content);
			retStr = "";
			// Each digest byte is turned into hex by ByteHex.byte2Hex and appended in digest
			// order.
			for (int i = 0; i < b.length; i++) {
				retStr += ByteHex.byte2Hex(b[i]);
			}
		} catch (Exception ex) {
			retStr = null;
		}
		return retStr;
	}


}
