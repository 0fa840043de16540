package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.widget.TouchButton;

/**
 * Opens scene 37 over the menu, but only after the show animation has finished.
 */
class ReadyDialogListener
        implements TouchButton.ClickListener
{
    final MenuScene owner;

    ReadyDialogListener(MenuScene menuscene)
    {
        owner = menuscene;
    }

    @Override
    public void onClick(TouchButton touchbutton)
    {
        // ready is set by ShowPanelModifierListener when the intro ends, so clicks during the
        // animation do nothing.
        if (owner.ready)
        {
            SceneManager.getScene(37).pushScene(owner, true, null);
        }
    }
}
