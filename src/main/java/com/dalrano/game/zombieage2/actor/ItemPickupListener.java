/*
 * Ends war machine mode when its animation finishes. It returns the animation to ExplosionPool2,
 * clears the mode and the attack state, and calls onBlock(true) and onFlag(true) on the HUD
 * listener. Then it ends the transition and restores the head sprite's texture.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;

class ItemPickupListener implements CompositeSprite.Listener {
    final PlayerCharacter owner;

    ItemPickupListener(PlayerCharacter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(CompositeSprite animation) {
    }

    @Override
    public void onFrameChanged(CompositeSprite animation, int frame) {
    }

    @Override
    public void onAnimationEnd(CompositeSprite animation) {
        // The finished animation goes back to the pool first, and nothing below uses it.
        ExplosionPool2.getInstance().freeAnimation(animation);
        this.owner.warMachineMode = false;
        PlayerCharacter.clearAttackState(this.owner);
        this.owner.hudListener.onBlock(true);
        this.owner.hudListener.onFlag(true);
        // Cleared after the HUD calls, so those calls run while warMachineTransition is still
        // true.
        this.owner.warMachineTransition = false;
        // The head sprite gets the unit's own texture again.
        this.owner.findSprite(this.owner.unitDef.getHairTexture()).setRegion(TextureCache.getRegion(this.owner.unitDef.getImageName()));
    }
}
