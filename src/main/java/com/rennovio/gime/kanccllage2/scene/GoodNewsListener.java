/*
 * Fired 13.5 s into the tutorial script, this restores the loading text to full alpha and swaps in
 * the next line, centred horizontally.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class GoodNewsListener implements IEntityModifier.IEntityModifierListener {
	final LoadingScene screen;
	
	GoodNewsListener(LoadingScene screen) {
		this.screen = screen;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		screen.loadingText.setAlpha(1f);
		// Any fade still running is cleared first, or it would keep overriding the alpha just set.
		screen.loadingText.clearEntityModifiers();
		screen.loadingText.setText("Good news is, you come prepared...");
		screen.loadingText.setX(RGame.CAMERA_WIDTH / 2f - screen.loadingText.getWidth() / 2f);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}
}
