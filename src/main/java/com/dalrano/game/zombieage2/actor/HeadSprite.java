package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.fw.sprite.FrameData;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.fw.sprite.SpriteSheet;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.zombieage2.data.Combatant;
import com.dalrano.game.zombieage2.data.Fighter;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * Head-only composite sprite that uses the same region prefixing as CharacterSprite.
 */
public class HeadSprite extends CompositeSprite {

	protected Fighter characterData;
	private int mcNumber = 0;

	public HeadSprite(SpriteLayer mLayer) {
		super(mLayer);
	}

	@Override
	public void setModel(SpriteSheet model,
			TexturePackTextureRegionLibrary textureLibrary) {
		super.setModel(model, textureLibrary);

	}

	@Override
	protected ITextureRegion resolveRegion(String name) {
		// use the region of the current character
		if (indexOf(name, UnitBase.TEXTURE_NAMES) == -1
				&& (!name.startsWith("w", 0))) {
			// Names that are not shared and do not start with "w" get the prefix, e.g. id 2 and
			// "eye" become "mc3_eye".
			name = "mc" + (mcNumber + 1) + "_" + name;
		}
		return super.resolveRegion(name);
	}

	@Override
	protected ITextureRegion findGlobalRegion(String name) {
		// use the region of the current character

		if (indexOf(name, UnitBase.TEXTURE_NAMES) == -1
				&& (!name.startsWith("w", 0))) {
			name = "mc" + (mcNumber + 1) + "_" + name;
		}
		return super.findGlobalRegion(name);
	}

	/**
	 * The id must be set before setModel so regions resolve under this character's prefix.
	 */
	public void setData(Combatant data) {
		mcNumber = data.getId();
		characterData = (Fighter) data;

		setModel(DataCache.get("gfx/game/mc_head.json"), textureLibrary);
		// Hair slots are refreshed after the model loads, because indices come from the new sprite
		// list.
		refreshParts();
		playAnimation("idle");

	}

	protected int indexOf(String key, String[] items) {
		final int itemCount = items.length;
		for (int i = 0; i < itemCount; i++) {

			if (key.equals(items[i])) {
				return i;
			}

		}
		return -1;
	}

	protected int findAnimation(String name) {
		// find the index of the sprite with the supplied label
		final int spriteCount = sprites.size;
		for (int i = 0; i < spriteCount; i++) {
			// walk through all components in the model

			if (name.equals(sprites.get(i).getLabel())) {
				return i;
			}

		}
		return -1;
	}

	protected int findIndexById(int id, FrameData[] source) {
		// finds the index of the entry with the given id
		for (int i = 0; i < source.length; i++) {
			if (source[i].id == id) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The hide pass runs before the show pass, so a selected item that is also a hair value ends
	 * up visible.
	 */
	public void refreshParts() {
		/* record the sprite index of each hair slot */
		if (characterData != null) {
			String[] keys = characterData.getHairSlots();
			for (int i = 0; i < keys.length; i++) {
				characterData.setHairItem(keys[i], findAnimation(keys[i]), i);
			}

			int[] indices = characterData.getHairValues();
			// hide everything
			for (int i = 0; i < indices.length; i++) {
				if (indices[i] != -1) {
					sprites.get(indices[i]).active = false;
				}
			}

			// then turn on the selected items

			indices = characterData.getHairItems();

			for (int i = 0; i < indices.length; i++) {

				if (indices[i] != -1) {
					sprites.get(indices[i]).active = true;
				}
			}

		}

	}
}
