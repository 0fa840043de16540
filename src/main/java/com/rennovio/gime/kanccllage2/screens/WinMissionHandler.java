/*
 * Touch listener that, when MissionManager has a current mission, leaves PauseScene through back()
 * and then calls win() on that mission. With no current mission, a tap does nothing.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.hud.TouchableText;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.scene.PauseScene;
import com.renrira.game.fw.support.SceneManager;

class WinMissionHandler implements TouchableText.TouchListener {
	final WinMissionMenu owner;

	WinMissionHandler(WinMissionMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onTapped(TouchableText button) {
		MissionHandler mission = MissionManager.getInstance().getCurrent();
		if (mission != null) {
			SceneManager.findScene(PauseScene.class).back();
			mission.win();
		}
	}
}
