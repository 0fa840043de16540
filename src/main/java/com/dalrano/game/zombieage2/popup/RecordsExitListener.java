/*
 * Modifier listener that RecordsScene.onOutro puts on the back button's exit slide. The start
 * event is ignored, and on finish the optional done callback runs with null, so the caller resumes
 * after that slide ends.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class RecordsExitListener implements IEntityModifier.IEntityModifierListener {
	final RecordsScene records;
	private final Callback<Void> mOnDone;

	RecordsExitListener(RecordsScene records, Callback<Void> onDone) {
		this.records = records;
		mOnDone = onDone;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
		// Ignore
	}
	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
		if (mOnDone != null)
			mOnDone.onCallback(null);
	}
}
