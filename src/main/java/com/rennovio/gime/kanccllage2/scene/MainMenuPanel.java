/*
 * Right-hand mission panel of the main menu. It extends MapLevelPanel so that locking a mission or
 * claiming a map also updates the left map view.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.screens.MapLevelPanel;

class MainMenuPanel extends MapLevelPanel
{

    final MainMenuScene2 owner;

    MainMenuPanel(MainMenuScene2 mainmenuscene2)
    {
        owner = mainmenuscene2;
    }

    @Override
    protected void updateDeployButton(boolean flag)
    {
        super.updateDeployButton(flag);
    }

    @Override
    public void lockMission()
    {
        super.lockMission();
        owner.leftPanel.refreshSelection();
    }

    @Override
    public int claimMap()
    {
        // The claimed map index is used to hide the lock on, select and complete the first tile
        // (index 0) of that map on the left.
        int i = super.claimMap();
        owner.leftPanel.hideLock(i, false);
        owner.leftPanel.selectTile(i, 0, true);
        owner.leftPanel.completeTile(i, 0);
        return i;
    }
}
