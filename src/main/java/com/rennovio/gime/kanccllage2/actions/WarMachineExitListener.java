/*
 * Ends war-machine mode when its multi-sprite animation ends. The animation goes back to
 * ExplosionPool2, the mode and transform flags are cleared, input and auto-aim are turned back on,
 * and the character sprite's texture is restored from characterData.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.support.TextureCache;

class WarMachineExitListener implements MultiSpriteAnimation.AnimationListener {

    final Player player;

    WarMachineExitListener(Player player){
        this.player = player;
    }

    @Override
    public void onAnimationStart(MultiSpriteAnimation pAnimation) {
    }

    @Override
    public void onFrameChanged(MultiSpriteAnimation pAnimation, int pNewFrameIndex) {
    }

    @Override
    public void onAnimationEnd(MultiSpriteAnimation pAnimation) {
        // Unlike EffectCleanupListener, this frees the pAnimation argument itself, so one instance
        // can serve any animation.
        ExplosionPool2.getInstance().freeAnimation(pAnimation);
        player.warMachineMode = false;
        player.endSpecialAnimation();
        player.listener.setInputEnabled(true);
        player.listener.setAutoAim(true);

        player.transformedFinal = false;
        // The sprite is found by the character's sprite name and given the region that
        // TextureCache finds for the character's region name.
        player.findSprite(player.characterData.getSpriteName())
                .setTextureRegion(TextureCache.findRegion(player.characterData.getRegionName()));

    }
}
