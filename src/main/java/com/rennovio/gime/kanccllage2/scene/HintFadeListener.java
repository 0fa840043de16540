/*
 * Fired 16 s into the tutorial script, this fades the loading text out over one second, then waits
 * one more second before the end listener runs, so the script finishes 18 s after the transition
 * began.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class HintFadeListener implements IEntityModifier.IEntityModifierListener {
	final LoadingScene screen;
	
	HintFadeListener(LoadingScene screen) {
		this.screen = screen;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		screen.loadingText.registerEntityModifier(new SequenceEntityModifier(
			new AlphaModifier(1, 1, 0), new DelayModifier(1, new HintFadeEndListener(this))
		));
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}
}
