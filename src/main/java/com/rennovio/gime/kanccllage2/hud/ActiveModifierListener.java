/*
 * Entity-modifier listener that forwards start and finish to overridable hooks. When the modifier
 * finishes, it plays the hud's ready banner with the active animation, handing itself to an
 * ActiveSceneCallback so that callback can reach the hud.
 */
package com.rennovio.gime.kanccllage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ActiveModifierListener implements IEntityModifier.IEntityModifierListener {
	final Hud hud;

	ActiveModifierListener(Hud pHud) {
		hud = pHud;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
		onStart(pModifier, pItem);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		onFinish(pModifier, pItem);
	}

	/**
	 * Empty by default, so starting the modifier has no effect unless a subclass overrides this.
	 */
	public void onStart(IModifier<IEntity> pModifier,
			IEntity pItem) {
	};

	public void onFinish(IModifier<IEntity> pModifier,
			IEntity pItem) {
		hud.readyBanner.play("active", 0, new ActiveSceneCallback(this));
	};
}
