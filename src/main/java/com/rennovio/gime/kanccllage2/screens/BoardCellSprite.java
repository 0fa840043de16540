/*
 * A tiled map-cell sprite that, on a touch-down while the board is not mid-transition, asks the
 * owning MapScreen to switch to the map cell id it was built with, and claims that touch.
 */
package com.rennovio.gime.kanccllage2.screens;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BoardCellSprite extends TiledSprite {
	final MapScreen board;
	private final int currentMapCellId;

	BoardCellSprite(MapScreen board, float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int currentMapCellId) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.board = board;
		this.currentMapCellId = currentMapCellId;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		boolean handled = false;

		// Touches during a transition are ignored so a second map change cannot start while a
		// slide runs. Every other action returns false so it can reach other touch areas.
		if (touchEvent.isActionDown() && !board.isTransitioning()) {
			handled = true;
			board.changeMap(currentMapCellId);
		}

		return handled;
	}
}
