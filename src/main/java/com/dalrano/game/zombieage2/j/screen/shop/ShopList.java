package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.card.view.WeaponCard;
import com.dalrano.game.zombieage2.utils.SlidingGallery;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Single-row gallery with no margins and 5 scaled units of vertical gap.
 */
class ShopList extends SlidingGallery<WeaponCard> {
    final ShopView shop;

    ShopList(ShopView shop, float width, float height, VertexBufferObjectManager vbo) {
        super(width, height, vbo);
        this.shop = shop;
    }

    @Override
    public void onInitialize() {
        leftMargin = 0;
        topMargin = 0;
        gapY = 5f * RGame.SCALE_FACTOR;
        lineCount = 1;
        this.orientation = 0;
    }
}
