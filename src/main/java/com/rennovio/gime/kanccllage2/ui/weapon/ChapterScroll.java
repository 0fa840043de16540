/*
 * Lays out the chapter cards in one unindented row spaced 5 scaled units apart. A tap selects the
 * tapped card unless it is already selected, then plays sound 0.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.ui.card.WeaponCard;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ChapterScroll extends PagedGrid<WeaponCard> {
	
	final ChapterScreen screen;

	ChapterScroll(ChapterScreen screen, float width, float height, VertexBufferObjectManager vbo) {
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

	@Override
	protected void tapEntry(float x, float y, int index, WeaponCard item) {
		if (!item.isSelected())
			item.select();
		// The sound plays on every tap, even when the card was already selected.
		SoundManager.playSound(0);
	}
	
}
