/*
 * Sliding gallery of FreeStuffCard items for FreeStuffScene. It is laid out as a single line with
 * no margins and 5.5 scaled units between items, and taps on items do nothing.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.card.view.FreeStuffCard;
import com.dalrano.game.zombieage2.utils.SlidingGallery;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SpawnerEntity extends SlidingGallery<FreeStuffCard> {

	final FreeStuffScene owner;
	
	SpawnerEntity(FreeStuffScene pScene, float pX, float pY, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pVertexBufferObjectManager);
		owner = pScene;
	}

	@Override
	public void onInitialize() {
		leftMargin = 0;
		topMargin = 0;
		gapY = 5.5f * RGame.SCALE_FACTOR; 
		lineCount = 1;
		orientation = 0;
	}

	@Override
	protected void onItemTapped(float localX, float localY, int index, FreeStuffCard item) {
	}
	
}
