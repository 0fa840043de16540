/*
 * Lays out the weapon cards as a single-row paged grid and handles taps on them for the weapon
 * view.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class WeaponSlotList extends PagedGrid<UpgradeCard> {

    // 	===========================================================
    // Fields
    // 	===========================================================

    final WeaponView owner;
    // 	===========================================================
    // Constructors
    // 	===========================================================

    WeaponSlotList(WeaponView pOwner, float pWidth, float pHeight, VertexBufferObjectManager bo) {
        super(pWidth, pHeight, bo);
        owner = pOwner;
    }

    // 	===========================================================
    // Methods for/from SuperClass/Interfaces
    // 	===========================================================

    @Override
    public void onSetup() {
        leftMargin = 0;
        topMargin = 0;
        // Cards sit in one row with a scaled 5-pixel gap and no margins.
        columnGap = 5f * RGame.SCALE_FACTOR;
        rowCount = 1;
        layoutMode = 0;
    }

    @Override
    protected void onItemTapped(float pX, float pY, int pIndex, UpgradeCard item) {
        // Only a disabled card reports its gun. The owner's onCallBack disables every card for a
        // gun, so re-enabling afterwards leaves just the tapped card enabled.
        if (!item.isEnabled()) {
            owner.onCallBack(item.getItem());
            item.setEnabled(true);
        }
        // The sound plays on every tap, enabled or not.
        SoundManager.playSound(0);
    }
}
