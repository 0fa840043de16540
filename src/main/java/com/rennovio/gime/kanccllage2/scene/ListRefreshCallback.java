/*
 * Rebuilds GoalScene's list panel through onRefresh, ignoring its argument; GoalScene passes it on
 * as refreshCallback for quest rewards.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

class ListRefreshCallback
    implements Callback
{

    final GoalScene scene;

    ListRefreshCallback(GoalScene goalscene)
    {
        scene = goalscene;
    }

    @Override
    public void onCallback(Object obj)
    {
        refreshList((Void)obj);
    }

    public void refreshList(Void void1)
    {
        scene.listPanel.onRefresh();
    }
}
