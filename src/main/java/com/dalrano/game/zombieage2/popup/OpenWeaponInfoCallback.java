/*
 * A callback that WeaponSelectScene2 hands to its outro after a coin or cash icon click. When
 * fired, it finds the MenuScene, sets its exit flag from forCash and switches to it.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.util.call.Callback;

class OpenWeaponInfoCallback implements Callback {
            final WeaponSelectScene2 scene;
            /**
             * True when the click came from the cash icon and false for the coin icon; it is
             * passed to setExitAllowed.
             */
            private final boolean forCash;
            
        OpenWeaponInfoCallback(WeaponSelectScene2 scene, boolean forCash) {
            this.scene = scene;
            this.forCash = forCash;
        }

        public void openWeaponInfo(Void pCallbackValue) {
            MenuScene menu = SceneManager.findScene(com.dalrano.game.zombieage2.popup.MenuScene.class);
            menu.setExitAllowed(forCash);
            SceneManager.switchScene(menu, true, null);
        }

        @Override
        public void onCallback(Object obj) {
            openWeaponInfo((Void)obj);
        }
}
