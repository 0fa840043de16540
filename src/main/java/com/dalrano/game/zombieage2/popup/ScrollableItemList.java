/*
 * SlidingGallery of CharItem widgets for a SelectCharScene. onInitialize sets its layout: no
 * margins, one line, orientation 0 and a vertical gap of 7 scaled units between items.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.utils.SlidingGallery;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ScrollableItemList extends SlidingGallery<SelectCharScene.CharItem>
{
	final SelectCharScene selectCharScene;

	ScrollableItemList( SelectCharScene scene, final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super( pX, pY, pVertexBufferObjectManager );
		
		selectCharScene = scene;
	}

	@Override
	public void onInitialize() 
	{
		leftMargin = 0;
		topMargin = 0;
		gapY = RGame.SCALE_FACTOR * 7;
		lineCount = 1;
		orientation = 0;
	}
}
