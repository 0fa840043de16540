/*
 * Runs after the exit slide started by Retry. It hides the popup through hide(), skipping back()'s
 * guard, and switches to scene 20 without advancing the mission.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.util.call.Callback;

class MissionRetryCallback implements Callback<Void>
{
        final MissionRetryListener listener;

        MissionRetryCallback(MissionRetryListener missionRetryListener)
        {
                listener = missionRetryListener;
        }

        @Override
        public void onCallback(Void pCallbackValue)
        {
                // retry button
                listener.popup.hide(true);
                SceneManager.switchSceneById(20, true, null);
        }
}
