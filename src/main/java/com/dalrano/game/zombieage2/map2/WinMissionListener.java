/*
 * Tap handler that finishes the running mission. If MissionManager has a current MissionHandler,
 * it calls back() on the PauseScene found by class and then onComplete(); with no current mission
 * it does nothing.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.hud.TouchableText;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.popup.PauseScene;

class WinMissionListener implements TouchableText.ClickListener
{
	final MissionMenu		owner;
	
	
	WinMissionListener(MissionMenu owner)
	{
		this.owner	=	owner;
	}
	
	
	@Override
	public void onClick(TouchableText text)
	{
		MissionHandler mission = MissionManager.getInstance().getCurrent();
		if (mission != null)
		{
			SceneManager.findScene(PauseScene.class).back();
			mission.onComplete();
		}
	}
}
