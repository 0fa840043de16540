/*
 * Listener that spawnBloodSplat attaches to the fade of a splat of any type other than 1. When the
 * fade finishes, it returns the sprite to the shared blood pool.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BloodDelayFreeListener implements IEntityModifier.IEntityModifierListener {

        private final ArrowSprite s;

        final EffectPool2 owner;
        
        BloodDelayFreeListener(EffectPool2 owner, ArrowSprite s) {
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
        	// releaseBlood frees the sprite only while it is still tracked as live. A finish that
        	// comes after freeAll12 therefore does not pool it twice.
        	owner.releaseBlood(s);
        }
}
