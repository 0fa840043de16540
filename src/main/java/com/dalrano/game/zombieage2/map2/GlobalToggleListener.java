/*
 * Switches LeaderboardScene back to the global tab, setting tab to 0 before loadBoard so that it
 * requests top scores. A tap on the global tab while it is already active only keeps its toggle
 * on.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.widget.ToggleSprite;

class GlobalToggleListener implements ToggleSprite.TapListener
{
    final LeaderboardScene scene;

    GlobalToggleListener(LeaderboardScene leaderboardscene)
    {
        super();
        scene = leaderboardscene;
    }

    @Override
    public void onTapped(ToggleSprite togglesprite)
    {
        if (scene.tab == 0)
        {
        	scene.globalButton.setOn(true);
        } else
        {
        	scene.globalButton.setOn(true);
        	scene.friendsButton.setOn(false);
            scene.tab = 0;
            scene.loadBoard();
        }
    }
}
