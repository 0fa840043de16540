package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;

/**
 * Pool of UpgradeCards for WeaponView; each card is bound to the gun at its index.
 */
class WeaponAdapter extends PooledObjectList<UpgradeCard> {

    // 	===========================================================
    // Fields
    // 	===========================================================
    final WeaponView owner;

    // 	===========================================================
    // Constructors
    // 	===========================================================
    WeaponAdapter(WeaponView pOwner) {
        super();
        owner = pOwner;
    }

    // 	===========================================================
    // Methods for/from SuperClass/Interfaces
    // 	===========================================================
    /**
     * This method is called on a newly created item, to initialize it
     *
     * @param out the item to bind
     * @param idx the index of the item
     */
    @Override
    protected void initItem(final UpgradeCard out, int idx) {
        // New cards get their data right away, so a card never shows an unbound state.
        this.bindItem(out, idx);
    }

    /**
     * Creates a new object in the pool
     */
    @Override
    protected UpgradeCard createItem() {
        return new UpgradeCard();
    }

    /**
     * Bind the data to the specified item
     *
     * @param out
     * @param idx
     */
    protected void bindItem(final UpgradeCard out, int idx) {
        // Reads the current progress on every call, so rebinding picks up changes in the guns.
        out.bind(GameData.getInstance().getProgress().getGunAt(idx));
    }
}
