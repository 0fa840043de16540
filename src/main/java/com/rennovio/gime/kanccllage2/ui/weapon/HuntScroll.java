/*
 * Lays out the hunt screen's item cards in a single unindented row with 5 scaled units between
 * columns, using layoutMode 0 like the other grids in this package.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.ui.card.ItemCard;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.renrira.game.fw.activity.RGame;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class HuntScroll extends PagedGrid<ItemCard> {
	
	final HuntScreen screen;

	HuntScroll(HuntScreen screen, float width, float height, VertexBufferObjectManager vbo) {
		super(width, height, vbo);
		this.screen = screen;
	}

	@Override
	public void onSetup() {
		leftMargin = 0;
		topMargin = 0;
		columnGap = 5f * RGame.SCALE_FACTOR;
		rowCount = 1;
		layoutMode = 0;
	}
}
