/*
 * Finishes the helicopter's descent from enter: it optionally shows the boundary, clears animating
 * so the hover jitter is clamped again, and re-anchors the clamp.
 */
package com.rennovio.gime.kanccllage2.animation;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ReturnListener implements IEntityModifier.IEntityModifierListener {
	final com.rennovio.gime.kanccllage2.animation.Helicopter owner;
	private final boolean showBoundaryOnEnd;

	ReturnListener(com.rennovio.gime.kanccllage2.animation.Helicopter helicopter, boolean showBoundary) {
		this.owner = helicopter;
		this.showBoundaryOnEnd = showBoundary;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		this.onFinishedAction(pModifier, pItem);
	}

	/**
	 * The anchor must be taken after the move ends. hoverAt had anchored it at the off-screen
	 * start, and the clamp would pull the helicopter back toward that point.
	 */
	public void onFinishedAction(IModifier<IEntity> modifier, IEntity entity) {
		if (this.showBoundaryOnEnd) {
			this.owner.showBoundary();
		}
		this.owner.animating = false;
		this.owner.anchorX = this.owner.getX();
		this.owner.anchorY = this.owner.getY();
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		this.onStarted(pModifier, pItem);
	}

	public void onStarted(IModifier<IEntity> modifier, IEntity entity) {
	}
}
