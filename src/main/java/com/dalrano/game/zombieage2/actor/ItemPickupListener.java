package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;

/**
 * When the pickup effect ends, frees it, leaves war machine mode, restores the HUD and resets the
 * slot's texture.
 */
class ItemPickupListener implements CompositeSprite.Listener {
    final PlayerCharacter level;

    ItemPickupListener(PlayerCharacter level) {
        super();
        this.level = level;
    }

    @Override
    public void onAnimationStart(CompositeSprite animation) {
    }

    @Override
    public void onFrameChanged(CompositeSprite animation, int frame) {
    }

    @Override
    public void onAnimationEnd(CompositeSprite animation) {
        ExplosionPool2.getInstance().freeAnimation(animation);
        this.level.warMachineMode = false;
        PlayerCharacter.clearAttackState(this.level);
        this.level.hudListener.onBlock(true);
        this.level.hudListener.onFlag(true);
        this.level.warMachineTransition = false;
        // The head sprite gets the unit's own texture again.
        this.level.findSprite(this.level.unitDef.getHairTexture()).setRegion(TextureCache.getRegion(this.level.unitDef.getImageName()));
    }
}
