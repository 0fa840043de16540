/*
 * A callback that shows the scene SceneManager returns for id 18, cast to LuckyRewardScene.
 * WeaponSelectScene2 hands it to its outro when the lucky button is clicked.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.util.call.Callback;

class OpenShopCallback implements Callback {
        final WeaponSelectScene2 scene;

        OpenShopCallback(WeaponSelectScene2 scene) {
            this.scene = scene;
        }

        public void openShop(Void pCallbackValue) {
            SceneManager.showScene((LuckyRewardScene)SceneManager.getScene3(18));
        }

        @Override
        public void onCallback(Object obj) {
            openShop((Void)obj);
        }
}
