/*
 * Modifier listener that HomeScene2 attaches to the credit button's slide-in. It sets ready on
 * that scene when the move finishes, which enables the back and credit actions.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ReadyListener2 implements IEntityModifier.IEntityModifierListener {

	final HomeScene2 scene;

	ReadyListener2(HomeScene2 scene) {
		this.scene = scene;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		markReady(pModifier, pItem);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		onStart(pModifier, pItem);
	}

	/**
	 * Nothing happens when the move starts; ready changes only at the finish.
	 */
	public void onStart(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	public void markReady(IModifier<IEntity> pModifier, IEntity pItem) {
		this.scene.ready = true;
	}
}
