/*
 * Adapts the untyped Callback interface to the first-purchase popup: when the callback fires, it
 * dismisses the held scene through its dismiss method.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class DismissCallback implements Callback {
        final FirstPurchaseScene scene;

        DismissCallback(FirstPurchaseScene scene) {
            this.scene = scene;
        }

        public void onResult(Void pCallbackValue) {
            scene.dismiss(true);
        }

        @Override
        public void onCallback(Object obj) {
            onResult((Void)obj);
        }
}
