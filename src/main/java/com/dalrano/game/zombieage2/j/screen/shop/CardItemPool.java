package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.zombieage2.widget.BaseWidget;
import com.dalrano.game.zombieage2.card.view.WeaponShopItem;
import com.dalrano.game.zombieage2.utils.ZombiePool;

/**
 * Pool of weapon shop items for CardView, each bound to its pool index. The pool is raw, so the
 * casts below assume every widget came from newItem.
 */
class CardItemPool extends ZombiePool {
    final CardView cardView;

    CardItemPool(CardView cardView) {
        this.cardView = cardView;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void fill(BaseWidget item, int index) {
        bindEntry((WeaponShopItem)item, index);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BaseWidget create() {
        return newItem();
    }

    protected WeaponShopItem newItem() {
        return new WeaponShopItem();
    }

    protected void bindEntry(WeaponShopItem item, int index) {
        item.bind(index);
    }
}
