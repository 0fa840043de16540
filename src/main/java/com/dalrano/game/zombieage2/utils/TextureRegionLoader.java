/*
 * Collects packed texture regions from every TextureCache library and passes them to the
 * PackedTextureEntity base through setRegions. Each name is looked up in each library, with a
 * retry using its .png form. A region is kept only once per resolved name and once per region
 * instance. loadRegions and loadRegionsByNames run the same lookup.
 */
package com.dalrano.game.zombieage2.utils;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.utils.atlas.PackedTextureEntity;

import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class TextureRegionLoader extends PackedTextureEntity{

	public TextureRegionLoader(BaseGameActivity baseActivity,
			int textureSizeW, int textureSizeH) {
		super(baseActivity, textureSizeW, textureSizeH);
	}

	public void loadRegions() {
		Array<TexturePackTextureRegion> regions = new Array<TexturePackTextureRegion>();
		Array<String> names = new Array<String>();
		
		Array<String> pngList = new Array<String>();
		Array<TexturePackTextureRegionLibrary> libraries = TextureCache.getAllLibraries();
		for (int i = 0; i < libraries.size; i++) {
			TexturePackTextureRegionLibrary texturePackTextureRegionLibrary = libraries.get(i);
			// names starts empty here, so the loop needs a filled list first.
			for (int j = 0; j < names.size; j++) {
				String name = names.get(j);
				TexturePackTextureRegion tr = texturePackTextureRegionLibrary.get(name);
				// On a miss, retries with the name cut at its first '$' and given .png, so
				// "zombie$2" becomes "zombie.png".
				if (tr == null) {
					name = toPngName(name);
					tr = texturePackTextureRegionLibrary.get(name);
				}
				if (tr != null) {
					// pngList compares strings, so a name found in several libraries keeps only
					// the first library's region; regions then compares by identity.
					if (!pngList.contains(name, false)) {
						pngList.add(name);
						if (!regions.contains(tr, true)) {
							regions.add(tr);
						}						
					}
				}
			}
		}
		
		setRegions(regions);
	}
	
	public void loadRegionsByNames() {
		Array<TexturePackTextureRegion> regions = new Array<TexturePackTextureRegion>();
		
		Array<String> names = new Array<String>();
		
		Array<String> pngList = new Array<String>();
		Array<TexturePackTextureRegionLibrary> libraries = TextureCache.getAllLibraries();
		for (int i = 0; i < libraries.size; i++) {
			TexturePackTextureRegionLibrary texturePackTextureRegionLibrary = libraries.get(i);
			for (int j = 0; j < names.size; j++) {
				String name = names.get(j);
				TexturePackTextureRegion tr = texturePackTextureRegionLibrary.get(name);
				if (tr == null) {
					name = toPngName(name);
					tr = texturePackTextureRegionLibrary.get(name);
				}
				if (tr != null) {
					if (!pngList.contains(name, false)) {
						pngList.add(name);
						if (!regions.contains(tr, true)) {
							regions.add(tr);
						}						
					}
				}
			}
		}
		
		setRegions(regions);
	}
	
	private String toPngName(String name) {
		String result = name;
		int index = name.indexOf("$");
		// Requires index > 0: with no '$' or a leading one, the name is returned unchanged, so
		// "$a" stays "$a".
		if (index > 0) {
			result = name.substring(0, index) + ".png";
		}
		return result;
	}
	
	private void addNameOnce(String name, Array<String> names) {
		// Skips a name already present as given or in its .png form, so "boss$1" is not added once
		// "boss.png" is listed.
		if (!names.contains(name, false) && !names.contains(toPngName(name), false)) {
			names.add(name);
		}
	}
}
