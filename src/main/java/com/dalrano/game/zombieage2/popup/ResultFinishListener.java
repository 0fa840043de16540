/*
 * Scores a finished mission when its modifier ends. It pauses the mission and marks it completed
 * after the tutorial. It then updates the goals found in slots 0, 9, 6 and 4 from the player, the
 * stats, the special sprite and the timer, and waits 0.75 s before DelayedResultListener moves on.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.m.Goal;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.mission.MissionHandler;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ResultFinishListener implements IEntityModifier.IEntityModifierListener {
	
	final LevelScene owner;

	ResultFinishListener(LevelScene pScene, MissionHandler pResult) {
		owner = pScene;
		
		result = pResult;
	}
	
	private final MissionHandler result;

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		Mission2 missionData = result.getLevel();
		result.setPaused(true);

		if(GameData.getInstance().isTutorialOver())
			missionData.setCompleted(true);
		
		// Update the goal states based on stats...
		Goal healthGoal = result.findSlot(0);
		if(healthGoal != null)
			healthGoal.setProgressBelow(owner.player.getHp()*100/owner.player.getWeapon().getHealth());
		
		Goal itemGoal = result.findSlot(9);
		if(itemGoal != null) {
			// Completed only when the stats find a slot matching the goal's target and limit; -1
			// means no such slot.
			if(owner.gameState.getStats().findSlotWithAmmo(itemGoal.getTarget(), itemGoal.getLimit()) != -1) {
				itemGoal.setCompleted(true);
			}
			else itemGoal.setCompleted(false);
		}
		
		Goal specialGoal = result.findSlot(6);
		if(specialGoal != null)
			specialGoal.setProgressBelow(owner.specialSprite.getHealth2()*100/owner.specialSprite.getMaxHealth());
		
		Goal timeGoal = result.findSlot(4);
		DebugLog.error("pTask = "+timeGoal);
		if(timeGoal != null) 
			timeGoal.setProgressAbove((int) result.getElapsedTime());
		
		// Execute the state change after a slight delay
		owner.registerEntityModifier(new DelayModifier(0.75f, new DelayedResultListener(this, result, missionData)));
	}
	
}
