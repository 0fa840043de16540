/*
 * Last stage of the DragArea to DelayStampCallback chain. When the delay ends, it sets the
 * tutorial step to 1, sets showFireControl1 on the Hud (reached through owner.owner.owner), and
 * shows the "t_9.png" stamp on the Hud at the fire button with a vertical bob.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.pool.HandEffectPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class StampShowListener implements IEntityModifier.IEntityModifierListener
{
	final DelayStampCallback owner;

	StampShowListener(DelayStampCallback delayStampCallback)
	{
		this.owner = delayStampCallback;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		GameData.getInstance().setTutorialStep(1);
		
		owner.owner.owner.showFireControl1=true;
		
		BaseSprite stamp=HandEffectPool.getInstance().show("t_9.png", owner.owner.owner);
		// Right-aligns the stamp 10 scaled units inside the fire button's right edge; e.g. button
		// x 100, width 80, stamp width 40 and scale 1 give x 130. The y is the button's y minus
		// the stamp height.
		stamp.setPosition(owner.owner.owner.fireButton.getX()+owner.owner.owner.fireButton.getWidth()-stamp.getWidth()-10f*RGame.SCALE_FACTOR,
				owner.owner.owner.fireButton.getY()-stamp.getHeight());
		
		HandEffectPool.bobVertically(stamp);
	}
}
