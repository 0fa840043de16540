/*
 * Runs when a knife's Bezier flight ends. Without a Barrier, the knife sticks in place: rotated
 * ±90, given the stuck texture and depth-sorted by its bottom edge. Half a second later
 * KnifeRecycleListener returns it to the pool. With a Barrier, it calls takeDamage(lane, 0) on it
 * and recycles the knife at once.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.pool.KnifePool;

//listener for when Knife finished flying
class KnifeFlightListener implements IEntityModifier.IEntityModifierListener {
	/**
	 * Package-visible so KnifeRecycleListener can reach the knife.
	 */
	final Knife knife;
	private final boolean rightward;
	KnifeFlightListener(Knife knife, boolean goingRight) {
		this.knife = knife;
		rightward = goingRight;
	}
	public void onFlightStart(final IModifier<IEntity> pModifier, IEntity pItem) {		
	}
	public void onFlightFinished(final IModifier<IEntity> pModifier, IEntity pItem) {
		//stick in, then recycle after a short delay
		knife.flying = false;
		if(knife.callback == null) {
			BaseSprite k = knife;
			k.setRotation((rightward?1:-1)*90);
			k.setRegion(TextureCache.getRegion("z4_knife3.png"));
			// Z-index follows the bottom edge, so lower sprites draw in front.
			k.setZIndex((int) (k.getY() + k.getHeight()));
			SoundManager.playSound(49);
			k.registerEntityModifier(new DelayModifier(.5f, new KnifeRecycleListener(this)));
		} else {
			knife.callback.takeDamage(knife.lane, 0);
			knife.callback = null;
			knife.flying = false;
			KnifePool.getInstance().recycle(knife);
			SoundManager.playSound(49);
		}
		
	}
	
	/**
	 * The engine's callbacks forward to the named flight handlers.
	 */
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
		onFlightStart(modifier, item);
	}
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
		onFlightFinished(modifier, item);
	}
}
