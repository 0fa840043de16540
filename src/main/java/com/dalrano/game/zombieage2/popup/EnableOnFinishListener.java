/*
 * Modifier listener that reopens input on RecordsScene by setting canInteract to true when the
 * watched modifier finishes. RecordsScene attaches it to the leaderboard button's slide-in.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class EnableOnFinishListener implements IEntityModifier.IEntityModifierListener {
	final RecordsScene records;
	EnableOnFinishListener(RecordsScene records) {
		this.records = records;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
		// Ignore
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
		records.canInteract = true;
	}
}
