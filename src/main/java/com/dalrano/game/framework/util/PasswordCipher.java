package com.dalrano.game.framework.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.andengine.util.base64.Base64;

/**
 * Encrypts and decrypts the data of the asset files
 * 
 */
public class PasswordCipher {
	
	// encryption configs
	private char[] password = new char[] { 'P', 'A', 'S', 'S', 'W', 'O', 'R', 'D' };
	/**
	 * The cipher and this buffer are shared by every call on the instance, so encrypt and decrypt
	 * calls must not overlap.
	 */
	private byte[] result = new byte[0];
	private byte[] salt = new byte[] { 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00 };
	int iterations = 20;
	
	private PBEParameterSpec paramSpec;
	private SecretKey key;
	private Cipher cipher;
	
	/**
	 * Default constructor
	 */
	public PasswordCipher() {
		try {
			paramSpec = new PBEParameterSpec(salt, iterations);
			PBEKeySpec pbeKeySpec = new PBEKeySpec(password);
			SecretKeyFactory keyFac = SecretKeyFactory
					.getInstance("PBEWithMD5AndDES");
			key = keyFac.generateSecret(pbeKeySpec);
			cipher = Cipher.getInstance("PBEWithMD5AndDES");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * @param pass
	 *            use the password you define token
	 * */
	public PasswordCipher(char[] pass) {
		try {
			paramSpec = new PBEParameterSpec(salt, iterations);
			PBEKeySpec pbeKeySpec = new PBEKeySpec(pass);
			SecretKeyFactory keyFac = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
			key = keyFac.generateSecret(pbeKeySpec);
			cipher = Cipher.getInstance("PBEWithMD5AndDES");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Encrypt text.
	 *
	 * @param input 	String in plain text to encrypt
	 * @return String 	Encoded byte string
	 * @throws Exception 
	 */
	public String encrypt(String input) throws Exception {
		try {
			// Initialised again on every call because the one cipher alternates between encrypt
			// and decrypt modes.
			cipher.init(Cipher.ENCRYPT_MODE,key,paramSpec);
		} catch (Exception r) {
			r.printStackTrace();
		}
		try {
			// getBytes uses the platform default charset, and decrypt rebuilds the string with the
			// default too, so both sides must share it.
			result = cipher.doFinal(input.getBytes());
		} catch (Exception t) {
			t.printStackTrace();
		}
		// NO_WRAP yields a single line with no newlines; decrypt decodes with the same flag.
		return (new String(Base64.encodeToString(result, Base64.NO_WRAP)));
	}
	
	
	/**
	 * the decrypt method
	 * 
	 * @param encoded
	 *            string to decrypt and return
	 * @return result the decoded string
	 * @throws Exception
	 */
	public String decrypt(String encoded) throws Exception {
		try {
			cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			result = cipher.doFinal(Base64.decode(encoded.getBytes(), Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return new String(result);
	}
	
	
	/** returns the MD5 digest of the string as 32 hex characters */
	private static String md5(String password) throws NoSuchAlgorithmException {
		// The input is encoded with the platform default charset.
		MessageDigest m = MessageDigest.getInstance("MD5");
		m.update(password.getBytes());
		byte[] digest = m.digest();
		BigInteger bi = new BigInteger(1, digest);
		// The signum of 1 keeps the value non-negative, and %032x keeps leading zeros, so the
		// result is always 32 characters.
		return String.format("%032x", bi);
	}
	
	public static String decryptAes(String encrypted) {
		String decryptedData = null;
		try {
			// The key bytes are the 32 hex characters of the digest, not the 16 raw digest bytes,
			// which makes a 32-byte AES key.
			SecretKeySpec key = new SecretKeySpec(md5("AES_KEY_PLACEHOLDER").getBytes(), "AES");
			// The IV must be exactly 16 bytes, the AES block size, or init throws.
			IvParameterSpec iv = new IvParameterSpec("4rfvbgt56yhnmju7".getBytes());
			
			// Cipher is not thread safe
			Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			byte[] decoded = cipher.doFinal(Base64.decode(encrypted.getBytes(), Base64.NO_WRAP));
			// Stays null if any step throws.
			decryptedData = new String(decoded, "UTF8");
		} catch (Exception e) {
			DebugLog.error("Problem decrypting the data", e);
		}
		DebugLog.error("DES::decrypt() - decryptedData =  ", decryptedData);
		return decryptedData;
	}
	
}
