package com.dalrano.game.framework.util;

import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.andengine.ui.activity.BaseGameActivity;

/**
 * Loads asset files and decrypts their contents
 * 
 */
public class FileLoader {

	/**
	 * init() must run before readDecryptedAsset, encrypt or decrypt; readAsset and readLines do
	 * not use the instance.
	 */
	private static FileLoader instance;
	private PasswordCipher cipher;
	
	/**
	 * Creates the single instance of FileLoader.
	 */
	public static void init() {
		instance = new FileLoader();
	}
	
	/**
	 * creates the private constructor.
	 */
	private FileLoader() {
		cipher = new PasswordCipher();
	}
	
	/**
	 * reads an asset file as text, one line after another.
	 *
	 * @param activity the activity
	 * @param path the path
	 * @return the text of the file, or what was read before an error
	 */
	public static String readAsset(BaseGameActivity activity, String path) {
		StringBuilder builder = new StringBuilder();
		InputStream reader;
		try {
			reader = activity.getAssets().open(path);
			// No charset is given, so bytes are decoded with the platform default.
			InputStreamReader inputStreamReader = new InputStreamReader(reader);

			BufferedReader bufferReader = new BufferedReader(inputStreamReader);
			String receiveString;
			while ((receiveString = bufferReader.readLine()) != null) {
				// Every line, including the last, gets a '\n', and "\r\n" becomes '\n'. For
				// example, "a\r\nb" reads as "a\nb\n".
				builder.append(receiveString);
				builder.append('\n');
			}
			// Not reached if reading throws, so the stream stays open on that path.
			bufferReader.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Returns the text read before an error, or "" when the asset cannot be opened.
		return builder.toString();
	}
	
	public static String readDecryptedAsset(BaseGameActivity activity, String path) {
		String decrypted = null;
		try {
			// The trailing newline added by readAsset is part of the input to decrypt.
			String encrypted = readAsset(activity, path);
			decrypted = instance.cipher.decrypt(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Null when decryption throws.
		return decrypted;
	}
	
	
	/**
	 * Encrypt String data.
	 *
	 * @param data the data
	 * @return the string encrypted, or the data itself on failure
	 */
	public static String encrypt(String data) {
		try {
			return instance.cipher.encrypt(data);
		} catch (Exception e) {
			DebugLog.error("FileLoader::encrypt()", data, e.getMessage());
		}
		// On failure the input is returned as is, so callers cannot tell an error from success by
		// the result alone.
		return data;
	}
	
	
	
	public static String decrypt(String data) {
		try {
			return instance.cipher.decrypt(data);
		} catch (Exception e) {
			DebugLog.error("FileLoader::decrypt()", data, e.getMessage());
		}
		return data;
	}
	
	
	/**
	 * Read lines array.
	 *
	 * @param activity the activity
	 * @param path the path
	 * @return the array
	 */
	public static Array<String> readLines(BaseGameActivity activity, String path) {
		Array<String> lines = new Array<String>();
		InputStream reader;
		try {
			reader = activity.getAssets().open(path);
			InputStreamReader inputStreamReader = new InputStreamReader(reader);
						
			BufferedReader bufferReader = new BufferedReader(inputStreamReader);
			String receiveString;
			while ((receiveString = bufferReader.readLine()) != null) {
				lines.add(receiveString);
			}
			bufferReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Empty when the asset cannot be opened; lines have no terminators.
		return lines;
	}


}
