/*
 * Listener on the slide started by BoardSwipeSprite.slideBoard. When the move ends, it shows only
 * the board's current map and its seven tiles, hides the other maps, and clears the transitioning
 * flag. It does the same end-of-slide work as BoardResetListener, reaching the board through the
 * swipe sprite.
 */
package com.rennovio.gime.kanccllage2.screens;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class SwipeModifierListener implements IEntityModifier.IEntityModifierListener {
	final BoardSwipeSprite swipe;

	SwipeModifierListener(BoardSwipeSprite swipe) {
		this.swipe = swipe;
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
	 * The visibility loop assumes seven maps of seven tiles in the board's arrays.
	 */
	public void onSlideEnd(final IModifier<IEntity> pModifier, final IEntity pItem) {
		for (int i = 0; i < 7; i++) {
			if (i == swipe.board.currentMap) {
				swipe.board.mapSprites[i].setVisible(true);
				for (int j = 0; j < 7; j++) {
					swipe.board.tiles[i][j].setVisible(true);
				}
			} else {
				swipe.board.mapSprites[i].setVisible(false);
				for (int j = 0; j < 7; j++) {
					swipe.board.tiles[i][j].setVisible(false);
				}
			}
		}
		// Cleared after visibility is reset, so BoardCellSprite touches resume only once the board
		// has settled.
		swipe.board.transitioning = false;
	}
}
