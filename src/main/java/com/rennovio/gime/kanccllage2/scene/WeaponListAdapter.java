/*
 * Pooled item source for the weapon grid: createItem builds an UpgradeCard on the weapon frame
 * texture, and initItem binds the card at position i to the gun at the same index in GameData's
 * progress.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;
import com.renrira.game.fw.support.TextureCache;

class WeaponListAdapter extends PooledObjectList {
    final WeaponSelectScene screen;

    WeaponListAdapter(WeaponSelectScene screen) {
        this.screen = screen;
    }

    @Override
    protected void initItem(RegionSprite item, int i) {
        bindWeapon((UpgradeCard) item, i);
    }

    @Override
    protected RegionSprite createItem() {
        return createWeaponItem();
    }

    protected UpgradeCard createWeaponItem() {
        // Each card reports back to the owning WeaponSelectScene, which implements
        // UpgradeCard.Callback2.
        UpgradeCard card = new UpgradeCard(TextureCache.findRegion("select_weapon_boost_frame1.png"));
        card.setCallback(screen);
        return card;
    }

    protected void bindWeapon(UpgradeCard item, int index) {
        item.bind(GameData.getInstance().getProgress().getGunAt(index));
    }
}
