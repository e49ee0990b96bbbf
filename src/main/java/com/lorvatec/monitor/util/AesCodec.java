/*
 * Symmetric encryption of strings and bytes with AES. encryptToBase64 and decryptFromBase64 pad
 * the key through padKey, convert text to UTF-8 bytes and wrap aesEncrypt and aesDecrypt, which
 * run AES in ECB mode with PKCS5 padding using the key bytes as given. Cipher failures are printed
 * and returned as null, and the String wrappers pass that null on. toHex and fromHex convert
 * between bytes and uppercase hex text.
 */
package com.lorvatec.monitor.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 类描述：AES 加解密工具
 * </p>
 *
 */
public class AesCodec {

	// 截断或以 "0" 补齐到 16 位
	public static String padKey(String input){
		// Example: "abc" becomes "abc" followed by 13 zeros, and a 20-character key keeps its
		// first 16. A null input throws at input.length().
		String pkey = "";
		int len = input.length();
		if(len > 16){
			pkey = input.substring(0,16);
			return pkey;
		}
		pkey = input;
		while(len < 16){
			pkey = pkey+"0";
			len = pkey.length();
		}
		return pkey;
		
	}

	public static String encryptToBase64(String input,String key){
		byte[] bc =null;
		try {
			byte[] ba =  input.getBytes("utf-8");
			// padKey counts characters, not bytes. A key with one two-byte UTF-8 character yields
			// 17 key bytes, which Cipher.init rejects, so aesEncrypt returns null and so does this
			// method.
			byte[] baKey = padKey(key).getBytes("utf-8");
			bc = aesEncrypt(ba, baKey);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (bc == null) {
			return null;
		}
		// Base64.DEFAULT adds line terminators, so the returned text can contain newline
		// characters.
		return new String(Base64.encode(bc, Base64.DEFAULT));
	}

	public static String decryptFromBase64(String input,String key){
		byte[] ba = null;
		try {
			ba = input.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
		// in this method.
		byte[] bac = Base64.decode(ba, Base64.DEFAULT);
		byte[] decd = null;
		try {
			decd = aesDecrypt(bac, padKey(key).getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		// A wrong key usually fails the padding check inside aesDecrypt, so this returns null
		// rather than garbled text.
		if (decd == null) {
			return null;
		}
		return new String(decd);
	}
	
	@SuppressLint("TrulyRandom")
	public static byte[] aesEncrypt(byte[] content, byte[] password) {
		byte[] res = null;
		try {
			// 派生结果未被使用，密钥直接取 password
			byte[] enCodeFormat= deriveKey(password);
			SecretKeySpec key = new SecretKeySpec(password, "AES");
			// PKCS5 padding always appends 1 to 16 bytes, so a 5-byte input encrypts to 16 bytes
			// and a 16-byte input encrypts to 32.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] result = cipher.doFinal(content);
			res = result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static byte[] aesDecrypt(byte[] content, byte[] password) {
		byte[] res = null;
		try {
			// 派生结果未被使用，密钥直接取 password
			byte[] enCodeFormat = deriveKey(password);

			SecretKeySpec key = new SecretKeySpec(password, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			// doFinal checks and strips the padding. A wrong key or altered ciphertext throws
			// here, and the catch below turns that into null.
			byte[] result = cipher.doFinal(content);
			res = result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	private static  byte[] deriveKey(byte[] key){
		try {
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			sr.setSeed(key);
			kgen.init(128, sr);
			SecretKey skey = kgen.generateKey();
			return skey.getEncoded();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	 public static String toHex(byte[] buf) { 
         if (buf == null) 
             return ""; 
         StringBuffer result = new StringBuffer(2*buf.length); 
        
         // Each byte yields two digits. For 0xFF (-1), -1 >> 4 sign-extends to -1 and the mask
         // leaves 15, giving 'F'. The low nibble -1 & 0xf is also 15, so the pair is "FF".
         for (int i = 0; i < buf.length; i++) {
        	int d = buf[i];
        	
        	d = d>>4;
        	d = d&0xf;
        	
            result.append("0123456789ABCDEF".charAt(d));
            
            result.append("0123456789ABCDEF".charAt(buf[i] & 0xf));
           
         } 
         return result.toString(); 
     } 

     public static byte[] fromHex(String hexString) {
         // Null and empty input both return null rather than an empty array.
         if (TextUtils.isEmpty(hexString))
             return null; 
         // Each pair of characters becomes one byte, e.g. "0aFF" gives {10, -1}. An odd trailing
         // character is dropped by the integer division, and a non-hex pair throws
         // NumberFormatException.
         byte[] bytes = new byte[hexString.length() / 2]; 
         for (int i = 0; i < bytes.length; i++) { 
             bytes[i] = (byte)Integer.valueOf(hexString.substring(2*i,2*i+2),16).intValue(); 
         } 
         return bytes;
     }
}
