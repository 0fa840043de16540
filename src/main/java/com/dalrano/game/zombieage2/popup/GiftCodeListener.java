/*
 * Serves as the Gift Code card's tap callback in FreeStuffScene. Each call casts its input to
 * Achievement and asks SceneManager to show the scene registered under id 40.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.data.Achievement;

import org.andengine.util.call.Callback;

class GiftCodeListener implements Callback {

    final FreeStuffScene owner;

    GiftCodeListener(FreeStuffScene owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Object input) {
        showGiftCodeDialog((Achievement)input);
    }

    public void showGiftCodeDialog(Achievement item) {
        SceneManager.showSceneById(40);
    }
}
