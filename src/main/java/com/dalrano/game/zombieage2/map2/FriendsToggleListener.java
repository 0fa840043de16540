/*
 * Switches LeaderboardScene to the friends tab. tab must be 1 before loadBoard, because loadBoard
 * picks friends scores from it. A tap on the tab that is already active only keeps its toggle on.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.widget.ToggleSprite;

class FriendsToggleListener implements ToggleSprite.TapListener
{
    final LeaderboardScene scene;

    FriendsToggleListener(LeaderboardScene leaderboardscene)
    {
        super();
        scene = leaderboardscene;
    }

    @Override
    public void onTapped(ToggleSprite togglesprite)
    {
        if (scene.tab == 0)
        {
        	scene.globalButton.setOn(false);
            scene.friendsButton.setOn(true);
            scene.tab = 1;

            scene.loadBoard();
        } else
        {
        	scene.friendsButton.setOn(true);
        }
    }
}
