/*
 * Fired 5 s into the tutorial script, this brings the loading text back to full alpha after the
 * earlier fade and shows the next line.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class TextStepListener implements IEntityModifier.IEntityModifierListener {
	final LoadingScene screen;
	
	TextStepListener(LoadingScene screen) {
		this.screen = screen;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		screen.loadingText.setAlpha(1f);
		screen.loadingText.clearEntityModifiers();
		screen.loadingText.setText("But, this is the Age of Zombies");
		// Recentred after setText because the width depends on the new string: x is half the
		// camera width minus half the text width.
		screen.loadingText.setX(RGame.CAMERA_WIDTH / 2f - screen.loadingText.getWidth() / 2f);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}
}
