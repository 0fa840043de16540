/*
 * Callback that, when invoked, pushes the scene returned by SceneManager.getScene3(31) on top of
 * its owning ShopScene. highlightTab passes it as the completion callback when the bank tab slides
 * in.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.util.call.Callback;

class ShowNextSceneCallback implements Callback {
    final ShopScene owner;

    ShowNextSceneCallback(ShopScene pOwner) {
        this.owner = pOwner;
    }

    @Override
    public void onCallback(Object pCallbackValue) {
        this.showGunUpgradeScene((Void) pCallbackValue);
    }

    public void showGunUpgradeScene(Void pCallbackValue) {
        SceneManager.getScene3(31).pushScene(this.owner, true, null);
    }
}
