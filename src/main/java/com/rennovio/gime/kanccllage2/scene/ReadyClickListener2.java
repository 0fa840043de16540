/*
 * Button handler in the lucky reward scene that pushes scene 37 over it. It does so only while
 * inputEnabled is set, so clicks are ignored after a spin has locked input.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.widget.TouchButton;

class ReadyClickListener2 implements TouchButton.ClickListener
{

    final LuckyRewardScene owner;

    ReadyClickListener2(LuckyRewardScene luckyrewardscene)
    {
        owner = luckyrewardscene;
    }

    @Override
    public void onClick(TouchButton touchbutton)
    {
        if(owner.inputEnabled)
            SceneManager.getScene(37).pushSceneWithCallback(owner, true, null);
    }
}
