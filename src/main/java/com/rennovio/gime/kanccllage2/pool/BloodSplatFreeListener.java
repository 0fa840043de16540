/*
 * Listener that spawnBloodSplat attaches to the fade of a type 1 splat, which grows first. When
 * the fade completes, it hands the sprite back to the shared blood pool.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BloodSplatFreeListener implements IEntityModifier.IEntityModifierListener {

        private final ArrowSprite s;
        final EffectPool2 owner;
        
        BloodSplatFreeListener(EffectPool2 owner, ArrowSprite s) {
                this.owner = owner;
                this.s = s;
        }

        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                handleStarted(pModifier, pItem);
        }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                handleFinished(pModifier, pItem);
        }

        /**
         * Start events are ignored; only completion releases the sprite.
         */
        public void handleStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        }

        public void handleFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        	// Blood drops and splats share one pool, so both kinds are released through the same
        	// method.
        	owner.releaseBlood(s);
        }
}
