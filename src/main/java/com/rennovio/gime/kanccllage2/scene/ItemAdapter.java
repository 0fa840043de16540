/*
 * Pooled card list for the item selection grid. Each card is built with the boost frame texture
 * and the scene as its click callback, and a card is bound to the bag item at its index.
 * ItemSelectScene later rebinds the cards to its category-filtered list when the scene is entered.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.rennovio.gime.kanccllage2.ui.card.ItemCard;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;
import com.renrira.game.fw.support.TextureCache;

class ItemAdapter extends PooledObjectList<ItemCard> {
    final ItemSelectScene owner;

    ItemAdapter(ItemSelectScene owner) {
        super();
        this.owner = owner;
    }

    @Override protected void initItem(RegionSprite s, int index) {
        this.bindItem( (ItemCard) s, index );
    }

    @Override protected ItemCard createItem() {
        return createItem3();
    }

    protected ItemCard createItem3() {
        ItemCard card = new ItemCard(
                TextureCache.findRegion("select_weapon_boost_frame1.png"));
        // ItemSelectScene implements UpgradeCard.Callback2, so this cast holds for the owner
        // passed in.
        card.onClick2((UpgradeCard.Callback2) owner);
        return card;
    }


    protected void bindItem(ItemCard r, int index) {
        r.bind(GameData.getInstance().getBagStore().getItemAt(index));
    }
}
