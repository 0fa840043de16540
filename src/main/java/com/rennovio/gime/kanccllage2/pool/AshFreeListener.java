/*
 * Modifier listener that hands an ash sprite back to EffectPool2 when its modifier ends. spawnAsh
 * registers it on the outer sequence, so the release comes only after the rise, the fall and the
 * three-second hold.
 */
package com.rennovio.gime.kanccllage2.pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

class AshFreeListener implements IEntityModifier.IEntityModifierListener {

        private final Sprite s;
        final EffectPool2 owner;
        
        AshFreeListener(EffectPool2 owner, Sprite s) {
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
         * Start events are ignored; only completion matters.
         */
        public void handleStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        }

        public void handleFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // releaseAsh hides the sprite and frees it into the pool only if it is still in
                // the live list. If freeAll12 already released it, this call does not pool it a
                // second time.
                owner.releaseAsh(s);
        }
}
