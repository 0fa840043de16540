/*
 * The weapons panel on the ready screen. On entry it titles itself "Weapons" and lays out its
 * slots.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.zombieage2.map2.MissionPanel;

import org.andengine.opengl.texture.region.ITextureRegion;

class WeaponsButton extends MissionPanel {
	 final ReadyScene screen;
	
	WeaponsButton(ReadyScene screen, ITextureRegion texture) {
		super(texture);
		
		this.screen = screen;
	}
	
	@Override
	public void onEnter() {
		title.setText("Weapons");
		layoutSlots();
	}
	
	@Override
	public void refresh() {
	}
}
