/*
 * Deploy-button handler for the shop menu's right panel. If the panel's onDeploy() returns false,
 * it hides the deploy button and switches to scene 20; a true result ends the click here.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.widget.TouchButton;

class ShopButtonListener
        implements TouchButton.ClickListener
{
    final ShopMenuScene owner;

    ShopButtonListener(ShopMenuScene shopmenuscene)
    {
        owner = shopmenuscene;
    }

    @Override
    public void onClick3(TouchButton touchbutton)
    {
        if (!owner.rightPanel.onDeploy())
        {
            owner.rightPanel.getDeployButton().setVisible(false);
            SceneManager.switchSceneById(20, true, null);
        }
    }
}
