/*
 * Feeds FreeStuffScene's card gallery as a ZombiePool. Each new pooled widget is built as a
 * FreeStuffCard through createItem, and when the pool fills a slot, bindItem binds the Achievement
 * at that position. Positions index the array passed to the constructor, so they must stay below
 * its length.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.zombieage2.widget.BaseWidget;
import com.dalrano.game.zombieage2.card.view.FreeStuffCard;
import com.dalrano.game.zombieage2.data.Achievement;
import com.dalrano.game.zombieage2.utils.ZombiePool;

class RewardListAdapter extends ZombiePool {

    private final Achievement[] items;
    final FreeStuffScene owner;

    RewardListAdapter(FreeStuffScene owner, Achievement[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    protected void fill(BaseWidget obj, int position) {
        bindItem((FreeStuffCard)obj, position);
    }

    @Override
    protected BaseWidget create() {
        return createItem();
    }

    protected FreeStuffCard createItem() {
        return new FreeStuffCard();
    }

    protected void bindItem(FreeStuffCard item, int position) {
        item.bind(items[position]);
    }
}
