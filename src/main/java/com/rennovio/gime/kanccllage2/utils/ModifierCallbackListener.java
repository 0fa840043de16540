/*
 * Adapts an AndEngine entity-modifier listener to a single Callback that fires with a null
 * argument when the modifier finishes; the start event is ignored.
 */
package com.rennovio.gime.kanccllage2.utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ModifierCallbackListener implements IEntityModifier.IEntityModifierListener {
	final PagedGrid owner;

	private final Callback callback;

	ModifierCallbackListener(PagedGrid owner, Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		handleFinished((IModifier<IEntity>) modifier, (IEntity) entity);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
		handleStarted((IModifier<IEntity>) modifier, (IEntity) entity);
	}

	public void handleStarted(IModifier<IEntity> modifier, IEntity entity) {

	}

	/**
	 * A null callback makes the finish event a no-op, so the listener can be attached with no
	 * follow-up action.
	 */
	public void handleFinished(IModifier<IEntity> modifier, IEntity entity) {
		if (callback != null) {
			callback.onCallback(null);
		}
	}
}
