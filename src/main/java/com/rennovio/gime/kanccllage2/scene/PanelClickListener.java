/*
 * Handles the main menu's deploy button. When the right panel's tryDeploy returns false, the
 * deploy button is hidden and scene 20 is shown instead.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.widget.TouchButton;

class PanelClickListener
    implements TouchButton.ClickListener
{

    final MainMenuScene2 owner;

    PanelClickListener(MainMenuScene2 mainmenuscene2)
    {
        owner = mainmenuscene2;
    }

    @Override
    public void onClick(TouchButton touchbutton)
    {
        boolean flag = owner.rightPanel.tryDeploy();
        if(!flag)
        {
            owner.rightPanel.getDeployButton().setVisible(false);
            SceneManager.showSceneById(20, true, null);
        }
    }
}
