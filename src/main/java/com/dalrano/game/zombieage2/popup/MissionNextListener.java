/*
 * Click handler for the Next button: it starts the popup's exit slide and hands it a
 * MissionNextCallback, which runs once the slide ends.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class MissionNextListener implements TouchButton.ClickListener
{
        final MissionCompletePopup popup;

        MissionNextListener(MissionCompletePopup missionCompletePopup)
        {
                popup = missionCompletePopup;
        }

        @Override
        public void onClick3(TouchButton pTouchButton)
        {
                popup.onOutro(new MissionNextCallback(this));
        }
}
