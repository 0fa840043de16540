/*
 * Callback that hides the right panel's deploy button and then shows scene 11;
 * ShopMenuScene.back() passes it to onOutro, so it runs when the exit animation ends.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.util.call.Callback;

class BackCallback
        implements Callback
{
    final ShopMenuScene owner;

    BackCallback(ShopMenuScene shopmenuscene)
    {
        owner = shopmenuscene;
    }

    @Override
    public void onCallback(Object obj)
    {
        showMainMenu((Void)obj);
    }

    public void showMainMenu(Void void1)
    {
        owner.rightPanel.getDeployButton().setVisible(false);
        SceneManager.showSceneById(11);
    }
}
