/*
 * When the modifier it is attached to finishes, this listener turns the helicopter's hitting on
 * and starts an endless pulse on its boundary. It is the counterpart of HideListener.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

class PulseListener implements IEntityModifier.IEntityModifierListener {
	final Helicopter host;

	PulseListener(Helicopter layer){
		host = layer;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		handleStart(pModifier, pItem);		
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		handleFinish(pModifier, pItem);
	}
	
	public void handleStart(IModifier<IEntity> pModifier, IEntity pItem){}
	
	public void handleFinish(IModifier<IEntity> pModifier, IEntity pItem) {
		// Hitting is enabled before the pulse starts, so hits are accepted from the first frame of
		// the pulse.
		host.hitEnabled = true;
		// One pulse lasts 1.0 s: it grows from 0.85 to 1.0 over 0.4 s, then shrinks back over 0.6
		// s. Each finish registers another loop on the boundary, and nothing here clears loops
		// that are already running.
		host.boundary.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.40f, 0.85f, 1.0f, 0.85f, 1.0f, EaseQuadOut.getInstance()),
				new ScaleModifier(0.60f, 1.0f, 0.85f, 1.0f, 0.85f, EaseQuadIn.getInstance())
		)));
	}
}
