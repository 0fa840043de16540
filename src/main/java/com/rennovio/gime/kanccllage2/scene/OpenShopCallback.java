/*
 * Used as the item scene's exit continuation: it looks up scene 18, casts it to MenuScene and
 * shows it through setScene3.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class OpenShopCallback implements Callback<Void> {
    OpenShopCallback(ItemSelectScene owner) { this.owner = owner; }
    final ItemSelectScene owner;
    @Override public void onCallback(Void aVoid) {
        SceneManager.setScene3(
                (MenuScene) SceneManager.getScene2(18));
    }
}
