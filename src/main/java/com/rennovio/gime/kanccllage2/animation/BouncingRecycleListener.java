/*
 * Modifier listener for a fading BouncingSprite. When the modifier finishes, it hands the owner
 * (not pItem) back to ZombiePiecePool; the start callback does nothing. Both interface callbacks
 * forward to public onStart and onFinish, so a subclass can change either step.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.rennovio.gime.kanccllage2.pool.ZombiePiecePool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BouncingRecycleListener implements IEntityModifier.IEntityModifierListener {
	final BouncingSprite owner;

	BouncingRecycleListener(BouncingSprite owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		onFinish(pModifier, pItem);

	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		onStart(pModifier, pItem);

	}

	public void onStart(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	public void onFinish(IModifier<IEntity> pModifier, IEntity pItem) {
		ZombiePiecePool.getInstance().releasePiece(owner);
	}
}
