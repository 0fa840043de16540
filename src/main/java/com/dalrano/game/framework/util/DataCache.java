package com.dalrano.game.framework.util;

import com.dalrano.game.config.GameConfig;
import com.dalrano.game.fw.sprite.SpriteSheet;
import com.dalrano.game.zombieage2.aerial.GroupedTextureSet;

import java.util.Hashtable;

import org.andengine.ui.activity.BaseGameActivity;
import org.json.JSONObject;

/**
 * Caches data sources loaded from files so they can be accessed statically after being loaded.
 * A failed load returns null and is not cached.
 */
public class DataCache {

	/**
	 * Keyed by asset path; only sheets that parsed successfully are stored, so a failed path is
	 * read again on the next call.
	 */
	private Hashtable<String, SpriteSheet> cache;
	
	private static DataCache instance;

	/** creates the singleton instance */
	public static DataCache create() {
		instance = new DataCache();
		return instance;
	}

	private DataCache() {
		cache = new Hashtable<String, SpriteSheet>();
	}

	/** reads from the file loader and returns JSON by itself in a basic spritesheet object */
	public static SpriteSheet loadData(BaseGameActivity activity, String filepath) {
		// create() must have run first. A cache hit ignores the other arguments, so a path first
		// loaded here stays a plain sheet for loadNamed too.
		if (instance.cache.containsKey(filepath))
			return instance.cache.get(filepath);
		SpriteSheet sheet = null;
		try {
			// The flag must match how the asset was stored. A null from the decrypted read makes
			// the JSONObject constructor throw, which ends in a null return.
			String rawData = GameConfig.giftCodeEnabled ? FileLoader.readDecryptedAsset(activity, filepath) : FileLoader.readAsset(activity, filepath);
			sheet = new SpriteSheet(new JSONObject(rawData));
			instance.cache.put(filepath, sheet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sheet;
	}
	
	/** reads from the file loader and returns JSON by itself in a grouped spritesheet object */
	public static SpriteSheet loadNamed(BaseGameActivity activity, String filepath, String[] e, String[]... entries) {
		if (instance.cache.containsKey(filepath))
			return instance.cache.get(filepath);
		SpriteSheet sheet = null;
		try {
			String rawData = GameConfig.giftCodeEnabled ? FileLoader.readDecryptedAsset(activity, filepath) : FileLoader.readAsset(activity, filepath);
			sheet = new GroupedTextureSet(new JSONObject(rawData), e, entries);
			instance.cache.put(filepath, sheet);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sheet;
	}
	
	/** reads from the file loader and returns JSON by itself in a flagged spritesheet object */
	public static SpriteSheet loadNamedFlagged(BaseGameActivity activity, boolean cache, String filepath, String[] e, String[]... entries) {
		// The cache argument is passed to GroupedTextureSet; whether the sheet is stored here does
		// not depend on it.
		if (instance.cache.containsKey(filepath))
			return instance.cache.get(filepath);
		SpriteSheet sheet = null;
		try {
			String rawData = GameConfig.giftCodeEnabled ? FileLoader.readDecryptedAsset(activity, filepath) : FileLoader.readAsset(activity, filepath);
			sheet = new GroupedTextureSet(new JSONObject(rawData), cache, e, entries);
			instance.cache.put(filepath, sheet);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sheet;
	}
	
	/** gets an item at the path defined */
	public static SpriteSheet get(String path) {
		return instance.cache.get(path);
	}
	
}
