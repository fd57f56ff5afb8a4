package com.lanverix.crypto.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption with the key chosen by its number; the same text and number
 * always give the same Base64 cipher text.
 */
public class Encrypter {
	
	private final int keyNo;
	
	public Encrypter(int keyNo){
		this.keyNo = keyNo;
	}
	
	public String encrypt(String text){
		try{
			return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, keyNo).doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}catch(Exception e){
			// Checked exceptions are rethrown unchecked so callers of encrypt need no throws
			// clause.
			throw new IllegalStateException("Encryption failed", e);
		}
	}
	
	//The key derived from its number, for Encrypter and Decrypter
	static Cipher cipher(int mode, int keyNo) throws Exception{
		// SHA-256 gives 32 bytes and only the first 16 are used, so the key is AES-128 and always
		// the same for a number.
		byte[] key = MessageDigest.getInstance("SHA-256").digest(("lanverix-lrc-key-" + keyNo).getBytes(StandardCharsets.UTF_8));
		// With no IV, equal text and key give equal cipher text. Padding fills whole 16-byte
		// blocks: 11 bytes become 16, that is 24 Base64 characters.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
		return cipher;
	}
}
