/*
 * Completion callback handed to the weapon grid's scroll-to-index animation in WeaponSelectScene;
 * it receives the notification and performs no action.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

class EmptyCallback2 implements Callback<Void> {
    final WeaponSelectScene screen;

    EmptyCallback2(WeaponSelectScene screen) {
        this.screen = screen;
    }

    @Override
    public void onCallback(Void aVoid) {
        onComplete(aVoid);
    }

    public void onComplete(Void pCallbackValue) {

    }
}
