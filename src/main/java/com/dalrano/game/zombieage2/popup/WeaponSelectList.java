/*
 * A single-row sliding gallery of UpgradeCard widgets for WeaponSelectScene2. onInitialize sets
 * its layout fields, and each tap is forwarded to the card that was hit.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.utils.SlidingGallery;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class WeaponSelectList extends SlidingGallery<UpgradeCard> {
        final WeaponSelectScene2 scene;
    WeaponSelectList(WeaponSelectScene2 scene, float width, float height, VertexBufferObjectManager vboManager) {
        super(width, height, vboManager);
        this.scene = scene;
    }

    @Override
    public void onInitialize() {
        leftMargin = 0;
        topMargin = 0;
        gapY = 5.5f * RGame.SCALE_FACTOR;
        lineCount = 1;
        orientation = 0;
    }

    @Override
    protected void onItemTapped(float x, float y, int position, UpgradeCard pWidget) {
        // Every tap toggles the card's selection at its position and plays sound 0.
        pWidget.toggleSelection(x, y);
        SoundManager.playSound(0);
    }
}
