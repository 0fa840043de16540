/*
 * Runs after WeaponSelectScene's exit transition when a coin or cash icon was clicked: it looks up
 * the shared InfoScene, passes the isCash flag to setKeepOpen, then switches to it through
 * setScene5 with true and no callback.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class OpenDetailCallback2 implements Callback<Void> {
    final WeaponSelectScene screen;
    private final boolean isCash;

    OpenDetailCallback2(WeaponSelectScene screen, boolean isCash) {
        this.screen = screen;
        this.isCash = isCash;
    }

    @Override
    public void onCallback(Void aVoid) {
        openDetail(aVoid);
    }

    public void openDetail(Void pCallbackValue) {
        InfoScene infoScene = SceneManager.findScene(InfoScene.class);
        infoScene.setKeepOpen(isCash);
        SceneManager.setScene5(infoScene, true, null);
    }
}
