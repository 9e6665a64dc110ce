/*
 * Wraps the JCA RSA cipher with PKCS#1 v1.5 padding so that input of any length can be encrypted
 * and decrypted with either key of a pair. Keys are either generated fresh into a map or rebuilt
 * from decimal modulus and exponent strings. The encrypt methods cut plaintext into chunks of
 * modulus bytes minus 11 with splitByte, encrypt each chunk on its own and join the outputs. The
 * decrypt methods cut input into modulus-length blocks with splitArray and decrypt and join them,
 * so a decrypt call expects the output of the matching encrypt call under the other key. Hex and
 * BCD helpers convert between bytes and digit text.
 */
package com.zalsalin.push.common.rsa;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA工具类 包含生成密钥对，
 *
 */
public class RSAUtils {
	
	/**
	 * 生成key
	 * Object publicKey = map.get("public");  
	 * Object privateKey = map.get("private");  
	 * @throws NoSuchAlgorithmException 
	 * 
	 */
	public static HashMap<String, Object> getKeys() throws NoSuchAlgorithmException {
	    // Callers read the keys back under the names "public" and "private"; the values are typed
	    // Object and must be cast to RSAPublicKey or RSAPrivateKey.
	    HashMap<String, Object> map = new HashMap<String,Object>();
	    KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
	    // A 1024-bit modulus gives 128-byte cipher blocks and 117-byte plaintext chunks in the
	    // encrypt methods.
	    keyPairGen.initialize(1024);
	    KeyPair keyPair = keyPairGen.generateKeyPair();
	    RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
	    RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
	    map.put("public", publicKey);
	    map.put("private", privateKey);
	    return map;
	}
	   
	public static RSAPublicKey getPublicKey(String modulus,String publicExponent){
		RSAPublicKey key = null;
		
		try {
			// Both strings are read as base-10 integers, matching the BigInteger.toString() output
			// that RSATest passes in.
			BigInteger bi_modulus = new BigInteger(modulus);
			BigInteger bi_publicExponent = new BigInteger(publicExponent);
			RSAPublicKeySpec spec = new RSAPublicKeySpec(bi_modulus,bi_publicExponent);
			KeyFactory factory = KeyFactory.getInstance("RSA");
			key = (RSAPublicKey) factory.generatePublic(spec);
		} catch (Exception e) {
			// Any failure, such as a non-numeric or null string or a rejected spec, yields null
			// rather than an exception, so callers must check the result before handing it to the
			// cipher methods.
			key = null;
			e.printStackTrace();
		}
		return key;
	}
	
	public static RSAPrivateKey getPrivateKey(String modulus,String privateExponent){
		RSAPrivateKey key = null;
		
		try {
			// Same decimal parsing and null-on-failure rule as getPublicKey; only the modulus and
			// private exponent are used, with no CRT parts.
			BigInteger bi_modulus = new BigInteger(modulus);
			BigInteger bi_privateExponent = new BigInteger(privateExponent);
			RSAPrivateKeySpec spec = new RSAPrivateKeySpec(bi_modulus,bi_privateExponent);
			KeyFactory factory = KeyFactory.getInstance("RSA");
			key = (RSAPrivateKey) factory.generatePrivate(spec);
		} catch (Exception e) {
			key = null;
			e.printStackTrace();
		}
		return key;
	}
    
    /**  
     * 公钥加密  
     *   
     * @param data  
     * @param publicKey  
     * @return  
     * @throws InvalidKeyException 
     * @throws NoSuchAlgorithmException 
     * @throws BadPaddingException 
     * @throws IllegalBlockSizeException 
     * @throws NoSuchPaddingException 
     */  
    public static byte[] encryptByPublicKey(byte[] data,  
            RSAPublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {  

         // 得到Cipher对象来实现对源数据的RSA加密  
         Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");  
         cipher.init(Cipher.ENCRYPT_MODE, publicKey);  
         
         //modulus.bitLength()除以8得到字节的长度，再减去PKCS1填充的11个字节
         int bitLength1 = publicKey.getModulus().bitLength()/8 - 11;
         // Example: a 1024-bit key gives 128 - 11 = 117, so 250 input bytes become chunks of 117,
         // 117 and 16 bytes.
         List<byte[]> list_data = splitByte(data,bitLength1);  
         List<byte[]> list_out_data = new ArrayList<byte[]>();
         int length_data = 0;
         for(byte[] obj:list_data){
         	// Each chunk becomes one full modulus-length block, 128 bytes for a 1024-bit key, so
         	// 250 bytes encrypt to 384.
         	byte[] ency = cipher.doFinal(obj);
         	list_out_data.add(ency);
         	length_data += ency.length;
         }
         
         // The total length is summed first so the joined array is sized exactly; blocks are
         // copied in chunk order, which decryption relies on.
         byte[] out_data = new byte[length_data];
         int index = 0;
         for(byte[] obj:list_out_data){
         	System.arraycopy(obj, 0, out_data, index, obj.length);
         	index += obj.length;
         }
         
         return out_data;
    }  
    
    /**  
     * 私钥解密  
     *   
     * @param data  
     * @param privateKey  
     * @return  
     * @throws InvalidKeyException 
     * @throws NoSuchAlgorithmException 
     * @throws BadPaddingException 
     * @throws IllegalBlockSizeException 
     * @throws NoSuchPaddingException 
     */  
    public static byte[] decryptByPrivateKey(byte[] data, RSAPrivateKey privateKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {  
          // 对数据分段解密  
    	 Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");  
         cipher.init(Cipher.DECRYPT_MODE, privateKey);  
         // The block size is the whole modulus length with no padding allowance, because each
         // ciphertext block is that long; 384 bytes split into three 128-byte blocks.
         int bitLength = privateKey.getModulus().bitLength()/8;
         // Writes the input length to standard error on every call.
         System.err.println(data.length);
         List<byte[]> list_out_data = new ArrayList<byte[]>();
         int length_data = 0;
         byte[][] array = RSAUtils.splitArray(data, bitLength);
         for(byte[] obj:array){
         	// doFinal strips the PKCS#1 padding, so each block yields its original chunk, for
         	// example 117, 117 and 16 bytes; a wrong key or altered block throws
         	// BadPaddingException here.
         	byte[] out = cipher.doFinal(obj);
         	list_out_data.add(out);
         	length_data += out.length;
         }
         
         byte[] out_data = new byte[length_data];
         int index = 0;
         for(byte[] obj:list_out_data){
         	System.arraycopy(obj, 0, out_data, index, obj.length);
         	index += obj.length;
         }
         
         return out_data;
     } 

    /**  
     * 私钥加密  
     *   
     * @param data  
     * @param privateKey  
     * @return  
     * @throws InvalidKeyException 
     * @throws NoSuchAlgorithmException 
     * @throws BadPaddingException 
     * @throws IllegalBlockSizeException 
     * @throws NoSuchPaddingException 
     */  
    public static byte[] encryptByPrivateKey(byte[] data,  
        RSAPrivateKey privateKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {  
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");  
        // Same chunking as encryptByPublicKey, but the private key encrypts, so the data is
        // recovered with the public key through decryptByPublicKey.
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);  
        
        //modulus.bitLength()除以8得到字节的长度，再减去PKCS1填充的11个字节
        int bitLength1 = privateKey.getModulus().bitLength()/8 - 11;
        List<byte[]> list_data = splitByte(data,bitLength1);  
        List<byte[]> list_out_data = new ArrayList<byte[]>();
        int length_data = 0;
        for(byte[] obj:list_data){
        	byte[] ency = cipher.doFinal(obj);
        	list_out_data.add(ency);
        	length_data += ency.length;
        }
        
        byte[] out_data = new byte[length_data];
        int index = 0;
        for(byte[] obj:list_out_data){
        	System.arraycopy(obj, 0, out_data, index, obj.length);
        	index += obj.length;
        }
        
        return out_data;
    }  

    /**  
     * 公钥解密  
     *   
     * @param data  
     * @param publicKey  
     * @return  
     * @throws InvalidKeyException 
     * @throws NoSuchAlgorithmException 
     * @throws BadPaddingException 
     * @throws IllegalBlockSizeException 
     * @throws NoSuchPaddingException 
     */  
    public static byte[] decryptByPublicKey(byte[] data, RSAPublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {  
         // 对数据分段解密  
    	 Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");  
         cipher.init(Cipher.DECRYPT_MODE, publicKey);  
         // Mirrors decryptByPrivateKey with the public key, reversing encryptByPrivateKey block by
         // block.
         int bitLength = publicKey.getModulus().bitLength()/8;
         System.err.println(data.length);
         List<byte[]> list_out_data = new ArrayList<byte[]>();
         int length_data = 0;
         byte[][] array = RSAUtils.splitArray(data, bitLength);
         for(byte[] obj:array){
         	byte[] out = cipher.doFinal(obj);
         	list_out_data.add(out);
         	length_data += out.length;
         }
         
         byte[] out_data = new byte[length_data];
         int index = 0;
         for(byte[] obj:list_out_data){
         	System.arraycopy(obj, 0, out_data, index, obj.length);
         	index += obj.length;
         }
         
         return out_data;
     } 
    
    /**
     * Change  the  ascii to bcd value. 
     * Suppose the ascii to  even characters.
     * @param ascii(ascii value pointer)
     * @param asc_len(ascii value len)
     * @return bcd(bcd value pointer)
     */
    public static byte[] ASCII_To_BCD(byte[] ascii, int asc_len) {
        // Two hex digits pack into one byte, the first as high nibble and the second as low.
        // Example: "1F" gives 1, then 15 + (1 << 4) = 0x1F.
        byte[] bcd = new byte[asc_len / 2];
        int j = 0;
        for (int i = 0; i < (asc_len + 1) / 2; i++) { 
            bcd[i] = asc_to_bcd(ascii[j++]);         
            // The j >= asc_len test supplies a zero low nibble when no second digit remains.
            bcd[i] = (byte) (((j >= asc_len) ? 0x00 : asc_to_bcd(  
                    ascii[j++])) + (bcd[i] << 4));
        }
        return bcd;
     }
    
    public static byte asc_to_bcd(byte asc) {
        byte bcd;
        // Hex digits in either case map to 0 through 15; any other byte is just offset by '0', so
        // it raises no error but gives an out-of-range value.
        if ((asc >= '0') && (asc <= '9'))
            bcd = (byte) (asc - '0');
        else if ( (asc >= 'A') && (asc <= 'F') )
            bcd = (byte) (asc - 'A' + 10);
        else if ( (asc >= 'a') && (asc <= 'f') )
            bcd = (byte) (asc - 'a' + 10);
        else
            bcd = (byte) (asc - 48);
        return bcd;
    }
    
    public static String bcd2Str(byte[] bytes) {  
        char temp[] = new char[bytes.length * 2], val;  
        for (int i = 0; i < bytes.length; i++) {  
            // Masking with 0xf0 before the shift stops negative bytes from sign-extending; for
            // (byte) 0xA5 the high nibble 10 is written 'A' and the low nibble 5 as '5', giving
            // "A5".
            val = (char) (((bytes[i] & 0xf0) >> 4) & 0x0f);  
            temp[i * 2] = (char) (val > 9 ? val + 'A' - 10 : val + '0');  
            val = (char) (bytes[i] & 0x0f);  
            temp[i * 2 + 1] = (char) (val > 9 ? val + 'A' - 10 : val + '0');  
        }  
        return new String(temp);  
    } 
    
  //byte数组拆分
   	private static List<byte[]> splitByte(byte[] by, int split_size){
   		// Example: 250 bytes with split_size 117 give 2 full pieces and a remainder of 16, so temp
   		// adds a third, shorter piece. Empty input gives an empty list; a split_size of zero
   		// throws ArithmeticException.
   		int split_size1 = by.length/split_size;
   		int split_size2 = by.length%split_size;
   		
   		int temp = 0;
   		if(split_size2 != 0){
   			temp = 1;
   		}
   		
   		List<byte[]> list_cuts = new ArrayList<byte[]>();
   		
   		for(int i=0;i<split_size1+temp;i++){
   			// Only the last piece can be shorter, and only when a remainder exists; every other
   			// piece is exactly split_size bytes.
   			if(i==(split_size1+temp-1) && (split_size2 != 0)){
   				byte[] temp_by = new byte[split_size2];
   				System.arraycopy(by, i*split_size, temp_by, 0, split_size2);
   				list_cuts.add(temp_by);
   			}else{
   				byte[] temp_by = new byte[split_size];
   				System.arraycopy(by, i*split_size, temp_by, 0, split_size);
   				list_cuts.add(temp_by);
   			}
   		}
   		return list_cuts;
   	}
   	
   	public static String[] splitString(String string,int n){
   		
   		// Example: "abcdefg" with n = 3 gives "abc", "def" and "g", the same counting as splitByte
   		// but on characters.
   		int temp1 = string.length()/n;
   		int temp2 = string.length()%n;
   		
   		int temp = 0;
   		if(temp2 != 0){
   			temp = 1;
   		}
   		String[] str = new String[temp1+temp];
   		
   		for(int i=0;i<(temp1+temp);i++){
   			if(i==(temp1+temp-1) && temp2 != 0){
   				str[i] = string.substring(i*n, (i*n)+temp2);
   			}else{
   				str[i] = string.substring(i*n, (i*n)+n);
   			}
   		}
   		return str;
   		
   	}
   	
   	//剪切byte数组公共方法
   	public static byte[][] splitArray(byte[] array, int blockSize) {
   		// Example: 300 bytes with blockSize 128 give two full blocks plus a third for the 44
   		// remaining bytes.
   		int temp1 = array.length/blockSize;
   		int temp2 = array.length%blockSize;
   		
   		int temp = 0;
   		if(temp2 != 0){
   			temp = 1;
   		}
   		
   	    byte[][] arrays = new byte[temp1+temp][];
   	    byte[] tempByte;
   	    for (int i = 0; i < temp1+temp; i++) {
   	    	// Unlike splitByte, every block is allocated at the full blockSize, so a short last
   	    	// block keeps its bytes at the front followed by zeros; 44 remaining bytes leave 84
   	    	// trailing zeros.
   	    	tempByte = new byte[blockSize];
   	    	if(i==(temp1+temp-1) && temp2!=0){
   	    		System.arraycopy(array, i*blockSize, tempByte , 0, temp2);
   	    	}else{
	   	    	System.arraycopy(array, i*blockSize, tempByte , 0, blockSize);
   	    	}
   	    	arrays[i] = tempByte;
   	    }
   	    
   	    return arrays;
   	}

}
