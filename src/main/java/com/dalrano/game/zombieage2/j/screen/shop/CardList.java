package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.card.view.WeaponShopItem;
import com.dalrano.game.zombieage2.utils.SlidingGallery;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Single-row gallery with no margins and 5 scaled units of vertical gap.
 */
class CardList extends SlidingGallery<WeaponShopItem> {
    final CardView cardView;

    CardList(CardView cardView, float width, float height, VertexBufferObjectManager vbo) {
        super(width, height, vbo);
        this.cardView = cardView;
    }

    @Override
    public void onInitialize() {
        leftMargin = 0;
        topMargin = 0;
        gapY = 5f * RGame.SCALE_FACTOR;
        lineCount = 1;
        this.orientation = 0;
    }

    /**
     * Only an unselected item gets selected, but the sound plays on every tap.
     */
    @Override
    protected void onItemTapped(float x, float y, int index, WeaponShopItem item) {
        if (!item.isSelected()) {
            item.select();
        }
        SoundManager.playSound(0);
    }

}
