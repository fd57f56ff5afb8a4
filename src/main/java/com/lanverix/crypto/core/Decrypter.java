package com.lanverix.crypto.core;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Reverses Encrypter of the same key number; other text throws.
 */
public class Decrypter {
	
	private final int keyNo;
	
	public Decrypter(int keyNo){
		this.keyNo = keyNo;
	}
	
	public String decrypt(String text) throws Exception{
		// Reverses encrypt step by step: Base64 decoding first, then AES with the same key number,
		// then UTF-8 decoding.
		return new String(Encrypter.cipher(Cipher.DECRYPT_MODE, keyNo).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}
}
