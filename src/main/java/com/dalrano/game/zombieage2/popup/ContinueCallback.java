/*
 * Finishes a won mission once its scene callback fires. It records which goals earned a medal,
 * updates the statistics, unlocks progress, and then shows either a level-up scene or an optional
 * prompt. It reaches the LevelScene through DelayedResultListener and that listener's
 * ResultFinishListener parent (parent.parent.owner), and reads and writes that scene's gameState
 * and player.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.m.Goal;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.utils.FlurryUtils;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

import org.andengine.util.call.Callback;

class ContinueCallback implements Callback<Void> {

	final DelayedResultListener parent;
	
	ContinueCallback(DelayedResultListener pParent, MissionHandler pResult, Mission2 pMission) {
		parent = pParent;
		
		result = pResult;
		level = pMission;
	}

	private final MissionHandler result;
	private final Mission2 level;

	@Override
	public void onCallback(Void entity) {
		handleContinue(entity);
	}
	
	public void handleContinue(Void entity) {
		if(GameData.getInstance().isTutorialOver()) {
			// A medal counts only when the goal is completed but isReached is false. Completed and
			// not reached gives true; completed and reached gives false. Only the first two slots
			// are read, and the mission's matching tasks are marked done from the completed flag.
			boolean[] medal = new boolean[2];
			for (int i = 0; i < medal.length; i++) {
				Goal task = result.getSlots()[i];
				medal[i] = task.isCompleted() && !task.isReached();
				level.getTasks()[i].markDone(task.isCompleted());
			}
			StatisticsManager.getInstance().onUpgrade();
			StatisticsManager.getInstance().onWaveCleared(WorldProgress.get().getCompletedCount());
			StatisticsManager.getInstance().saveOnExit();
			WorldProgress.get().unlockNextMission();
			
			// completeMission's result is stored in gameOverPending, then reset to false before
			// the level-up scene opens.
			parent.parent.owner.gameOverPending = parent.parent.owner.gameState.completeMission(level, medal[0], medal[1]);
			if (parent.parent.owner.gameOverPending) {
				parent.parent.owner.gameOverPending = false;
				// Display the level up
				Fighter fighter = (Fighter) parent.parent.owner.player.getWeapon();
				int healthCost = fighter.getNextLevelCost();
				int damageCost = fighter.getNextUpgradeCost();
				((LevelUpScene)SceneManager.getScene3(35)).showLevelUp(parent.parent.owner.gameState.getWeaponLevel(), healthCost, damageCost).attachScene(SceneManager.getScene3(16), false, true, null);
			}
			else {
				// A pickPrompt value of 0 or 1 opens one of two scenes over scene 16; any other
				// value opens nothing.
				int promptIndex = GameData.getInstance().pickPrompt();
				if(promptIndex==0)
					SceneManager.getScene3(32).attachScene(SceneManager.getScene3(16), false, true, null);
				else if(promptIndex==1)
					SceneManager.getScene3(34).attachScene(SceneManager.getScene3(16), false, true, null);
			}
			
		} else {
			// During the tutorial both medals are granted and the tutorial is marked finished,
			// with no popup.
			parent.parent.owner.gameState.completeMission(level, true, true);
			GameData.getInstance().completeTutorial();
		}
		// Analytics are logged on both branches.
		FlurryUtils.logMissionCompleted(level, (int) result.getElapsedTime(), parent.parent.owner.gameState.getComboCount(), parent.parent.owner.gameState.getBonusTwo(), result.getScene());
	}
	
}
