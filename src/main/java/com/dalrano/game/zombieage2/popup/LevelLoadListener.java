/*
 * Loading step for starting a level. start preloads the LevelScene's assets, and finish picks a
 * mission, starts it through MissionManager and hands both to the scene.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.LoadStep;
import com.dalrano.game.framework.util.ProgressTarget;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

class LevelLoadListener implements LoadStep {

	final LevelScene owner;
	
	LevelLoadListener(LevelScene pScene) {
		owner = pScene;
	}
	
	@Override
	public void finish(ProgressTarget pTarget) {
		Mission2 missionData;
		// After the tutorial the current mission is played; before it, WorldProgress's final
		// mission is used instead.
		if(GameData.getInstance().isTutorialOver())
			missionData = WorldProgress.get().getCurrentMission();
		else
			missionData = WorldProgress.get().getFinalMission();
		MissionHandler result = MissionManager.getInstance().startMission(missionData);
		owner.onLevelStart(missionData, result);
		
		((LoadingScene)SceneManager.getScene3(26)).playDeathSequence(true);
		
		// Quests restart and gameOverPending is cleared, so a flag left from an earlier run does
		// not carry into this level.
		StatisticsManager.getInstance().restartQuests();
		owner.gameOverPending = false;
	}
	
	@Override
	public void start(ProgressTarget pTarget) {
		owner.preloadAssets();
	}
	
}
