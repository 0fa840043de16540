/*
 * Draws a player character's head as a layered animation from mc_head.json. It uses the same
 * per-id texture prefix and hair layer switching as the full-body sprite, without gun parts.
 * setData sets the id before loading the model so lookups find this character's textures, then
 * sets up the hair layers and plays "idle".
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.cards.Combatant;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.FrameData;
import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.animation.SpriteSheetData;
import com.renrira.game.fw.support.DataCache;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class HeadSprite extends MultiSpriteAnimation {
	protected PlayerCharacter state;
	private int level = 0;
	
	public HeadSprite(EntityPool parent) {
		super(parent);
	}
	
	@Override
	public void setModel(SpriteSheetData model, TexturePackTextureRegionLibrary library) {
		super.setModel(model,library);
	}
	
	@Override
	protected ITextureRegion loadRegion(String name) {
		// Shared names and names starting with "w" are kept; others get the id prefix, e.g. id 2
		// turns "eye" into "mc3_eye".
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

	public void setData(Combatant state) {
		level = state.getId();
		// The cast throws for a Combatant that is not a PlayerCharacter.
		this.state = (PlayerCharacter)state;
		setModel(DataCache.get("gfx/game/mc_head.json"),textureLibrary);
		refreshSlots();
		play("idle");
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
		// Tints are hidden before slots are shown, so a layer in both lists stays visible; -1
		// entries are skipped.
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
