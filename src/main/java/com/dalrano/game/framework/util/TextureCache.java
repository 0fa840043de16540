package com.dalrano.game.framework.util;

import com.badlogic.gdx.utils.Array;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;

/**
 * Generates and caches regions for re-use globally through the application
 * 
 */
public class TextureCache {

	/**
	 * Plain and tiled regions have separate maps, so one key can name an entry in each.
	 */
	public HashMap<String, ITextureRegion> regions;
	public HashMap<String, TiledTextureRegion> tiledRegions;
	
	// texture packs of objects
	public Hashtable<String, TexturePackTextureRegionLibrary> libraries;
	/**
	 * create() must run before any static method here; calling it again drops everything cached.
	 */
	private static TextureCache instance; // static instance that can be accessed globally

	/**
	 * creates the global instance here.
	 *
	 * @return instance
	 */
	public static TextureCache create() {
		instance = new TextureCache();
		return instance;
	}

	/**
	 * private constructor for the calls.
	 */
	private TextureCache() {
		this.regions = new HashMap<String, ITextureRegion>();
		this.tiledRegions = new HashMap<String, TiledTextureRegion>();
		this.libraries = new Hashtable<String, TexturePackTextureRegionLibrary>();
	}

	/**
	 * internal private method that caches the region under the key unless one is already cached.
	 *
	 * @param key the key
	 * @param region the region
	 * @return ITextureRegion, the given region
	 */
	private static ITextureRegion cacheRegion(String key, ITextureRegion region) {
		// The first region cached under a key wins. A later one is returned to its caller but not
		// stored.
		if (!instance.regions.containsKey(key))
			instance.regions.put(key, region);
		return region;
	}

	/**
	 * caches the tiled region under the key unless one is already cached.
	 *
	 * @param key the key
	 * @param region the region
	 * @return TiledTextureRegion, the given region
	 */
	public static TiledTextureRegion cacheTiledRegion(String key, TiledTextureRegion region) {
		if (!instance.tiledRegions.containsKey(key))
			instance.tiledRegions.put(key, region);
		return region;
	}

	/**
	 * load a region.
	 *
	 * @param activity AndEngine activity calling this
	 * @param region name of the region/file(png)
	 * @param cache if it should cache the region into local memory
	 * @return ITextureRegion
	 */
	public static ITextureRegion loadRegion(BaseGameActivity activity, String region, boolean cache) {
		// getRegion also searches the loaded packs, so a pack region with this name is returned
		// instead of the file being loaded.
		ITextureRegion r = getRegion(region);
		if (r == null) {
			IBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(activity.getAssets(),
					BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + region);
			// The atlas is sized to the image exactly, with the region at 0,0.
			BitmapTextureAtlas texture = new BitmapTextureAtlas(activity.getTextureManager(), source.getTextureWidth(), source.getTextureHeight(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			r = BitmapTextureAtlasTextureRegionFactory.createFromSource(texture, source, 0, 0);
			texture.load();
			// Without caching, every call loads a new texture for the same file.
			if (cache)
				r = cacheRegion(region, r);
		}
		return r;
	}

	/**
	 * loads a region.
	 *
	 * @param activity AndEngine activity calling this
	 * @param assetPath path of the asset file
	 * @param region name of the region/file(png)
	 * @param cache if it should cache into local memory
	 * @return ITextureRegion
	 */
	public static ITextureRegion loadNamedRegion(BaseGameActivity activity, String assetPath, String region, boolean cache) {
		// The region is looked up and cached by name but loaded from assetPath, so two names for
		// one file create two textures.
		ITextureRegion r = getRegion(region);
		if (r == null) {
			IBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(activity.getAssets(), BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + assetPath);
			BitmapTextureAtlas texture = new BitmapTextureAtlas(activity.getTextureManager(), source.getTextureWidth(), source.getTextureHeight(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			r = BitmapTextureAtlasTextureRegionFactory.createFromSource(texture, source, 0, 0);
			texture.load();
			if (cache)
				r = cacheRegion(region, r);
		}
		return r;
	}

	/**
	 * load a TiledTextureRegion.
	 *
	 * @param activity the activity
	 * @param path the path
	 * @param rows the rows
	 * @param columns the columns
	 * @param cache the cache
	 * @return the TiledTextureRegion
	 */
	public static TiledTextureRegion loadTiledRegion(BaseGameActivity activity, String path, int rows, int columns, boolean cache) {
		TiledTextureRegion r = getTiledRegion(path);
		if (r == null) {
			IBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(activity.getAssets(), BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + path);
			BitmapTextureAtlas texture = new BitmapTextureAtlas(activity.getTextureManager(), source.getTextureWidth(), source.getTextureHeight(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			texture.load();
			// Rows and columns are swapped here because the factory takes columns before rows; the
			// factory also applies the asset base path to the path itself.
			r = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, activity, path, 0, 0, columns, rows);
			if (cache)
				r = cacheTiledRegion(path, r);
		}
		return r;
	}

	/**
	 * loads a tiled region.
	 *
	 * @param pack name of the pack that contains the filenames defined
	 * @param key name of the tiled texture region
	 * @param size number of frames, named key1.png up to key + size + .png
	 * @return the TiledTextureRegion
	 */
	public static TiledTextureRegion loadTiledFromPack(String pack, String key, int size) {
		// Frames are numbered from 1. For example, key "run" with size 3 reads run1.png, run2.png
		// and run3.png. The pack must already be stored with putLibrary.
		if (!instance.tiledRegions.containsKey(key)) {
			TexturePackTextureRegionLibrary library = getLibrary(pack);
			ITextureRegion[] regions = new ITextureRegion[size];
			for (int i = 0; i < regions.length; i++) {
				// A frame missing from the pack leaves a null entry.
				regions[i] = library.get(key + (i + 1) + ".png");
			}
			return cacheTiledFromRegions(key, regions);
		} else
			return instance.tiledRegions.get(key);
	}
	
	/**
	 * cache tiled from regions being supplied.
	 *
	 * @param key tiled texture region
	 * @param regions regions to associate to the tiled
	 * @return the TiledTextureRegion
	 */
	public static TiledTextureRegion cacheTiledFromRegions(String key, ITextureRegion[] regions) {
		// All frames take the texture of the first, so they must come from one pack texture; size
		// 0 throws here. If the key is already cached, the cached region is returned.
		cacheTiledRegion(key, new TiledTextureRegion(regions[0].getTexture(), regions));
		return instance.tiledRegions.get(key);
	}

	/**
	 * Load a texture pack ({@code TexturePackTextureRegionLibrary}) and 
	 * returns the TexturePackTextureRegionLibrary
	 *
	 * @param activity AndEngine activity calling this
	 * @param folder the folder where the textures are located
	 * @param pack the filename of the texture on the .tex file type
	 * @return TexturePackTextureRegionLibrary object
	 */
	public static TexturePackTextureRegionLibrary loadPack(BaseGameActivity activity, String folder, String pack) {
		TexturePackTextureRegionLibrary tlib = null;
		try {
			// Folder and pack name are joined directly, so the folder needs a trailing separator;
			// the folder is also the base for the pack's images.
			TexturePack texturePack = new TexturePackLoader(activity.getAssets(), activity.getTextureManager()).loadFromAsset(folder + pack, folder);
			texturePack.loadTexture();
			tlib = texturePack.getTexturePackTextureRegionLibrary();

		} catch (TexturePackParseException e) {
			e.printStackTrace();
		}
		// Null on a parse error. The library is not stored here; use putLibrary for that.
		return tlib;
	}
	
	/**
	 * Put library.
	 *
	 * @param packKey token of the pack
	 * @param library the library
	 */
	public static void putLibrary(String packKey, TexturePackTextureRegionLibrary library) {
		// Replaces any library already stored under this key.
		instance.libraries.put(packKey, library);
	}
	
	/**
	 * Returns the texture pack library by key String
	 * 
	 * @param packKey (String)
	 * @return TexturePackTextureRegionLibrary
	 */
	public static TexturePackTextureRegionLibrary getLibrary(String packKey) {
		return instance.libraries.get(packKey);
	}
	
	/**
	 * Gets the first library loaded into the local cache
	 *
	 * @return the first library
	 */
	public static TexturePackTextureRegionLibrary getFirstLibrary() {
		// Hashtable enumeration order is not load order, so "first" can be any library; an empty
		// cache throws NoSuchElementException.
		return instance.libraries.get(instance.libraries.keys().nextElement());
	}

	/**
	 * Gets library objects in the cache as a list
	 *
	 * @return list of libraries
	 */
	public static Array<TexturePackTextureRegionLibrary> getAllLibraries() {
		Array<TexturePackTextureRegionLibrary> instances = new Array<TexturePackTextureRegionLibrary>();
		Enumeration<String> keys = instance.libraries.keys();
		while(keys.hasMoreElements())
			instances.add(instance.libraries.get(keys.nextElement()));
		return instances;
	}
	
	/**
	 * Gets a cached region object by the key used to cache it, else searches the libraries.
	 *
	 * @param key
	 *            (String)
	 * @return the region or null
	 */

	static public ITextureRegion getRegion(String key) {
		ITextureRegion region = instance.regions.get(key);
		if (region == null) { // try the libraries
			// Libraries are searched in Hashtable order, so if several packs hold the same name,
			// which region wins is not defined.
			Enumeration<String> keys = instance.libraries.keys();
			while (keys.hasMoreElements()) {
				TexturePackTextureRegionLibrary lib = instance.libraries.get(keys.nextElement());
				region = lib.get(key);
				if (region != null)
					break;
			}
		}
		return region;
	}

	/**
	 * Gets the tiled region.
	 *
	 * @param key the key
	 * @return the tiled region
	 */
	static public TiledTextureRegion getTiledRegion(String key) {
		// Unlike getRegion, this does not search the packs.
		return instance.tiledRegions.get(key);
	}
	
	/**
	 * Find library containing.
	 *
	 * @param key the key
	 * @return the TexturePackTextureRegionLibrary or null
	 */
	public static TexturePackTextureRegionLibrary findLibraryContaining(String key) {
		Enumeration<String> keys = instance.libraries.keys();
		while (keys.hasMoreElements()) {
			TexturePackTextureRegionLibrary lib = instance.libraries.get(keys.nextElement());
			if (lib.get(key) != null)
				return lib;
		}
		return null;
	}

}
