/*
 * Entity-modifier listener for board slides. When a slide modifier finishes, it shows only the
 * current map's sprite and its seven tiles, hides the other six maps, and clears the board's
 * transitioning flag so touches are accepted again.
 */
package com.rennovio.gime.kanccllage2.screens;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BoardResetListener implements IEntityModifier.IEntityModifierListener {
	final MapScreen board;

	BoardResetListener(MapScreen board) {
		this.board = board;
	}

	@Override
	public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
		this.onSlideStart(pModifier, pItem);
	}

	@Override
	public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		this.onSlideEnd(pModifier, pItem);
	}

	public void onSlideStart(final IModifier<IEntity> pModifier, final IEntity pItem) {
	}

	/**
	 * Walks seven maps with seven tiles each, so the board's mapSprites and tiles arrays must hold
	 * at least that many entries.
	 */
	public void onSlideEnd(final IModifier<IEntity> pModifier, final IEntity pItem) {
		for (int i = 0; i < 7; i++) {
			if (i == board.currentMap) {
				board.mapSprites[i].setVisible(true);
				for (int j = 0; j < 7; j++) {
					board.tiles[i][j].setVisible(true);
				}
			} else {
				board.mapSprites[i].setVisible(false);
				for (int j = 0; j < 7; j++) {
					board.tiles[i][j].setVisible(false);
				}
			}
		}
		// Cleared only after visibility is settled, since BoardCellSprite ignores touch-downs
		// while this flag is set.
		board.transitioning = false;
	}
}
