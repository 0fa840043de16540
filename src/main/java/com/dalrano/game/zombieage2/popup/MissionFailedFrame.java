/*
 * Rewards panel for the death screen; its onEnter only replaces the title text with "Mission
 * Failed".
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.zombieage2.map2.RewardsPanel;

import org.andengine.opengl.texture.region.ITextureRegion;

class MissionFailedFrame extends RewardsPanel {
	
	final GameOverScreen owner;

	MissionFailedFrame(GameOverScreen pScene, ITextureRegion pTextureRegion) {
		super(pTextureRegion);
		
		owner = pScene;
	}
	
	@Override
	public void onEnter() {
		title.setText("Mission Failed");
	}

}
