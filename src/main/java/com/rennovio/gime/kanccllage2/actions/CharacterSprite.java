/*
 * Draws the player character as a layered multi-sprite animation whose layers are switched on and
 * off to match the character data and the selected gun part. setData must run first: it stores the
 * character and its id, loads the mc.json model (whose setModel reapplies the remembered part) and
 * then sets up the hair layers. Region lookups put a per-id prefix on character-specific names, so
 * each id reads its own textures. setPart hides the layers of every gun in the progress list. It
 * then either shows the new part's layers, swaps in its texture and plays its animation, or
 * restores the palette layers and plays the character's own animation.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.badlogic.gdx.utils.Array;
import com.rennovio.gime.kanccllage2.cards.Combatant;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.FrameData;
import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.animation.SpriteSheetData;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class CharacterSprite extends MultiSpriteAnimation {
	protected PlayerCharacter state;
	/**
	 * Remembered so setModel can reapply it to freshly loaded layers; null means no part, and the
	 * palette layers show instead.
	 */
	private GunData selectedPart;
	private int level = 0;
	
	public CharacterSprite(EntityPool parent, IEntity scene) {
		super(parent);
	}
	
	@Override
	public void setModel(SpriteSheetData model, TexturePackTextureRegionLibrary library) {
		super.setModel(model,library);
		setPart(selectedPart);
	}
	
	@Override
	protected ITextureRegion loadRegion(String name) {
		// Names in BaseActor.KNOWN_NAMES and names starting with "w" keep their name; any other
		// gets the id prefix, e.g. "arm" at id 1 becomes "mc2_arm".
		if (indexOfString(name, BaseActor.KNOWN_NAMES) == -1 && !name.startsWith("w",0))
			name = "mc"+(level+1)+"_"+name;
		return super.loadRegion(name);
	}
	
	@Override
	protected ITextureRegion loadGlobalRegion(String name) {
		if (indexOfString(name, BaseActor.KNOWN_NAMES) == -1 && !name.startsWith("w",0))
			name = "mc"+(level+1)+"_"+name;
		return super.loadGlobalRegion(name);
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}
	
	public void setPart(GunData p) {
		if (state != null) {
			selectedPart = p;
			
			//DISABLE ALL OLD PARTS
			Array<GunData> w = GameData.getInstance().getProgress().advanceMission();
			// Each gun's slots are cleared so only the new part's layers end up active; -1 marks
			// an unused slot and null layers are skipped.
			for (int j = 0; j < w.size; j++) {
				int[] slots = w.get(j).getAllSlots();
				for (int i = 0; i < slots.length; i++) {
					if (slots[i] != -1 && sprites.get(slots[i]) != null)
						sprites.get(slots[i]).active = false;
				}
			}
			
			if (p != null) {
				//DISABLE BODY PARTS IF THIS PART IS SELECTED
				int[] parts = state.getPalette();
				for (int i = 0; i < parts.length; i++)
					if (parts[i] != -1 && (sprites.get(parts[i]) != null))
						sprites.get(parts[i]).active = false;
				
				//ENABLE EVERYTHING REQUIRED BY THE NEW PART
				parts = p.getPartSlots();
				for (int i = 0; i < parts.length; i++) {
					if (parts[i] != -1 && sprites.get(parts[i]) != null)
						sprites.get(parts[i]).active = true;
				}
				
				//UPDATE TEXTURE
				if (selectedPart.isDualSlot()) {
					// A dual-slot part draws the same region in both its left and right slots;
					// otherwise only its single slot is retextured.
					ITextureRegion region = TextureCache.findRegion(selectedPart.getTextureName());
					getSprite(selectedPart.getLeftSlot()).setTextureRegion(region);
					getSprite(selectedPart.getRightSlot()).setTextureRegion(region);
				} else {
					getSprite(selectedPart.getSlot()).setTextureRegion(TextureCache.findRegion(selectedPart.getTextureName()));
				}
				
				//PLAY ANIMATION
				play(selectedPart.getAnimationName(), 0, new ResetToIdleListener(this));
			} else {
				// With no part, the palette layers come back and the animation named by the
				// character's getTexture plays, returning to idle when it ends.
				int[] parts = state.getPalette();
				for (int i = 0; i < parts.length; i++)
					if (parts[i] != -1 && (sprites.get(parts[i]) != null))
						sprites.get(parts[i]).active = true;		
				play(state.getTexture(), 0, new IdleRestartListener(this));
			}
		}
	}

	/**
	 * level and state are set before setModel so its region lookups use this id's prefix and its
	 * setPart call sees the character; the cast throws for any Combatant that is not a
	 * PlayerCharacter.
	 */
	public void setData(Combatant state) {
		level = state.getId();
		this.state = (PlayerCharacter)state;
		setModel(DataCache.get("gfx/game/mc.json"),textureLibrary);
		refreshSlots();
		String[] frames = this.state.getFrameNames();
		for (int i = 0; i < frames.length; i++) {
			this.state.setHairColor(findAnimation(frames[i]), i);
		}
		getSprite(this.state.getHair()).setTextureRegion(TextureCache.findRegion(this.state.getImageName()));
	}

	protected int indexOfString(String string, String[] kNOWN_NAMES) {
		int s = kNOWN_NAMES.length;
		for (int i = 0; i < s; i++)
			if (string.equals(kNOWN_NAMES[i])) return i;
		return -1;
	}	
	
	protected int findAnimation(String name) {
		int s = sprites.size;
		for (int i = 0; i < s; i++) {
			if (name.equals(sprites.get(i).getName())) return i;
		}
		return -1;
	}
	
	protected int indexOfFrame(int index, FrameData[] currentFrames) {
		for (int i = 0; i < currentFrames.length; i++)
			if (currentFrames[i].id == index) return i;
		return -1;
	}

	//DISABLE THE LAYERS THAT DO NOT FIT THIS CHARACTER
	public void refreshSlots() {
		// Each hair key's layer index (-1 if absent) is recorded on the character; tint layers are
		// hidden before slot layers are shown, so a layer listed in both stays visible.
		if (state != null) {
			String[] hair = state.getHairKeys();
			for (int i = 0; i < hair.length; i++)
				state.setHair(hair[i], findAnimation(hair[i]), i);
			
			int[] hairtints = state.getHairTints();
			for (int i = 0; i < hairtints.length; i++) {
				if (hairtints[i] != -1)
					sprites.get(hairtints[i]).active = false;
			}
			int[] slots = state.getHairSlotValues();
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] != -1)
					sprites.get(slots[i]).active = true;
			}
		}
	}
}
