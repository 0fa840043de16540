/*
 * Configures the paged grid of UpgradeCard items used by WeaponSelectScene as a single row with no
 * margins and a gap of 5.5 scaled units between columns.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class WeaponGridView extends PagedGrid<UpgradeCard> {
    final WeaponSelectScene screen;

    WeaponGridView(WeaponSelectScene screen, float width, float height, VertexBufferObjectManager vertexBufferObjectManager) {
        super(width, height, vertexBufferObjectManager);
        this.screen = screen;
    }

    @Override
    public void onSetup() {
        leftMargin = 0;
        topMargin = 0;
        columnGap = 5.5f * RGame.SCALE_FACTOR;
        rowCount = 1;
        layoutMode = 0;
    }

    @Override
    protected void positionItem(float x, float y, int i, UpgradeCard item) {
        item.onActionClick(x, y);
        SoundManager.playSound(0);
    }
}
