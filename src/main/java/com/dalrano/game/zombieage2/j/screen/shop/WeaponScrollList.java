/*
 * Single-line gallery of weapon upgrade cards that passes a tapped card's upgrade to the owning
 * view and marks that card busy.
 */
package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.utils.SlidingGallery;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class WeaponScrollList extends SlidingGallery<UpgradeCard> {
	final WeaponView owner;
	
	WeaponScrollList(WeaponView owner, float pWidth, float pHeight,
			VertexBufferObjectManager pVBO) {
		super(pWidth, pHeight, pVBO);
		
		this.owner = owner;
	}
	
	@Override
	public void onInitialize() {
		// initialize custom scroll list settings here ...
		leftMargin = 0;
		topMargin = 0;
		gapY = RGame.SCALE_FACTOR * 5;
		lineCount = 1;
		orientation = 0;
	}
	
	@Override
	protected void onItemTapped(float pX, float pY, int pItemIndex,
			UpgradeCard pItem) {
		
		// A busy card is not reported again, so repeated taps send one choice until the owner
		// clears the busy flag; the sound plays on every tap either way.
		if ( !pItem.isBusy() ) {
			owner.onChosen( pItem.getUpgrade() );
			pItem.setBusy(true);
		}
		
		SoundManager.playSound(0);
	}
}
