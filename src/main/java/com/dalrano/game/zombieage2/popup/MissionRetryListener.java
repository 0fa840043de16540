/*
 * Click handler for the Retry button: it starts the popup's exit slide with a
 * MissionRetryCallback, which makes the scene change after the slide.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class MissionRetryListener implements TouchButton.ClickListener
{
        final MissionCompletePopup popup;

        MissionRetryListener(MissionCompletePopup missionCompletePopup)
        {
                popup = missionCompletePopup;
        }

        @Override
        public void onClick3(TouchButton pTouchButton)
        {
                popup.onOutro(new MissionRetryCallback(this));
        }
}
