/*
 * Listener that spawnBlood attaches to its final two-second fade. When the fade completes, it
 * returns the sprite to the blood pool through EffectPool2.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BloodFreeListener implements IEntityModifier.IEntityModifierListener {

        private final ArrowSprite s;
       
        final EffectPool2 owner;
        
        BloodFreeListener(EffectPool2 owner, ArrowSprite s) {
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
                // The sprite is pooled only if it is still in the live list, so repeated releases
                // are harmless.
                owner.releaseBlood(s);
        }
}
