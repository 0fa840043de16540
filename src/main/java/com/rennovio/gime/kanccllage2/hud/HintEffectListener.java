/*
 * Final step of the hint chain that starts on the first DragTouchArea press. After the one-second
 * delay, it reports 1 to GameData.onKillCountChanged, sets showFireControl1 on the Hud, spawns the
 * t_9.png hand on that Hud and starts it bobbing. owner.owner.owner walks from DelayedHintCallback
 * through DragTouchArea to the Hud.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.pool.HandManager;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HintEffectListener implements IEntityModifier.IEntityModifierListener {
	final DelayedHintCallback owner;

	HintEffectListener(DelayedHintCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		GameData.getInstance().onKillCountChanged(1);

		owner.owner.owner.showFireControl1 = true;
		ArrowSprite handSprite = HandManager.getInstance().spawnHand("t_9.png", owner.owner.owner);
		// The x places the hand's right edge 10 scaled units inside the fire button's right edge;
		// the y is the button's y minus the hand's height.
		handSprite.setPosition(owner.owner.owner.fireButton.getX() + owner.owner.owner.fireButton.getWidth() - handSprite.getWidth() - 10f * RGame.SCALE_FACTOR, owner.owner.owner.fireButton.getY() - handSprite.getHeight());
		HandManager.bobHand(handSprite);
	}
}
