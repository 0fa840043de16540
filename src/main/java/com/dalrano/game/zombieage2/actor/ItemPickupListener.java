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
        this.level.hudListener.setEnabled(true);
        this.level.hudListener.setActive(true);
        this.level.warMachineDone = false;
        // The slot object comes from shotgunBlast with the unit's slot and gets the unit's own
        // texture again.
        this.level.shotgunBlast(this.level.unitDef.getSlot()).setRegion(TextureCache.getRegion(this.level.unitDef.getTextureName()));
    }
}
