/*
 * Encrypts and decrypts byte arrays with a JCE Cipher, using AES unless an Algorithm is given.
 * Both directions derive the key the same way in toKey, so decryption only succeeds with the same
 * algorithm and key string that were used to encrypt.
 */
package com.talbevan.ttcloud.nim.trans;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SymmetricalEncrypt {
	
	public static byte[] encrypt(byte[] src,String key) throws Exception{
		return encrypt(Algorithm.AES, src, key);
	}
	
	public static byte[] encrypt(Algorithm algorithm,byte[] src,String key) throws Exception{
		Cipher cipher=Cipher.getInstance(algorithm.toString());
		cipher.init(Cipher.ENCRYPT_MODE, toKey(algorithm,key));
		return cipher.doFinal(src);
	}
	
	public static byte[] decrypt(byte[] src,String key) throws Exception{
		return decrypt(Algorithm.AES, src, key);
	}
	
	public static byte[] decrypt(Algorithm algorithm,byte[] src,String key) throws Exception{
		Cipher cipher=Cipher.getInstance(algorithm.toString());
		cipher.init(Cipher.DECRYPT_MODE,toKey(algorithm,key));
		return cipher.doFinal(src);
	}
	
	private static Key toKey(Algorithm algorithm,String key)throws Exception{
		// The key string's UTF-8 bytes are MD5-hashed into 16 bytes; DESKeySpec reads the first 8
		// of them, while SecretKeySpec takes all 16, giving a 128-bit AES key.
		byte[] rawkey=Md5.md5Raw(key.getBytes("UTF-8"));
		Key secretKey=null;
		if(Algorithm.DES==algorithm){
		   DESKeySpec dks=new DESKeySpec(rawkey);
		   SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm.getKey());
		   secretKey=keyFactory.generateSecret(dks);
		}else{
		   secretKey=new SecretKeySpec(rawkey, algorithm.getKey());
		}
		return secretKey;
	}

}
