/*
 * Runs when the main menu's exit animation ends: it hides the right panel's deploy button, then
 * switches to scene 11. Only null can be passed, because a non-null argument fails the cast to
 * Void.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class BackCallback
    implements Callback
{

    final MainMenuScene2 owner;

    BackCallback(MainMenuScene2 mainmenuscene2)
    {
        owner = mainmenuscene2;
    }

    @Override
    public void onCallback(Object obj)
    {
        onBackFinished((Void)obj);
    }

    public void onBackFinished(Void void1)
    {
        owner.rightPanel.getDeployButton().setVisible(false);
        SceneManager.switchToScene(11);
    }
}
