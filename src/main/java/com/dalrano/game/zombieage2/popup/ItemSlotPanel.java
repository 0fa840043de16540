/*
 * MapSelectPanel used as the shop menu's right panel that keeps the left map panel in step. After
 * an unlock it refreshes the left panel's current point. After a locked map is unlocked, it clears
 * that map's lock and selects and highlights its first level.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.zombieage2.map2.MapSelectPanel;

class ItemSlotPanel extends MapSelectPanel
{
    final ShopMenuScene owner;

    ItemSlotPanel(ShopMenuScene shopmenuscene)
    {
        super();
        owner = shopmenuscene;
    }

    @Override
    protected void updateDeployButton(boolean flag)
    {
        super.updateDeployButton(flag);
    }

    @Override
    public void unlockMap()
    {
        super.unlockMap();
        owner.leftPanel.refreshCurrentPoint();
    }

    @Override
    public int unlockLockedMap()
    {
        // The map index from the superclass is applied to level 0 on the left panel and returned
        // unchanged.
        int i = super.unlockLockedMap();
        owner.leftPanel.lockMap(i, false);
        owner.leftPanel.selectLevel(i, 0, true);
        owner.leftPanel.highlightPoint(i, 0);
        return i;
    }
}
