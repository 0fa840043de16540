/*
 * A callback given to the weapon list's scrollToItem during WeaponSelectScene2's intro. When
 * fired, it runs onResult, whose body is empty.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class ScrollToSelectedCallback implements Callback {
        final WeaponSelectScene2 scene;

        ScrollToSelectedCallback(WeaponSelectScene2 scene) {
            this.scene = scene;
        }

        public void onResult(Void pCallbackValue) {
        }

        @Override
        public void onCallback(Object obj) {
            onResult((Void)obj);
        }
}
