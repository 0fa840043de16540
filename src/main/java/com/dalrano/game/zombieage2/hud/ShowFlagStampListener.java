/*
 * Last stage of the DelayStampCallback2 chain. When the one-second delay ends, it sets the Hud's
 * showHint flag, sets the tutorial step to 2, and shows the "t_8.png" stamp on the Hud beside the
 * attack button with a horizontal bob.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.pool.HandEffectPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ShowFlagStampListener implements IEntityModifier.IEntityModifierListener
{
	final DelayStampCallback2 owner;

	ShowFlagStampListener(DelayStampCallback2 delayStampCallback2)
	{
		this.owner = delayStampCallback2;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		owner.owner.showHint=true;
		GameData.getInstance().setTutorialStep(2);
		
		BaseSprite stamp=HandEffectPool.getInstance().show("t_8.png", owner.owner);
		// The stamp's right edge meets the attack button's x (x minus stamp width), and its y is
		// offset 10 scaled units from the button's y; e.g. button y 40 at SCALE_FACTOR 2 gives 60.
		stamp.setPosition(owner.owner.attackButton.getX()-stamp.getWidth(), owner.owner.attackButton.getY()+10*RGame.SCALE_FACTOR);
		HandEffectPool.bobHorizontally(stamp);
	}
}
