/*
 * When its modifier finishes, re-enables firing on the Hud and makes the pooled tutorial hints
 * visible. "t_7.png" and "t_11.png" are shown whenever the pool holds them. "t_16.png" and
 * "t_17.png" are considered only when the Hud's matching showFireControl flag is set, and are then
 * shown or hidden by the current weapon's type. A hint the pool does not find is skipped.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.pool.HandEffectPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RefreshVisibilityListener implements IEntityModifier.IEntityModifierListener
{
	final Hud owner;

	RefreshVisibilityListener(Hud hud)
	{
		this.owner = hud;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem)
	{
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem)
	{
		// Lets DragArea accept touches again.
		owner.fireEnabled=true;
		
		HandEffectPool pool=HandEffectPool.getInstance();
		
		// activate tutorial hints
		BaseSprite hint=pool.find("t_7.png");
		if(null != hint)
			hint.setVisible(true);
		
		hint=pool.find("t_11.png");
		if(null != hint)
			hint.setVisible(true);
		
		// Read before the flag checks; getType() is called only when a hint was found.
		Weapon weapon = GameData.getInstance().getStats().getCurrentWeapon();
		// show these hints only for matching weapon types
		if(true == owner.showFireControl2)
		{
			hint=pool.find("t_16.png");
			if(null != hint)
			{
				// Weapon types 1, 3, 5, 6, 7 and 10 show t_16; e.g. type 4 hides it here, while
				// the next block shows t_17 for it.
				if(weapon.getType() == 1 || weapon.getType() == 3 || weapon.getType() == 6 ||
						weapon.getType() == 5 || weapon.getType() == 7 || weapon.getType() == 10)
					hint.setVisible(true);
				else
					hint.setVisible(false);
			}
		}
		
		if(true == owner.showFireControl3)
		{
			hint=pool.find("t_17.png");
			if(null != hint)
			{
				if(weapon.getType() == 4)
					hint.setVisible(true);
				else
					hint.setVisible(false);
			}
		}
	}
}
