/*
 * When an intro modifier finishes, this listener starts a two-second fade of the LoadingScene's
 * first sprite from opaque to transparent; IntroHideListener hides the sprite when the fade ends.
 * At the same moment it replaces the scene's message text with its next line, shown fully opaque
 * and centred horizontally.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class IntroTextListener implements
	IEntityModifier.IEntityModifierListener {

	final LoadingScene scene;

	IntroTextListener(LoadingScene scene) {
		super();
		this.scene = scene;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
		handleStarted(pModifier, pItem);
	}

	public void handleStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		handleFinished(pModifier, pItem);
	}

	public void handleFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		
		scene.firstSprite.registerEntityModifier(new AlphaModifier(2f, 1f, 0f, new IntroHideListener(this)));
		
		scene.messageText.setAlpha(1f);
		// Clearing the text's modifiers stops an earlier fade, such as the one
		// TextFadeSoundListener starts, from lowering the alpha just set back to 1.
		scene.messageText.clearEntityModifiers();
		scene.messageText.setText("When everyone has turned into rampaging zombies");
		// Centring uses the width after setText, so it must come after the text change: a camera
		// 800 wide and text 300 wide give x = 250.
		scene.messageText.setX(RGame.CAMERA_WIDTH/2f - scene.messageText.getWidth()/2f);
		
	}

}
