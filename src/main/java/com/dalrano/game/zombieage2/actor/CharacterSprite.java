/*
 * Draws a player character made of many labelled part sprites, and switches which parts are
 * visible when the character data or held weapon changes. setData loads the character model and
 * stores the sprite index of each hair and outfit slot in the Fighter data. setAction then uses
 * those indices: it hides every weapon's parts, and either shows the chosen weapon over the outfit
 * and plays its fire animation, or restores the outfit. Texture lookups add a per-character prefix
 * to part names.
 */
package com.dalrano.game.zombieage2.actor;

import com.badlogic.gdx.utils.Array;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.fw.sprite.FrameData;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.fw.sprite.SpriteSheet;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.Combatant;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.upgrade.Weapon;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class CharacterSprite extends CompositeSprite {

	/**
	 * Weapon currently shown, or null for the bare outfit; kept so setModel can re-apply it after
	 * a model swap.
	 */
	private Weapon currentAction;
	protected Fighter characterData;
	private int mcNumber = 0;

	public CharacterSprite(SpriteLayer mLayer, IEntity engineLayer) {
		super(mLayer);
	}

	@Override
	public void setModel(SpriteSheet model,
			TexturePackTextureRegionLibrary textureLibrary) {
		super.setModel(model, textureLibrary);
		// re-apply the current action to the new model
		setAction(currentAction);
	}

	@Override
	protected ITextureRegion resolveRegion(String name) {
		// use the region of the current character
		if (indexOf(name, UnitBase.TEXTURE_NAMES) == -1
				&& (!name.startsWith("w", 0))) {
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

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);

	}

	public void setAction(Weapon data) {
		// Before setData there is no character data, so the call does nothing and currentAction
		// keeps its old value.
		if (characterData != null) {
			currentAction = data;
			Array<Weapon> myData = GameData.getInstance().getStats()
					.getWeapons();
			// hide the parts of all weapons.
			for (int i = 0; i < myData.size; i++) {
				int[] indices = myData.get(i).getSlotIndices();
				for (int j = 0; j < indices.length; j++) {
					if (indices[j] != -1 && sprites.get(indices[j]) != null) {

						sprites.get(indices[j]).active = false;
					}

				}
			}
			if (data != null) {

				// hide the default appearance, show the weapon

				int[] indices = characterData.getAppearanceIndices();

				for (int i = 0; i < indices.length; i++) {
					if (indices[i] != -1 && sprites.get(indices[i]) != null) {

						sprites.get(indices[i]).active = false;
					}

				}
				indices = currentAction.getSlotIndices();
				for (int i = 0; i < indices.length; i++) {
					if (indices[i] != -1 && sprites.get(indices[i]) != null) {

						sprites.get(indices[i]).active = true;

					}
				}

				// A dual-wield weapon puts the same texture region on both hand sprites; otherwise
				// one named sprite gets it.
				if (currentAction.isDualWield()) {
					ITextureRegion action = TextureCache
							.getRegion(currentAction.getTextureName());
					findSprite(currentAction.getLeftHandName())
							.setTextureRegion(action);
					findSprite(currentAction.getRightHandName())
							.setTextureRegion(action);

				} else {
					findSprite(currentAction.getSpriteName())
							.setTextureRegion(TextureCache
									.getRegion(currentAction.getTextureName()));
				}

				// ActionIdleListener switches back to idle when this animation ends.
				playAnimation(data.getFireAnim(), 0, new ActionIdleListener(
						this));

			} else {

				int[] indices = characterData.getAppearanceIndices();

				for (int i = 0; i < indices.length; i++) {
					if (indices[i] != -1 && sprites.get(indices[i]) != null) {

						sprites.get(indices[i]).active = true;
					}

				}

				playAnimation(characterData.getLegTexture(), 0,
						new ActionResetListener(this));
			}
		}
	}

	/**
	 * Order matters: mcNumber is set before setModel so region lookups use the new prefix, then
	 * refreshParts and the outfit slots look up sprite indices in the freshly loaded model.
	 */
	public void setData(Combatant data) {
		mcNumber = data.getId();
		characterData = (Fighter) data;

		setModel(DataCache.get("gfx/game/mc.json"), textureLibrary);
		refreshParts();
		// Each outfit name's sprite index goes into the slot at the same position, -1 if no sprite
		// has that label.
		String[] names = characterData.getOutfitNames();

		for (int i = 0; i < names.length; i++) {
			characterData.setAppearanceSlot(findAnimation(names[i]), i);
		}
		findSprite(characterData.getHairTexture()).setTextureRegion(
				TextureCache.getRegion(characterData.getImageName()));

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

	/**
	 * Linear scan; the first sprite with a matching label wins, -1 if none.
	 */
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
	 * Stores each hair slot's sprite index in the character data, hides every sprite in
	 * getHairValues, then shows those in getHairItems, so a selected item stays visible even if it
	 * was also hidden.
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
