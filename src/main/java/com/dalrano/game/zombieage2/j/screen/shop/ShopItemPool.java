package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.zombieage2.widget.BaseWidget;
import com.dalrano.game.zombieage2.card.view.WeaponCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.ZombiePool;

/**
 * Pool of weapon cards, each bound to the inventory item at the same index.
 */
class ShopItemPool extends ZombiePool {
    final ShopView shop;

    ShopItemPool(ShopView shop) {
        this.shop = shop;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void fill(BaseWidget item, int index) {
        bindEntry((WeaponCard)item, index);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BaseWidget create() {
        return newItem();
    }

    protected WeaponCard newItem() {
        return new WeaponCard();
    }

    protected void bindEntry(WeaponCard item, int index) {
        item.bind(GameData.getInstance().getInventory().getItemAt(index));
    }
}
