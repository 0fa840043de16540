/*
 * Finishes a failed mission after the transition started by ModifierTransitionListener. After the
 * tutorial it records the failure in stats, logging and saves, then shows either the level-up
 * scene, when a game over is pending, or a prompt scene chosen by GameData.pickPrompt. During the
 * tutorial it only fails the mission.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.FlurryUtils;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

import org.andengine.util.call.Callback;

class TransitionDoneCallback implements Callback<Void> {
	final ModifierTransitionListener transition;

	TransitionDoneCallback(ModifierTransitionListener modifierTransitionListener) {
		transition = modifierTransitionListener;
	}

	@Override
	public void onCallback(Void param) {
		MissionHandler missionHandler = MissionManager.getInstance().getCurrent();
		Mission2 mission = missionHandler.getLevel();
		// The tutorial path skips every statistic, save and follow-up scene.
		if (GameData.getInstance().isTutorialOver()) {
			DataSave dataSave = DataSave.getInstance();
			dataSave.addKills(1);
			mission.setCompleted(false);
			missionHandler.setPaused(false);
			transition.scene.gameState.failMission(mission);
			StatisticsManager.getInstance().onWaveCleared(
					WorldProgress.get().getCompletedCount());
			// Flurry logging
			FlurryUtils.logMissionFailed(mission, (int) missionHandler.getElapsedTime(),
					missionHandler.getScene());
			StatisticsManager.getInstance().saveOnExit();
			if (transition.scene.gameOverPending) {
				// The flag is cleared before the level-up scene opens, so a later failure shows it
				// only if the flag is set again.
				transition.scene.gameOverPending = false;
				// The player's weapon must be a Fighter or the cast throws; its next level and
				// upgrade costs are shown with the weapon level from gameState.
				Fighter currentFighter = (Fighter) transition.scene.player.getWeapon();
				int levelUpCost = currentFighter.getNextLevelCost();
				int upgradeCost = currentFighter.getNextUpgradeCost();
				LevelUpScene levelUpScene = (LevelUpScene) SceneManager
						.getScene3(35);
				levelUpScene.showLevelUp(
						transition.scene.gameState.getWeaponLevel(), levelUpCost, upgradeCost)
						.attachScene(
								SceneManager.getScene3(15), false, true, null);
			} else {
				// Prompt 0 opens scene 32 and prompt 1 opens scene 34; any other value opens
				// nothing.
				int promptType = GameData.getInstance().pickPrompt();
				if (promptType == 0) {
					SceneManager.getScene3(32).attachScene(
							SceneManager.getScene3(15), false, true, null);
				} else if (promptType == 1) {
					SceneManager.getScene3(34).attachScene(
							SceneManager.getScene3(15), false, true, null);
				}
			}
		} else {
			transition.scene.gameState.failMission(mission);
		}
	}
}
