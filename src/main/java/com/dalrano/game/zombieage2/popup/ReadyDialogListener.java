/*
 * Click handler in the lucky reward scene that pushes scene 37 on top of that scene, but only
 * while the owner's inputEnabled flag is true.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.widget.TouchButton;

class ReadyDialogListener
        implements TouchButton.ClickListener
{
    final LuckyRewardScene owner;

    ReadyDialogListener(LuckyRewardScene luckyrewardscene)
    {
        owner = luckyrewardscene;
    }

    @Override
    public void onClick3(TouchButton touchbutton)
    {
        if (owner.inputEnabled)
        {
            SceneManager.getScene3(37).pushScene(owner, true, null);
        }
    }
}
