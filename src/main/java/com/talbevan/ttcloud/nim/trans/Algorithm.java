package com.talbevan.ttcloud.nim.trans;

/**
 * Ciphers of SymmetricalEncrypt: getKey() names the key algorithm, toString() the cipher transformation.
 */
public enum Algorithm {
	AES("AES"), DES("DES");

	private final String key;

	Algorithm(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	@Override
	public String toString() {
		return key + "/ECB/PKCS5Padding";
	}
}
