/*
 * Finishes a Next press once the popup's exit slide is done. It advances the mission when
 * retryAllowed was set at intro, then leaves through the popup's guarded back(), which switches to
 * scene 17.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.utils.DataSave;

import org.andengine.util.call.Callback;

class MissionNextCallback implements Callback<Void>
{
        final MissionNextListener listener;

        MissionNextCallback(MissionNextListener missionNextListener)
        {
                listener = missionNextListener;
        }

        @Override
        public void onCallback(Void pCallbackValue)
        {
                if(listener.popup.retryAllowed) {
                        // retryAllowed is false while the tutorial is not over, so the mission is
                        // not advanced then.
                        WorldProgress.get().advanceMission();
                }
                listener.popup.back();

                // offer sign-in once after the tutorial is over
                if(GameData.getInstance().isTutorialOver() && !DataSave.getInstance().isMusicMuted()) {
                        MainActivity activity = ((MainActivity)RGame.getContext());
                        if(!activity.isSignedIn()) {
                                activity.signInOnUiThread();
                        }
                        // Setting this flag keeps the block from running again on later Next
                        // presses.
                        DataSave.getInstance().setMusicMuted(true);
                }
        }
}
