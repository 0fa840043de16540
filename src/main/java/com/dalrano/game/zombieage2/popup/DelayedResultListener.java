/*
 * Modifier listener for the end of the 0.75 s delay that ResultFinishListener sets. When the delay
 * ends, it attaches scene 16 over scene 10 with a ContinueCallback. The result and mission are
 * only carried through to that callback, which reaches the LevelScene via this listener's parent.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.mission.MissionHandler;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class DelayedResultListener implements IEntityModifier.IEntityModifierListener {
	
	final ResultFinishListener parent;

	DelayedResultListener(ResultFinishListener pParent, MissionHandler pResult, Mission2 pMission) {
		parent = pParent;
		
		result = pResult;
		level = pMission;
	}
	
	private final MissionHandler result;
	private final Mission2 level;
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		launchNext();
	}

	public void launchNext() {
		SceneManager.getScene3(16).attachScene(SceneManager.getScene3(10), false, true, new ContinueCallback(this, result, level));
	}
	
}
