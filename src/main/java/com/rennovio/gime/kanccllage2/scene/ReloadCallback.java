/*
 * Callback that runs when a result comes back to SelectCharScene. It leaves the scene if the game
 * uses system time and otherwise reloads it.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.renrira.game.fw.support.DebugLog;

/**
 * Callback that leaves the scene when the system time is in use,
 * otherwise reloads it.
 */
class ReloadCallback implements Callback {
	final SelectCharScene scene;
	
	ReloadCallback(SelectCharScene aScene) {
		this.scene = aScene;
	}

	@Override
	public void onCallback(Object result) {
		// The result is cast to Integer, but onResult does not use its value.
		onResult((Integer) result);
	}

    public void onResult(Integer result) {
        if (GameData.getInstance().isUsingSystemTime()) {
            DebugLog.info("SelectCharScene::onCallback() - onBack()");
            scene.exitScene();

        } else {
            DebugLog.info("SelectCharScene::onCallback() - reload()");
            scene.reload();
        }

    }
}
