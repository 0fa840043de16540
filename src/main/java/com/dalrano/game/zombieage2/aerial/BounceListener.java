/*
 * Keeps a landed pickup bobbing until something clears its modifiers. The listener is attached to
 * the sequence that drops the pickup in PickupSprite.appear. When that drop finishes, it registers
 * an endless loop on the same sprite. The loop waits two seconds, hops up while squashing, then
 * falls back and settles. It runs until dismiss clears the sprite's modifiers.
 */
package com.dalrano.game.zombieage2.aerial;

import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

class BounceListener implements IEntityModifier.IEntityModifierListener {
	final PickupSprite host;

	BounceListener(PickupSprite sprite){
		host = sprite;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		handleStart(pModifier, pItem);		
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		startBounce(pModifier, pItem);
	}
	
	// once the drop animation ends, the pickup keeps bouncing every few seconds
	public void startBounce(IModifier<IEntity> pModifier, IEntity pItem){
		// Read once, when the drop ends, so every loop returns to the resting y of that moment. If
		// the sprite is moved later, the bounce keeps using the old height.
		float y = host.getY();
		// Example: with SCALE_FACTOR 1 and a resting y of 226, each hop peaks at 216.
		float y1 = y - 10*RGame.SCALE_FACTOR;
		IEntityModifier lMoves[] = {
				new DelayModifier(2.0f),
				new ParallelEntityModifier(
					new MoveYModifier(0.25f, y, y1, EaseQuadOut.getInstance()),
					new ScaleModifier(0.25f, 1.0f, 0.85f, 1.0f, 1.2f, EaseQuadOut.getInstance())
					),
				new ParallelEntityModifier(
					new MoveYModifier(0.25f, y1, y, EaseQuadIn.getInstance()),
					new SequenceEntityModifier(
							new ScaleModifier(0.3f, 0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance()),
							new ScaleModifier(0.15f, 1.2f, 1.0f, 0.9f, 1.0f, EaseQuadOut.getInstance())				
							)
				)
		};		
		// One pass lasts 2.7 s: 2.0 s delay, 0.25 s rise, then 0.45 s fall. The fall block is a
		// parallel modifier, so it ends with its longer 0.3 + 0.15 s scale sequence rather than
		// the 0.25 s move.
		SequenceEntityModifier seq = new SequenceEntityModifier(lMoves);
		// With no count given, the loop repeats without end.
		LoopEntityModifier loop = new LoopEntityModifier(seq);
		host.registerEntityModifier(loop);
	}
	
	public void handleStart(IModifier<IEntity> pModifier, IEntity pItem) {			
	}
}
