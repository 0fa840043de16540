/*
 * Pooled list adapter for the free-stuff scene: createItem makes a FreeStuffCard for each new
 * pooled slot, and initItem binds the card at a given index to the UsageCounter at the same index
 * in the array passed to the constructor.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.UsageCounter;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.rennovio.gime.kanccllage2.ui.card.FreeStuffCard;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;

class FreeStuffList extends PooledObjectList {
    private final UsageCounter[] items;
    final FreeStuffScene scene;

    /**
     * The array is held as given; bindItem reads items[index] directly, so every index the list
     * initializes must lie within it.
     */
    FreeStuffList(FreeStuffScene giftDialog, UsageCounter[] usageCounterArr) {
        this.scene = giftDialog;
        this.items = usageCounterArr;
    }

    @Override
    protected void initItem(RegionSprite sprite, int index) {
        bindItem((FreeStuffCard) sprite, index);
    }

    @Override
    protected RegionSprite createItem() {
        return createCard();
    }

    protected FreeStuffCard createCard() {
        return new FreeStuffCard();
    }

    protected void bindItem(FreeStuffCard card, int index) {
        card.bind(this.items[index]);
    }
}
