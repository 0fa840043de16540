/*
 * Paged grid that holds SelectCharScene's FriendCards. onSetup lays them out in a single row with
 * no margins and a column gap of 7 scaled units.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.activity.RGame;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.rennovio.gime.kanccllage2.utils.PagedGrid;

class ItemPool extends PagedGrid<SelectCharScene.FriendCard> {
	final SelectCharScene scene;
	
    ItemPool(SelectCharScene selectCharScene, float width, float height,
			VertexBufferObjectManager vbo) {
		super(width, height, vbo);
		this.scene = selectCharScene;
	}

	@Override
    public void onSetup() {
        leftMargin  = 0;
        topMargin   = 0;
        columnGap   = 7 * RGame.SCALE_FACTOR;
        rowCount    = 1;
        layoutMode  = 0;
    }
}
