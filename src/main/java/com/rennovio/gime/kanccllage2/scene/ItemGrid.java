/*
 * Sets up a paged grid of item cards as a single row with zero margins and a 5.5-unit scaled
 * column gap. A tap on a card is passed to that card's touch handler, then sound 0 plays.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.ui.card.ItemCard;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ItemGrid extends PagedGrid<ItemCard> {
    final ItemSelectScene owner;
    ItemGrid(ItemSelectScene owner, float width, float height, VertexBufferObjectManager vbo) {
        super(width,height, vbo);
        this.owner = owner;
    }
    @Override public void onSetup() {
        this.leftMargin =  0;
        this.topMargin  = 0;
        this.columnGap =  5.5f * RGame.SCALE_FACTOR;

        this.rowCount = 1;
        this.layoutMode = 0;
    }

    @Override protected void onItemTapped(float x, float y, int index, ItemCard item) {
        // Hands the tap coordinates to the card so the card decides what the touch does.
        item.onAreaTouched2(x, y);
        SoundManager.playSound(0);
    }
}
