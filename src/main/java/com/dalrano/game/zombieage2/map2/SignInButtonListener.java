/*
 * Asks the activity to sign in on the UI thread. Beforehand, LeaderboardScene.refresh registers
 * the scene as the activity's sign-in listener.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.widget.TouchButton;

class SignInButtonListener implements TouchButton.ClickListener
{
    final LeaderboardScene scene;

    SignInButtonListener(LeaderboardScene leaderboardscene)
    {
        super();
        scene = leaderboardscene;
    }

    @Override
    public void onClick3(TouchButton touchbutton)
    {
        scene.activity.signInOnUiThread();
    }
}
