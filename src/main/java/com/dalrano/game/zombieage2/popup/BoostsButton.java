/*
 * Mission panel that titles itself "Boosts" and lays out its slots on entering. Refresh does
 * nothing, so the content stays as first laid out.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.zombieage2.map2.MissionPanel;

import org.andengine.opengl.texture.region.ITextureRegion;

class BoostsButton extends MissionPanel {
	final ReadyScene shop;
	BoostsButton(ReadyScene shop, ITextureRegion frame) {
		super(frame);
		this.shop = shop;
	}
	
	@Override
	public void onEnter() {	
		title.setText("Boosts");
		layoutSlots();
	};
	
	@Override
	public void refresh() {
		
	}
	
	
}
