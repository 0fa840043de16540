/*
 * Used as the item scene's exit continuation: it finds the InfoScene, passes it the stored flag
 * through setKeepOpen, then switches to it with flag true and no callback.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class OpenDetailCallback implements Callback<Void> {
    private final boolean flag;

    OpenDetailCallback(ItemSelectScene owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    final ItemSelectScene owner;
    @Override public void onCallback(Void aVoid) {
        InfoScene info = SceneManager.findScene(InfoScene.class);
        info.setKeepOpen(this.flag);
        SceneManager.setScene5(
                info
                , true, null);
    }
}
