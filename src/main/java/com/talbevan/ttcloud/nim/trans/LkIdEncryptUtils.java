package com.talbevan.ttcloud.nim.trans;

/**
 * NIM account (accid) <-> source_id: the accid is the hex of the AES-encrypted decimal source_id, so one
 * 32-character accid stands for each id up to 15 digits. The backend makes accids the same way with the same key.
 */
public class LkIdEncryptUtils {
	private static final String KEY = "YOUR_LK_ID_KEY";

	public static String encrypt(long id) throws Exception {
		byte[] bytes = SymmetricalEncrypt.encrypt(String.valueOf(id).getBytes("UTF-8"), KEY);
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			builder.append(ByteHex.byte2Hex(b));
		}
		return builder.toString();
	}

	public static long decrypt(String accid) throws Exception {
		byte[] bytes = new byte[accid.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(accid.substring(2 * i, 2 * i + 2), 16);
		}
		return Long.parseLong(new String(SymmetricalEncrypt.decrypt(bytes, KEY), "UTF-8"));
	}
}
