/*
 * Final tutorial step, run one second after the last text fade: it marks the intro done. If the
 * scene was already asked to move on, it hides both extra sprites and switches to scene 10; if
 * not, the later playDeadSequence call sees introDone instead.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HintFadeEndListener implements IEntityModifier.IEntityModifierListener {
	final HintFadeListener parent;
	
	HintFadeEndListener (HintFadeListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		parent.screen.introDone = true;
		if (parent.screen.playRequested) {
			parent.screen.extraSpriteA.setVisible(false);
			parent.screen.extraSpriteA.setIgnoreUpdate(true);
			parent.screen.extraSpriteB.setVisible(false);
			parent.screen.extraSpriteB.setIgnoreUpdate(true);
			SceneManager.setScene2(10);
		}
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}
	
}
