package com.talbevan.ttcloud.nim.trans;

public class ByteHex {

	public static String byte2Hex(byte b) {
		String hex = Integer.toHexString(b & 0xFF);
		return hex.length() == 1 ? "0" + hex : hex;
	}
}
