/*
 * Collects texture-pack regions by name across all packs in TextureCache and passes the distinct
 * ones to load. Each name is tried as given, then by its base name. A name is taken from the first
 * pack that has it, and a region reached through two names is added only once.
 * loadTexturesFromList runs the same search.
 */
package com.rennovio.gime.kanccllage2.utils;

import com.badlogic.gdx.utils.Array;
import com.rennovio.gime.kanccllage2.utils.atlas.PackedTextureEntity;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class TextureRegionLoader extends PackedTextureEntity {

    public TextureRegionLoader(BaseGameActivity baseGameActivity, int width, int height) {
        super(baseGameActivity, width, height);
    }

    public void loadTextures() {
        Array<TexturePackTextureRegion> regions = new Array<TexturePackTextureRegion>();
        Array<String> names = new Array();
        String name;

        // the list of names to look up is never filled in here
        Array<String> nameList = new Array<String>();

        Array libs = TextureCache.getAllTexturePacks();
        // Packs are scanned in cache order, so the earliest pack wins for a name that several
        // packs contain.
        for (int i = 0; i < libs.size; i++) {
            TexturePackTextureRegionLibrary lib = (TexturePackTextureRegionLibrary) libs.get(i);
            for (int j = 0; j < nameList.size; j++) {
                name = nameList.get(j);
                TexturePackTextureRegion texReg = lib.get(name);
                // When the lookup fails, the base name replaces name, and that is the name
                // recorded in names.
                if (texReg == null) {
                    name = toBaseName(name);
                    texReg = lib.get(name);
                }
                // Names are compared with equals and regions by identity, so a duplicate of either
                // is skipped.
                if (texReg != null && !names.contains(name, false)) {
                    names.add(name);
                    if (!regions.contains(texReg, true)) {
                        regions.add(texReg);
                    }
                }
            }
        }

        load(regions);
    }

    public void loadTexturesFromList() {
        Array<TexturePackTextureRegion> regions = new Array<TexturePackTextureRegion>();
        Array<String> names = new Array();
        String name;
        
        Array<String> nameList = new Array();

        Array libs = TextureCache.getAllTexturePacks();
        for (int i = 0; i < libs.size; i++) {
            TexturePackTextureRegionLibrary lib = (TexturePackTextureRegionLibrary) libs.get(i);
            for (int j = 0; j < nameList.size; j++) {
                name = nameList.get(j);
                TexturePackTextureRegion texReg = lib.get(name);
                if (texReg == null) {
                    name = toBaseName(name);
                    texReg = lib.get(name);
                }
                if (texReg != null && !names.contains(name, false)) {
                    names.add(name);
                    if (!regions.contains(texReg, true)) {
                        regions.add(texReg);
                    }
                }
            }
        }

        load(regions);
    }

    /**
     * Cuts at the first '$' and appends '.png', so 'coin$3' becomes 'coin.png'. A name without
     * '$', or one starting with it, comes back unchanged.
     */
    private String toBaseName(String name) {
        int pos = name.indexOf("$");
        if (pos > 0) {
            return name.substring(0, pos) + ".png";
        } else {
            return name;
        }
    }

    /**
     * Adds name only if neither it nor its base name is already present.
     */
    private void addIfMissing(String name, Array<String> in) {
        if (!in.contains(name, false) && !in.contains(toBaseName(name), false)) {
            in.add(name);
        }
    }

}
