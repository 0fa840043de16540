/*
 * When an attack animation ends, this listener releases the player and restores the extra weapon
 * sprite for one weapon tier. It then resumes idle or walk and restarts firing if the attack is
 * still on.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.AnimationListener;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.Animator;
import com.renrira.game.fw.animation.FlippableSprite;

class AttackFinishListener implements AnimationListener {

    final Player player;

    AttackFinishListener(Player player){
        this.player = player;
    }

    @Override
    public void onAnimationStart(Animator pAnimator) {
    }

    @Override
    public void onFrameChanged(Animator pAnimator, int pNewFrameIndex) {
    }

    @Override
    public void onAnimationEnd(Animator pAnimator) {
        player.busy = false;
        // Only tier 25 with ammo left turns on the sprite named w22_1; other tiers and an empty
        // weapon leave its active flag as it was.
        if (player.currentWeapon.getWeaponTier() == 25 && player.currentWeapon.getAmmoLeft() > 0) {
            ((FlippableSprite) player.sprites.get(player.indexOfSprite("w22_1"))).active = true;
        }
        player.resumeIdleOrWalk();

        // Firing restarts only outside mechMode, while attacking is true and attackReleased is
        // false.
        if ((!player.mechMode) && player.attacking && (!player.attackReleased)) {
            player.startFiring();
        }
    }

    @Override
    public void onAnimationLoop(Animator pAnimator, int pLoopCount) {
    }
}
