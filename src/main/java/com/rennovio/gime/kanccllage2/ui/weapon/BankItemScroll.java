/*
 * Sets up the bank's paged grid as a single row of store cards, indented 20 units from the left
 * and spaced 5 units apart, both scaled by RGame.SCALE_FACTOR.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.ui.card.CashPackCard;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.renrira.game.fw.activity.RGame;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BankItemScroll extends PagedGrid<CashPackCard> {
	
	final BankView bankView;

	BankItemScroll(BankView bankView, float width, float height, VertexBufferObjectManager vbo) {
		super(width, height, vbo);
		this.bankView = bankView;
	}

	@Override
	public void onSetup() {
		// The int cast truncates the scaled margin, so a factor of 1.33 gives 26, not 26.6.
		this.leftMargin = (int) (20 * RGame.SCALE_FACTOR);
		this.topMargin = 0;
		columnGap = 5f * RGame.SCALE_FACTOR;
		rowCount = 1;
		layoutMode = 0;
	}
}
