/*
 * Turns the gift-code scene's input on when the send button's slide-in from runIntro finishes,
 * about 1 s into the intro; the start event does nothing.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class UnlockModifierListener implements IEntityModifier.IEntityModifierListener {
	final GiftCodeScene scene;

	UnlockModifierListener(GiftCodeScene giftCodeScene) {
		scene = giftCodeScene;
	}

	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {}

	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		scene.inputEnabled = true;
	}
}
