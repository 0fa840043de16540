/*
 * Single-row paged grid of FreeStuffCard items belonging to a FreeStuffScene. Taps on items do
 * nothing, because onItemTapped has an empty body.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.ui.card.FreeStuffCard;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.renrira.game.fw.activity.RGame;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class RecycledSprite extends PagedGrid<FreeStuffCard> {
    final FreeStuffScene scene;

    RecycledSprite(FreeStuffScene freeStuffScene, float pX, final float pY, VertexBufferObjectManager pVBO) {
        super(pX, pY, pVBO);
        this.scene = freeStuffScene;
    }

    @Override
    protected void onItemTapped(float pItemX, float pItemY, int position, FreeStuffCard item) {
    }

    @Override
    public void onSetup() {
        // No margins and a scaled gap between columns, for example 11 units at scale factor 2.
        // rowCount 1 puts every card in one row.
        leftMargin = 0;
        topMargin = 0;
        columnGap = 5.5f * RGame.SCALE_FACTOR;
        rowCount = 1;
        layoutMode = 0;
    }
}
