/*
 * Final step of the chain started by DelayedStartCallback. After the one-second delay, it sets
 * showAttackControl on the Hud, reports 2 to GameData.onKillCountChanged, and spawns the t_8.png
 * hand on the Hud with its right edge on the attack button's left edge, then starts it swaying.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.pool.HandManager;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class UnlockEffectListener implements IEntityModifier.IEntityModifierListener {
	final DelayedStartCallback owner;

	UnlockEffectListener(DelayedStartCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.owner.showAttackControl = true;
		GameData.getInstance().onKillCountChanged(2);
		ArrowSprite handSprite = HandManager.getInstance().spawnHand("t_8.png", owner.owner);
		// The y is offset 10 scaled units from the attack button's y.
		handSprite.setPosition(owner.owner.attackButton.getX() - handSprite.getWidth(), owner.owner.attackButton.getY() + 10f * RGame.SCALE_FACTOR);
		HandManager.swayHand(handSprite);
	}
}
