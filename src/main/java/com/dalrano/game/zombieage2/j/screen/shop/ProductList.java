package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.card.view.CashPackShopItem;
import com.dalrano.game.zombieage2.utils.SlidingGallery;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ProductList extends SlidingGallery<CashPackShopItem> {
    final BankView bankView;

    ProductList(BankView bankView, float width, float height, VertexBufferObjectManager vbo) {
        super(width, height, vbo);
        this.bankView = bankView;
    }

    /**
     * Same single-row layout as the other galleries, but with a 20-unit left margin truncated to
     * int after scaling.
     */
    @Override
    public void onInitialize() {
        leftMargin = (int)(20 * RGame.SCALE_FACTOR);
        topMargin = 0;
        gapY = 5f * RGame.SCALE_FACTOR;
        lineCount = 1;
        this.orientation = 0;
    }
}
