package com.dalrano.game.framework.util;

import java.util.HashMap;

import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Cache for AndEngine Fonts
 *
 */
public class FontCache {

	private BaseGameActivity activity;
	/**
	 * getFont keys by path and loadFont keys by the key argument, both in this one map, so a key
	 * equal to a path returns the other font.
	 */
	public HashMap<String, IFont> fonts;

	private static FontCache instance;

	private FontCache(BaseGameActivity activity) {
		this.activity = activity;
		this.fonts = new HashMap<String, IFont>();
	}

	/**
	 * Creates an instance of the cache for the application lifecycle
	 *
	 * @param activity
	 *            (BaseGameActivity)
	 * @return instance (FontCache)
	 */
	public static FontCache create(BaseGameActivity activity) {
		// Replaces any earlier instance; fonts from that instance are dropped from the map, not
		// unloaded.
		instance = new FontCache(activity);
		return instance;
	}

	/**
	 * Returns the instance of the cache
	 *
	 * @return instance
	 */
	public static FontCache getInstance() {
		return instance;
	}

	/**
	 * Loads a bitmap font from the font asset folder, or returns the cached one
	 *
	 * @param path
	 *            path of the font below the font asset folder, also the cache key
	 * @return font (IFont)
	 */
	public static IFont getFont(String path) {
		IFont font;
		if (instance.fonts.containsKey(path))
			font = instance.fonts.get(path);
		else {
			// The path is appended to FontFactory's asset base path, which must be set before the
			// first call.
			font = new BitmapFont(instance.activity.getTextureManager(), instance.activity.getAssets(), FontFactory.getAssetBasePath() + path, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Loaded before it is stored, so every cached font has already been loaded.
			font.load();
			instance.fonts.put(path, font);
		}
		return font;
	}

	
	/**
	 * Loads a font with a 512x512 texture atlas
	 *
	 * @param key
	 *            cache key
	 * @param path
	 *            font asset path
	 * @param size
	 *            font size
	 * @param color
	 *            font color
	 * @return font (IFont)
	 */
	public static IFont loadFont(String key, String path, int size, int color) {
		return loadFont(key, path, size, color, 512, 512);
	}

	/**
	 * Loads a font .ttf file, generates a texture atlas, and stores it in the cache
	 *
	 * @param key
	 *            (String)
	 * @param path
	 *            (String)
	 * @param size
	 *            (int)
	 * @param color
	 *            (int) color of the font
	 * @param atlasWidth
	 *            (int) width of the texture atlas
	 * @param atlasHeight
	 *            (int) height of the texture atlas
	 * @return font (IFont)
	 */
	public static IFont loadFont(String key, String path, int size, int color, int atlasWidth, int atlasHeight) {
		IFont font;
		// A cache hit ignores path, size, color and atlas size; a later call with a new size but
		// the same key gets the old font.
		if (instance.fonts.containsKey(key))
			font = instance.fonts.get(key);
		else {
			BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(instance.activity.getTextureManager(), atlasWidth, atlasHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			font = FontFactory.createFromAsset(instance.activity.getFontManager(), fontTexture, instance.activity.getAssets(), path, size, true,
					color);

			font.load();
			instance.fonts.put(key, font);
		}
		return font;
	}

}
