/*
 * Switches to the scene with id 26, then calls openMenu on the scene under id 10, cast to
 * GameScene; the callback value is ignored.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class ShowMenuCallback implements Callback<Void> {
    final ReadyScene owner;
    ShowMenuCallback(ReadyScene owner) { this.owner = owner; }
    @Override
    public void onCallback(Void pCallbackValue) {
        SceneManager.setScene2(26);
        ((GameScene)SceneManager.getScene2(10)).openMenu();
    }
}
