/*
 * Runs an RSA round trip of the helpers from the command line. It makes a fresh 1024-bit key pair
 * and rebuilds both keys from their decimal modulus and exponents through RSAUtils. It then
 * encrypts a long string with the public key and decrypts it with the private key, and repeats the
 * trip in the opposite direction. Each ciphertext and recovered text is written to standard error.
 */
package com.zalsalin.push.common.rsa;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSATest{

	public static void main(String[] args) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		// The text is far longer than one 117-byte plaintext chunk of a 1024-bit key, so both
		// trips go through the split-and-join paths of RSAUtils.
		String str_out = "123456789ddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddd40220119189940246462144701887379917275417786319563200973164914850398117277670138133345109677839108561943052290470393773681645311184153877939122911400065699184282524541328347349663131622864243148957062042080199197118903238804642861496908713200003075684830251770867961482776272456297622489454077970176345840687ddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddd";
		
		KeyPairGenerator keyPairGenerator=null;  
        try {  
            keyPairGenerator = KeyPairGenerator.getInstance("RSA");  
        } catch (NoSuchAlgorithmException e) {  
            e.printStackTrace();  
        }  
        keyPairGenerator.initialize(1024,new SecureRandom());  
        KeyPair keyPair = keyPairGenerator.generateKeyPair();//生成公钥和密钥对  
        RSAPrivateKey privateKey=  (RSAPrivateKey) keyPair.getPrivate();//获得私钥  
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();//获得公钥  
        
        
        RSAUtils.bcd2Str(publicKey.getEncoded());
        RSAUtils.bcd2Str(privateKey.getEncoded());
        
		// Only the base-10 strings of modulus and exponents reach the rebuilt keys, the form
		// getPublicKey and getPrivateKey parse; both rebuilt keys share this one modulus.
		String module = publicKey.getModulus().toString();
		String exponent1 = publicKey.getPublicExponent().toString();
		String exponent2 = privateKey.getPrivateExponent().toString();
		
		RSAPublicKey pub = RSAUtils.getPublicKey(module, exponent1);
		RSAPrivateKey pri = RSAUtils.getPrivateKey(module, exponent2);
		
		byte[] ency = RSAUtils.encryptByPublicKey(str_out.getBytes(), pub);
		System.err.println(ency);
		byte[] decry = RSAUtils.decryptByPrivateKey(ency, pri);
		System.err.println(new String(decry));

		// The second trip swaps roles: the private key encrypts and the public key decrypts, which
		// exercises the other pair of cipher methods.
		ency = RSAUtils.encryptByPrivateKey(str_out.getBytes(), pri);
		System.err.println(ency);
		decry = RSAUtils.decryptByPublicKey(ency, pub);
		System.err.println(new String(decry));
}
}
