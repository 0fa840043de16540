/*
 * Button listener that asks the activity to show a leaderboard, passing a fixed id string, but
 * only after the mission-complete scene sets canInteract at the end of its entrance.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.MainActivity;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.widget.TouchButton;

class LeaderboardClickListener implements TouchButton.ClickListener {
    final MissionCompleteScene owner;
    LeaderboardClickListener(MissionCompleteScene owner) { this.owner = owner; }
    @Override
    public void onClick2(TouchButton butt) {
        if (owner.canInteract) {
            ((MainActivity) RGame.getContext()).showLeaderboard("YOUR_LEADERBOARD_ID");
        }
    }
}
